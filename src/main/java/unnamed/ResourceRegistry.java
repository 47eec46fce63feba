/*
 * Keeps resource entries in insertion order; clearAll() releases each entry in that order and then
 * empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ResourceRegistry {

    public final LinkedHashMap entries = new LinkedHashMap();

    public final void clearAll() {
        for (ResourceEntry e : (Collection<ResourceEntry>) this.entries.values()) {
            e.release();
        }
        this.entries.clear();
    }

}
