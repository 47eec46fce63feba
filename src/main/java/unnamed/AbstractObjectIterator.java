/*
 * Base iterator: next hands off to the subclass's nextElement, and remove always throws
 * UnsupportedOperationException.
 */
package unnamed;

public abstract class AbstractObjectIterator implements ObjectIterator {
    @Override // unnamed.ObjectIterator
    public final Object next() {
        return nextElement();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
