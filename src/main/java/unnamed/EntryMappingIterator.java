/*
 * Adapts an iterator over map entries. Mode 0 yields each entry's value, and any other mode wraps
 * each entry in a MapEntryElement.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class EntryMappingIterator extends TransformingIterator {
    public final int mode;

    public EntryMappingIterator(Iterator iterator, int mode) {
        super(iterator);
        this.mode = mode;
    }

    @Override
    public final Object map(Object object) {
        switch (this.mode) {
            // Only mode 0 unwraps to values, and every other integer falls to the wrapping branch.
            case 0:
                Map.Entry entry = (Map.Entry) object;
                return entry.getValue();
            default:
                Map.Entry entry2 = (Map.Entry) object;
                return new MapEntryElement(entry2);
        }
    }
}
