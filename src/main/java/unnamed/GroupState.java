/*
 * Holds a title and a list of GroupEntry items. hasPendingEntry returns true as soon as it finds
 * an entry whose completed flag is false, and returns false for an empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class GroupState {
    public String title;
    public ArrayList entries;

    public final boolean hasPendingEntry() {
        ArrayList arrayList = this.entries;
        if (arrayList.size() != 0) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                if (!((GroupEntry) it.next()).completed) {
                    return true;
                }
            }
        }
        return false;
    }
}
