/*
 * Presents the keys of a CopyableArrayMap as a java.util.Set view. Reads, removals and clear go
 * straight to the map, so changes show up in both directions, while add and addAll always throw
 * UnsupportedOperationException. Iteration is handed to a MultiSourceIterator built over the map
 * with 0. hashCode and equals follow the Set contract: key hashes are summed, and equality is same
 * size plus full containment.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

/**
 * Key set view backed by an array map.
 */
public final class MapKeySet implements Set {

    public final CopyableArrayMap map;

    public MapKeySet(CopyableArrayMap data) {
        map = data;
    }

    @Override
    public boolean add(Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean addAll(Collection elements) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!map.containsKey(element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        // Identity returns true at once; another Set is equal when sizes match and it holds every
        // key, and a NullPointerException or ClassCastException thrown during the containment
        // check counts as unequal.
        if (this != other) {
            if (other instanceof Set) {
                Set set = (Set) other;
                try {
                    if (size() == set.size() && containsAll(set)) {
                        return true;
                    }
                } catch (NullPointerException | ClassCastException ignored) {
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // Sums key hashes with null counted as 0, e.g. keys hashing to 3 and 5 give 8, the same
        // hash any other Set holding those elements reports.
        for (int i = map.size - 1; i >= 0; i--) {
            Object key = map.keyAt(i);
            result += key == null ? 0 : key.hashCode();
        }
        return result;
    }

    @Override
    public boolean isEmpty() {
        return map.isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new MultiSourceIterator(map, 0);
    }

    @Override
    public boolean remove(Object obj) {
        int index = map.indexOfKey(obj);
        if (index >= 0) {
            map.removeAt(index);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeAll(Collection elements) {
        // Change is detected by comparing sizes before and after, so a collection of keys that are
        // all absent returns false.
        int oldSize = map.size;
        for (Object element : elements) {
            map.remove(element);
        }
        return oldSize != map.size;
    }

    @Override
    public boolean retainAll(Collection elements) {
        return map.retainAll(elements);
    }

    @Override
    public int size() {
        return map.size;
    }

    @Override
    public Object[] toArray() {
        int count = map.size;
        Object[] array = new Object[count];
        for (int i = 0; i < count; i++) {
            array[i] = map.keyAt(i);
        }
        return array;
    }

    @Override
    public Object[] toArray(Object[] copy) {
        return map.toArrayOffset(0, copy);
    }

}
