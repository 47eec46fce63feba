package unnamed;

/**
 * Adds no methods to Listener2; it only gives a distinct type.
 */
public interface Listener3 extends Listener2 {
}
