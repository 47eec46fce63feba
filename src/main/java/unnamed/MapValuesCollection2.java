/*
 * Exposes the values of a CopyableArrayMap as a live Collection. Lookups and removals go straight
 * to the map by index, and adding throws UnsupportedOperationException. Iteration and the typed
 * toArray are delegated to MultiSourceIterator and toArrayOffset, both given the selector 1.
 * Because there is no copy, changes to the map and to this view are visible through each other.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

/**
 * 将Map的值作为Collection暴露
 */
public final class MapValuesCollection2 implements Collection {

    /**
     * This is the backing map itself, so every call here reads or changes it.
     */
    public final CopyableArrayMap map;

    public MapValuesCollection2(CopyableArrayMap map) {
        this.map = map;
    }

    /**
     * A value alone has no key to be stored under, so adding is refused.
     */
    @Override
    public boolean add(Object value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object value) {
        return map.indexOfValue(value) >= 0;
    }

    @Override
    public boolean containsAll(Collection values) {
        Iterator iter = values.iterator();
        while (iter.hasNext()) {
            if (!contains(iter.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new MultiSourceIterator(map, 1);
    }

    @Override
    public boolean remove(Object object) {
        // Only the entry at the index found is removed, even if several entries hold equal values.
        int index = map.indexOfValue(object);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection values) {
        boolean modified = false;
        // The loop relies on removeAt shifting later entries down. After a removal, i and count
        // both drop by one, so the same index is checked again. Example: values a,x,x,b with x
        // removed. At i=1 the first x goes and count becomes 3. Index 1 now holds the second x,
        // which also goes, and count becomes 2. The loop ends with a,b left.
        int i = 0, count = map.size;
        while (i < count) {
            if (values.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                count--;
                modified = true;
            }
            i++;
        }
        return modified;
    }

    @Override
    public boolean retainAll(Collection values) {
        boolean modified = false;
        // The same shifting walk as in removeAll, with the test reversed so that only values found
        // in the argument are kept.
        int i = 0, count = map.size;
        while (i < count) {
            if (!values.contains(map.valueAt(i))) {
                map.removeAt(i);
                i--;
                count--;
                modified = true;
            }
            i++;
        }
        return modified;
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Object[] toArray() {
        // Values are copied into the new array in index order.
        int sz = map.size;
        Object[] result = new Object[sz];
        for (int i = 0; i < sz; i++) {
            result[i] = map.valueAt(i);
        }
        return result;
    }

    @Override
    public Object[] toArray(Object[] array) {
        return map.toArrayOffset(1, array);
    }
}
