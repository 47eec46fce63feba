/*
 * Declares a pool contract: get an element, report its size and element type, and recycle it.
 */
package unnamed;

public interface RecyclablePool {

    void recycle();

    int getSize();

    Class getElementType();

    Object get();
}
