/*
 * Map over ArrayBackedMap's array, where each pair takes two adjacent slots; entry, key and value
 * views are made on first request and cached in public fields.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class CopyableArrayMap extends ArrayBackedMap implements Map {
    public MapEntrySet entrySetCache;
    public MapKeySet keySetCache;
    public MapValuesCollection2 valuesCache;

    public CopyableArrayMap() {
    }

    public CopyableArrayMap(int i) {
        super(i);
    }

    public CopyableArrayMap(CopyableArrayMap copyableArrayMap) {
        putAllFrom(copyableArrayMap);
    }

    @Override
    public final Set entrySet() {
        // Built once and reused, so each call returns the same view object.
        MapEntrySet entrySet = this.entrySetCache;
        if (entrySet == null) {
            entrySet = new MapEntrySet(0, this);
            this.entrySetCache = entrySet;
        }
        return entrySet;
    }

    @Override
    public final Set keySet() {
        MapKeySet mapKeySet = this.keySetCache;
        if (mapKeySet == null) {
            mapKeySet = new MapKeySet(this);
            this.keySetCache = mapKeySet;
        }
        return mapKeySet;
    }

    /**
     * Reads slot 2k+i for the k-th pair; for example size 3 with i = 1 reads slots 1, 3 and 5. A
     * too-small array is replaced by a new one of the same component type, and a larger one gets
     * null after the last element.
     */
    public final Object[] toArrayOffset(int i, Object[] objArr) {
        int i2 = this.size;
        if (objArr.length < i2) {
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i2);
        }
        for (int i3 = 0; i3 < i2; i3++) {
            objArr[i3] = this.array[(i3 << 1) + i];
        }
        if (objArr.length > i2) {
            objArr[i2] = null;
        }
        return objArr;
    }

    @Override
    public final Collection values() {
        MapValuesCollection2 mapValuesCollection2 = this.valuesCache;
        if (mapValuesCollection2 == null) {
            mapValuesCollection2 = new MapValuesCollection2(this);
            this.valuesCache = mapValuesCollection2;
        }
        return mapValuesCollection2;
    }

    public final boolean retainAll(Collection collection) {
        int i2 = this.size;
        // Walks backward so removeAt never shifts a pair not yet checked; the result is true only
        // if the size changed.
        for (int i3 = i2 - 1; i3 >= 0; i3--) {
            if (!collection.contains(keyAt(i3))) {
                removeAt(i3);
            }
        }
        if (i2 != this.size) {
            return true;
        }
        return false;
    }

    @Override
    public final void putAll(Map map) {
        int size = this.size;
        // Reserves room assuming no incoming key is already present.
        ensureCapacity(map.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }
}
