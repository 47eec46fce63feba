/*
 * Wraps a platform accessibility collection-item record; obtain builds one from the row and column
 * index, the spans, and the heading and selected flags.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

public final class CollectionItemInfoCompat {
    /**
     * Typed as Object, though the constructor only ever stores a CollectionItemInfo.
     */
    public final Object info;

    public static CollectionItemInfoCompat obtain(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
        return new CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected));
    }

    public CollectionItemInfoCompat(AccessibilityNodeInfo.CollectionItemInfo obj) {
        this.info = obj;
    }
}
