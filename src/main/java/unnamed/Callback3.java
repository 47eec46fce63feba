/*
 * Marker type that narrows ChatListener and declares no methods of its own.
 */
package unnamed;

public interface Callback3 extends ChatListener {
}
