/*
 * Presents the values of a Kotlin MapBuilder as a live collection. Size, contains, iteration,
 * clear and single removals go straight to the builder, and adding is always refused. Bulk
 * removals check mutability and then fall back to AbstractCollection, which removes through the
 * builder's values iterator.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMutableCollection;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.builders.MapBuilder;

public final class MapValuesCollection extends AbstractCollection implements KMutableCollection {
    public final MapBuilder builder;

    public MapValuesCollection(MapBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final boolean add( Object element) {
        // Always throws; addAll below checks its argument for null and then throws the same way.
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll( Collection elements) {
        MaterialUtils.checkNotNullParameter(elements, "elements");
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        builder.clear();
    }

    @Override
    public final boolean contains( Object element) {
        return builder.containsValue(element);
    }

    @Override
    public final boolean isEmpty() {
        return builder.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // AbstractCollection's removeAll and retainAll also walk this iterator and remove through
        // it, so entries are removed from the builder.
        return builder.valuesIterator$kotlin_stdlib();
    }

    @Override
    public final boolean remove( Object element) {
        return builder.removeValue$kotlin_stdlib(element);
    }

    @Override
    public final boolean removeAll( Collection elements) {
        MaterialUtils.checkNotNullParameter(elements, "elements");
        // Mutability is checked before any element is examined, not only when the first matching
        // value is reached.
        builder.checkIsMutable$kotlin_stdlib();
        return super.removeAll(elements);
    }

    @Override
    public final boolean retainAll( Collection elements) {
        MaterialUtils.checkNotNullParameter(elements, "elements");
        builder.checkIsMutable$kotlin_stdlib();
        return super.retainAll(elements);
    }

    @Override
    public final int size()
    {
        // Equals the builder's entry count, since each entry holds exactly one value.
        return builder.size();
    }
}
