/*
 * Base for read-only list iterators: add and set always throw UnsupportedOperationException, and
 * remove comes from Guava's UnmodifiableIterator, which also rejects it.
 */
package unnamed;

import java.util.ListIterator;
import com.google.common.collect.UnmodifiableIterator;

public abstract class ImmutableListIterator extends UnmodifiableIterator implements ListIterator {

    @Override
    public final void add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object element) {
        throw new UnsupportedOperationException();
    }
    
}
