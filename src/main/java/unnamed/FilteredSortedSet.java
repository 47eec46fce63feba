/*
 * Presents a sorted set through an ElementFilter: elements come from the wrapped unfiltered set,
 * and only those the predicate accepts count. first and last search for the lowest and highest
 * accepted element. The range methods return new filtered views over the backing set's own range
 * views, with the same predicate. The wrapped set must really be a SortedSet, since comparator,
 * last and the range methods cast it.
 */
package unnamed;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;

/**
 *用于筛选SortedSet中元素
 *
 */
public final class FilteredSortedSet extends FilteredSet implements SortedSet {
    public FilteredSortedSet(Set set, ElementFilter filter) {
        super(set, filter);
    }

    @Override
    public final Comparator comparator() {
        return ((SortedSet)this.unfiltered).comparator();
    }

    @Override
    public final Object first() {
        Iterator it = this.unfiltered.iterator();
        it.getClass();
        ElementFilter filter = this.predicate;
        filter.getClass();
        while (it.hasNext()) {
            Object next = it.next();
            if (filter.apply(next)) {
                return next;
            }
        }
        throw new NoSuchElementException();
    }

    @Override
    public final SortedSet headSet(Object obj) {
        return new FilteredSortedSet(((SortedSet)this.unfiltered).headSet(obj), this.predicate);
    }

    /**
     * Each rejected element shrinks the search to headSet(last). If nothing passes, the set
     * eventually empties and SortedSet.last throws NoSuchElementException.
     */
    @Override
    public final Object last() {
        SortedSet sortedSet = (SortedSet) this.unfiltered;
        while (true) {
            Object last = sortedSet.last();
            if (this.predicate.apply(last)) {
                return last;
            }
            sortedSet = sortedSet.headSet(last);
        }
    }

    @Override
    public final SortedSet subSet(Object obj, Object obj2) {
        return new FilteredSortedSet(((SortedSet)this.unfiltered).subSet(obj, obj2), this.predicate);
    }

    @Override
    public final SortedSet tailSet(Object obj) {
        return new FilteredSortedSet(((SortedSet)this.unfiltered).tailSet(obj), this.predicate);
    }
}
