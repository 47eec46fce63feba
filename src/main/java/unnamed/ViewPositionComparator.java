/*
 * Orders accessibility nodes by screen position. It compares the top edge first, then left, then
 * bottom, then right, and flips the horizontal comparisons when rtl is set so right-to-left
 * layouts read from the right. The two Rect fields are reused, passed to the nodes on every call
 * rather than allocated per comparison, so one instance does not suit concurrent sorts.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

public final class ViewPositionComparator implements Comparator {

    public final boolean rtl;

    public final LayoutHelper layoutHelper;

    public final Rect firstBounds;

    public final Rect secondBounds;

    public ViewPositionComparator(boolean rtl, LayoutHelper layoutHelper) {
        Rect firstRect = new Rect();
        Rect secondRect = new Rect();
        this.rtl = rtl;
        this.layoutHelper = layoutHelper;
        this.firstBounds = firstRect;
        this.secondBounds = secondRect;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        AccessibilityNodeInfoCompat firstNode = (AccessibilityNodeInfoCompat) first;
        AccessibilityNodeInfoCompat secondNode = (AccessibilityNodeInfoCompat) second;
        // Throws NullPointerException if no layout helper was given.
        this.layoutHelper.getClass();
        Rect bounds1 = this.firstBounds;
        firstNode.g(bounds1);
        Rect bounds2 = this.secondBounds;
        secondNode.g(bounds2);
        int top1 = bounds1.top;
        int top2 = bounds2.top;
        if (top1 < top2) {
            return -1;
        }
        if (top1 > top2) {
            return 1;
        }
        int left1 = bounds1.left;
        int left2 = bounds2.left;
        if (left1 < left2) {
            // In rtl mode a smaller left edge sorts later, so left 0 against left 100 returns 1.
            return this.rtl ? 1 : -1;
        }
        if (left1 > left2) {
            return this.rtl ? -1 : 1;
        }
        int bottom1 = bounds1.bottom;
        int bottom2 = bounds2.bottom;
        // With equal top and left edges, the node with the smaller bottom comes first.
        if (bottom1 < bottom2) {
            return -1;
        }
        if (bottom1 > bottom2) {
            return 1;
        }
        int right1 = bounds1.right;
        int right2 = bounds2.right;
        if (right1 < right2) {
            return this.rtl ? 1 : -1;
        }
        if (right1 > right2) {
            return this.rtl ? -1 : 1;
        }
        // Identical bounds compare as equal.
        return 0;
    }
}
