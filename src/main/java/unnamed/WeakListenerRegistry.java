/*
 * Groups event listeners by int id, storing each one as a weak reference so that registering it
 * does not keep it alive.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry {

    public HashMap listenersByKey;

    public final void addListener(int id, EventListener listener) {
        HashMap hashMap = this.listenersByKey;
        HashSet set = (HashSet) hashMap.get(id);
        if (set == null) {
            set = new HashSet();
            hashMap.put(id, set);
        }
        // WeakReference compares by identity, so adding the same listener twice stores two
        // entries.
        set.add(new WeakReference(listener));
    }

}
