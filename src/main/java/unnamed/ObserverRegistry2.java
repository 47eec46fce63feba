/*
 * Holds a shared static observer map whose clearIfEmpty is synchronized on the class.
 */
package unnamed;

import java.util.Iterator;

public abstract class ObserverRegistry2 {
    public static final CopyableArrayMap observers = new CopyableArrayMap();

    public static synchronized void clearIfEmpty() {
        CopyableArrayMap map = observers;
        Iterator it = ((MapValuesCollection2)map.values()).iterator();
        if (!it.hasNext()) {
            map.clear();
            return;
        }
        // Any remaining value cannot be handled here and fails
        if (it.next() == null) {
            throw null;
        }
        throw new ClassCastException();
    }
}
