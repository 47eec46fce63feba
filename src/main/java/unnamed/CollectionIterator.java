/*
 * Index-based iterator over one of two list types, chosen by kind: 0 walks an ElementArrayList and
 * any other value an ObjectArrayList, both by reading the list's count and items array directly.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class CollectionIterator implements Iterator {
    /**
     * Next index to return; starts at 0 and only grows.
     */
    public int position;
    public final int kind;
    public final AbstractCollection collection;

    public CollectionIterator(AbstractCollection collection, int kind) {
        this.kind = kind;
        this.collection = collection;
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // count is read on every call, so items appended during iteration are still
                // reached, and no modification check is made.
                return this.position < ((ElementArrayList) this.collection).count;
            default:
                return this.position < ((ObjectArrayList) this.collection).count;
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                int i = this.position;
                ElementArrayList list = (ElementArrayList) this.collection;
                // Example: with count 2, the calls return items[0] and then items[1], and the
                // third call throws.
                if (i >= list.count) {
                    throw new NoSuchElementException();
                }
                Object[] items = list.items;
                this.position = i + 1;
                return items[i];
            }
            default: {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                Object obj = ((ObjectArrayList) this.collection).items[this.position];
                this.position++;
                return obj;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("remove");
            default:
                throw new UnsupportedOperationException();
        }
    }
}
