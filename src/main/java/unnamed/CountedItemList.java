/*
 * Keeps items together with a count per item, guarded by one shared lock object: countOf reads the
 * count map and iterator hands out the item list's iterator, each inside that lock.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class CountedItemList implements Iterable {

    public final Object lock;
    public final HashMap counts;
    public Set set;
    public List items;

    public CountedItemList() {
        this.lock = new Object();
        this.counts = new HashMap<>();
        // Both collections start as immutable empty ones, so iterating before they are replaced
        // yields nothing.
        this.set = Collections.EMPTY_SET;
        this.items = Collections.EMPTY_LIST;
    }

    public final int countOf(CountedItem item) {
        synchronized (this.lock) {
            // An item with no map entry counts as 0, and the containsKey check keeps a missing key
            // from reaching intValue.
            if (this.counts.containsKey(item)) {
                Integer num = (Integer) this.counts.get(item);
                return num.intValue();
            }
            return 0;
        }
    }

    @Override
    public final Iterator iterator() {
        Iterator it;
        // Only fetching the iterator happens under the lock; walking it later does not.
        synchronized (this.lock) {
            it = this.items.iterator();
        }
        return it;
    }
}
