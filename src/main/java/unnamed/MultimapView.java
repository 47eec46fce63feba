/*
 * Presents a j4 instance as a java.util collection in one of two modes fixed at construction. Mode
 * 0 treats elements as Map.Entry objects and uses the key/value methods of j4. Any other mode
 * works on single values through containsValue and valueIterator. clear and size call the same j4
 * method in both modes.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.Map;

public class MultimapView extends AbstractCollection {
    public final int mode;
    public final j4 multimap;

    public MultimapView(j4 multimap, int i) {
        this.mode = i;
        this.multimap = multimap;
    }

    public final void clear() {
        switch (this.mode) {
            case 0:
                this.multimap.clear();
                return;
            default:
                this.multimap.clear();
                return;
        }
    }

    /**
     * In mode 0 any object that is not a Map.Entry is reported as absent without calling the
     * multimap.
     */
    public final boolean contains(Object obj) {
        boolean containsValue;
        switch (this.mode) {
            case 0:
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    containsValue = this.multimap.containsEntry(entry.getKey(), entry.getValue());
                    break;
                } else {
                    return false;
                }
            default:
                containsValue = this.multimap.containsValue(obj);
                break;
        }
        return containsValue;
    }

    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return this.multimap.entryIterator();
            default:
                return this.multimap.valueIterator();
        }
    }

    /**
     * Mode 0 removes by the entry's key and value and returns false for non-entries. Other modes
     * use AbstractCollection.remove, which walks the value iterator and removes the first equal
     * element through it.
     */
    public boolean remove(Object obj) {
        boolean remove;
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                remove = this.multimap.remove(entry.getKey(), entry.getValue());
                break;
            default:
                return super.remove(obj);
        }
        return remove;
    }

    public final int size() {
        switch (this.mode) {
            case 0:
                return this.multimap.size();
            default:
                return this.multimap.size();
        }
    }
}
