/*
 * Expands an iterator of multiset entries into each element repeated by its count. remainingCount
 * tracks how many copies of currentElement are still due, and a new entry is read only when it
 * reaches zero. Entries (a,2),(b,1) yield a, a, b.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;

public final class MultisetIterator extends IteratorBase {
    public final Iterator entryIterator;
    public Object currentElement;
    public int remainingCount;

    public MultisetIterator(IteratorBase iteratorBase) {
        this.entryIterator = iteratorBase;
    }

    @Override
    public final boolean hasNext() {
        // Copies still due mean more output even when the entry iterator is exhausted.
        if (this.remainingCount > 0) {
            return true;
        }
        return this.entryIterator.hasNext();
    }

    @Override
    public final Object next() {
        if (this.remainingCount <= 0) {
            MultisetEntry multisetEntry = (MultisetEntry) this.entryIterator.next();
            this.currentElement = multisetEntry.getElement();
            this.remainingCount = multisetEntry.getCount();
        }
        this.remainingCount--;
        Object obj = this.currentElement;
        Objects.requireNonNull(obj);
        return obj;
    }
}
