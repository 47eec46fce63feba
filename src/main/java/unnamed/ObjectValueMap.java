package unnamed;

import java.util.HashMap;

/**
 * Mirrors the entries by key in a hash map for direct lookups.
 */
public final class ObjectValueMap extends IterableEntryMap {

    public final HashMap valueMap = new HashMap();

    @Override
    public final CacheEntry findEntry(Object value) {
        // HashMap.get gives null for a key that is not mapped.
        CacheEntry found = (CacheEntry) valueMap.get(value);
        return found;
    }

    /**
     * Removes the entry from the map as well, so findEntry stops returning removed entries.
     */
    @Override
    public final Object removeEntry(Object entry) {
        Object entryRemoved = super.removeEntry(entry);
        valueMap.remove(entry);
        return entryRemoved;
    }
}
