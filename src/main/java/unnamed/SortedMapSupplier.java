/*
 * MapSupplier whose createMap builds a fresh TreeMap from the forwardOrder value given at
 * construction.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

public final class SortedMapSupplier extends MapSupplier {

    public final com.google.common.collect.l1 forwardOrder;

    public SortedMapSupplier(com.google.common.collect.l1 forwardOrder) {
        super();
        this.forwardOrder = forwardOrder;
    }

    @Override
    public final Map createMap() {
        // A new TreeMap on every call, so no two callers share a map.
        return new TreeMap(forwardOrder);
    }
}
