/*
 * Adapts a map entry whose value is a Collection into a counted element: the key is the element
 * and the value's size is its count, so a key mapped to a three-item list counts 3.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public final class MapEntryElement extends CountedElementBase {
    public final Map.Entry entry;

    public MapEntryElement(Map.Entry entry) {
        super(0);
        this.entry = entry;
    }

    @Override // unnamed.CountedElementBase
    public final int getCount() {
        return ((Collection) this.entry.getValue()).size();
    }

    @Override // unnamed.CountedElementBase
    public final Object getElement() {
        return this.entry.getKey();
    }
}
