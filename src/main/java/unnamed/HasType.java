/*
 * Contract for objects that report an integer type code through getType.
 */
package unnamed;

public interface HasType {
	int getType();
}
