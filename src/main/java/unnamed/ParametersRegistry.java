/*
 * Process-wide registry mapping names to FeatureGate objects. Inserts are synchronized on the
 * instance and refuse to replace a stored name with an unequal object, throwing
 * GeneralSecurityException instead.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ParametersRegistry {
    public static final ParametersRegistry INSTANCE = new ParametersRegistry();
    public final HashMap<String, FeatureGate> parameters = new HashMap<>();

    public final synchronized void insert(String id, FeatureGate g) throws GeneralSecurityException {
        // Re-inserting an equal object is a no-op, so the first stored instance stays in the map.
        if (this.parameters.containsKey(id)) {
            if (!((FeatureGate) this.parameters.get(id)).equals(g)) {
                throw new GeneralSecurityException("Parameters object with name " + id + " already exists (" + this.parameters.get(id) + "), cannot insert " + g);
            }
        } else {
            this.parameters.put(id, g);
        }
    }

    public final synchronized void insertAll(Map key) throws GeneralSecurityException {
        // No rollback: if a later entry conflicts, the entries inserted before it remain in the
        // registry.
        for (Map.Entry e : (Set<Map.Entry>) key.entrySet()) {
            String name = (String) e.getKey();
            insert(name, (FeatureGate) e.getValue());
        }
    }
}
