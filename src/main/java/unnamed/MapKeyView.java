/*
 * Presents a map's keys as a set; every read, removal and clear goes through getMap, so the view
 * holds no keys of its own.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public abstract class MapKeyView extends SafeSet {
    public final Map map;

    public MapKeyView(Map map) {
        this.map = Objects.requireNonNull(map);
    }

    @Override
    public void clear() {
        getMap().clear();
    }

    @Override
    public final boolean contains(Object object) {
        return getMap().containsKey(object);
    }

    /**
     * Subclasses may override this to send every operation to another map, although the
     * constructor still requires a non-null map.
     */
    public Map getMap() {
        return map;
    }

    @Override
    public final boolean isEmpty() {
        return getMap().isEmpty();
    }

    @Override
    public Iterator iterator() {
        return new KeyIterator(getMap().entrySet().iterator());
    }

    @Override
    public boolean remove(Object object) {
        // Checking containsKey first lets this return true for keys mapped to null, which
        // Map.remove's return value cannot show.
        if (contains(object)) {
            getMap().remove(object);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return getMap().size();
    }
}
