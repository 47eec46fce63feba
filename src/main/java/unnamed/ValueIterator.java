/*
 * Iterator over either one stored value or a wrapped iterator, using a unique SENTINEL object to
 * mark the single value as taken, so any real value, null included, counts as present.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Mode 0 hands out the single stored value once; mode 1 delegates to the wrapped iterator.
public final class ValueIterator extends IteratorBase {
    /**
     * A fresh Object compared only by identity, so no caller value equals it unless SENTINEL
     * itself is stored.
     */
    public static final Object SENTINEL;
    public final int mode;
    public Object value;

    static {
        Object obj = new Object();
        SENTINEL = obj;
    }

    /**
     * value starts null here, and null is not SENTINEL, so the first next returns null and later
     * calls throw NoSuchElementException unless value is set first.
     */
    public ValueIterator() {
        super();
        this.mode = 0;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                Object obj = this.value;
                Object obj2 = SENTINEL;
                if (obj != obj2) {
                    return true;
                }
                return false;
            default:
                // In mode 1 the field holds the wrapped iterator, so it is cast back before
                // delegating.
                return ((Iterator) this.value).hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                Object obj = this.value;
                Object obj2 = SENTINEL;
                if (obj != obj2) {
                    // Storing SENTINEL before returning makes the value available exactly once.
                    this.value = obj2;
                    return obj;
                }
                throw new NoSuchElementException();
            default:
                return ((Iterator) this.value).next();
        }
    }

    public ValueIterator(Iterator iterator) {
        super();
        this.mode = 1;
        this.value = iterator;
    }
}
