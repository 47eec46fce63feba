/*
 * Mutable list wrapper that forwards size, reads, writes and clear to a wrapped List. Each index
 * passes through IndexMapping, computed against this wrapper, before it reaches the delegate. Get,
 * removeAt and set use the element-index mapping, while insertion uses the position-index mapping.
 * All three iterator methods return a DelegatingListIterator over this wrapper rather than the
 * delegate's own iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class DelegatingList extends MutableListBase {
    public final List delegate;

    public DelegatingList(List delegate) {
        super(0);
        NullChecks.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    @Override
    public int getSize() {
        // Size is read live from the delegate, so changes made to the wrapped list directly show
        // through here.
        return delegate.size();
    }

    @Override
    public Object get(int index) {
        return delegate.get(IndexMapping.toElementIndex(index, this));
    }

    @Override
    public void add(int index, Object element) {
        // Insertion uses the position mapping, unlike get, removeAt and set, which use the element
        // mapping.
        delegate.add(IndexMapping.toPositionIndex(index, this), element);
    }

    @Override
    public Object removeAt(int index) {
        return delegate.remove(IndexMapping.toElementIndex(index, this));
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Object set(int index, Object element) {
        return delegate.set(IndexMapping.toElementIndex(index, this), element);
    }

    @Override
    public Iterator iterator() {
        // Starts at position 0, the same as the no-argument listIterator.
        return new DelegatingListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator() {
        return new DelegatingListIterator(this, 0);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new DelegatingListIterator(this, index);
    }
}
