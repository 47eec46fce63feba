/*
 * Base for iterators that forbid removal: remove is final and always throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractReadOnlyIterator implements Iterator {
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
