package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A map that keeps its keys in the order they were put.
 */
public final class OrderedKeyMap {
    public final ArrayList keys = new ArrayList();
    public final HashMap values = new HashMap();

    public void put(Object key, Object value) {
        if (!values.containsKey(key)) {
            keys.add(key);
        }
        values.put(key, value);
    }

    public Object getValue(Object key) {
        return values.get(key);
    }
}
