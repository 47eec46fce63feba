/*
 * Live read-only view whose elements are the source's toString results. Null elements stay null,
 * and size and contents follow the source list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public final class StringListView extends AbstractList {
    public final List source;

    public StringListView(List source) {
        this.source = source;
    }

    @Override
    public final Object get(int index) {
        Object item = this.source.get(index);
        // Conversion happens on every get, so changes to the source show immediately.
        if (item != null) {
            item = item.toString();
        } else {
            item = null;
        }

        return item;
    }

    @Override
    public final int size() {
        return this.source.size();
    }
}
