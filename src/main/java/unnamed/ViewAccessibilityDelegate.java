/*
 * Adjusts how one kind of Android view reports itself to accessibility services, with the kind
 * picked by the int mode fixed at construction. Each node-info mode first lets originalDelegate
 * fill the node and then edits it. Mode 4 treats the view as a NestedScrollView: it reports it as
 * a ScrollView with its scroll range and scroll actions, and it turns page-scroll actions into
 * moves. Mode 5 and the default mode take the class name from the view's accessibility-role tag,
 * and modes 0 to 3 remove the parent, collection info or scrollability from the node.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.react.uimanager.ReactAccessibilityDelegate$AccessibilityRole;

import life.dp.app.R;

public final class ViewAccessibilityDelegate extends AccessibilityDelegateBase {
    // Selects which kind of view this delegate serves
    public final int mode;

    /**
     * The mode is final, so a delegate keeps one behavior for its lifetime, and mode 4 casts the
     * view, so it must be attached only to a NestedScrollView.
     */
    public ViewAccessibilityDelegate(int mode) {
        this.mode = mode;
    }

    @Override
    public void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        // Only modes 4 and 5 add to the base event, and every other mode passes straight through.
        switch (this.mode) {
            case 4:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                // The event reports scrollable only when getScrollRange is positive. The maximum
                // horizontal scroll equals the current X, so no horizontal travel is shown, and
                // the maximum vertical scroll is the range.
                accessibilityEvent.setClassName(ScrollView.class.getName());
                accessibilityEvent.setScrollable(nestedScrollView.getScrollRange() > 0);
                accessibilityEvent.setScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setScrollY(nestedScrollView.getScrollY());
                accessibilityEvent.setMaxScrollX(nestedScrollView.getScrollX());
                accessibilityEvent.setMaxScrollY(nestedScrollView.getScrollRange());
                return;
            case 5:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                // The class name comes from the role tag stored under R.id.accessibility_role, and
                // a missing tag or a tag of another type leaves the base name.
                Object tag = view.getTag(R.id.accessibility_role);
                if (tag instanceof ReactAccessibilityDelegate$AccessibilityRole) {
                    accessibilityEvent.setClassName(ReactAccessibilityDelegate$AccessibilityRole.getValue((ReactAccessibilityDelegate$AccessibilityRole) tag));
                    return;
                }
                return;
            default:
                super.onInitializeAccessibilityEvent(view, accessibilityEvent);
                return;
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper nodeInfo) {
        switch (this.mode) {
            case 0:
                AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
                // Mode 0 clears the node's parent unless DrawerLayout.i(view) returns true.
                if (!DrawerLayout.i(view)) {
                    accessibilityNodeInfo.setParent(null);
                    return;
                }
                return;
            case 1:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                // Modes 1 and 3 drop collection info, and mode 2 reports the node as not
                // scrollable.
                nodeInfo.setCollectionInfo(null);
                return;
            case 2:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                nodeInfo.setScrollable(false);
                return;
            case 3:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                nodeInfo.setCollectionInfo(null);
                return;
            case 4:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                nodeInfo.setClassName(ScrollView.class.getName());
                // A disabled view, or one with no scroll range, keeps only the ScrollView class
                // name. Otherwise backward and up are added when scrollY is above 0, and forward
                // and down when it is below the range. With range 500: at 0 only forward and down,
                // at 500 only backward and up, at 200 all four.
                if (!nestedScrollView.isEnabled()) {
                    return;
                }
                int scrollRange = nestedScrollView.getScrollRange();
                if (scrollRange <= 0) {
                    return;
                }
                nodeInfo.setScrollable(true);
                if (nestedScrollView.getScrollY() > 0) {
                    nodeInfo.addAction(AccessibilityActions.SCROLL_BACKWARD);
                    nodeInfo.addAction(AccessibilityActions.SCROLL_UP);
                }
                if (nestedScrollView.getScrollY() < scrollRange) {
                    nodeInfo.addAction(AccessibilityActions.SCROLL_FORWARD);
                    nodeInfo.addAction(AccessibilityActions.SCROLL_DOWN);
                    return;
                }
                return;
            default:
                this.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.info);
                // For node info the default mode mirrors mode 5, reading the role through
                // fromViewTag.
                ReactAccessibilityDelegate$AccessibilityRole fromViewTag = ReactAccessibilityDelegate$AccessibilityRole.fromViewTag(view);
                if (fromViewTag != null) {
                    nodeInfo.setClassName(ReactAccessibilityDelegate$AccessibilityRole.getValue(fromViewTag));
                }
                return;
        }
    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle bundle) {
        switch (this.mode) {
            case 4:
                // The base handles the action first, and the page logic runs only when the base
                // declined it.
                if (super.performAccessibilityAction(view, action, bundle)) {
                    return true;
                }
                NestedScrollView nestedScrollView = (NestedScrollView) view;
                if (!nestedScrollView.isEnabled()) {
                    return false;
                }
                // The page height is the visible rect's height when the view has no transform and
                // is on screen, otherwise the full height, in both cases minus top and bottom
                // padding.
                int height = nestedScrollView.getHeight();
                Rect rect = new Rect();
                if (nestedScrollView.getMatrix().isIdentity() && nestedScrollView.getGlobalVisibleRect(rect)) {
                    height = rect.height();
                }
                int pageHeight = height;
                // Action 4096 moves one page down, clamped to the range. For example, height 1000,
                // padding 20 top and 30 bottom, scrollY 3000 and range 3500 give min(3950, 3500) =
                // 3500, a move of 500. If the view is already at the target, it returns false.
                if (action == 4096) {
                    int paddingBottom = (pageHeight - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    int min = Math.min(nestedScrollView.getScrollY() + paddingBottom, nestedScrollView.getScrollRange());
                    if (min == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    // The offsets passed are the target minus the current position, with X brought
                    // back to 0.
                    nestedScrollView.o(0 - nestedScrollView.getScrollX(), min - nestedScrollView.getScrollY(), true);
                    return true;
                } else if (action == 8192 || action == android.R.id.accessibilityActionScrollUp) {
                    int paddingBottom2 = (pageHeight - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    int max = Math.max(nestedScrollView.getScrollY() - paddingBottom2, 0);
                    if (max == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.o(0 - nestedScrollView.getScrollX(), max - nestedScrollView.getScrollY(), true);
                    return true;
                } else if (action != android.R.id.accessibilityActionScrollDown) {
                    return false;
                } else {
                    int paddingBottom3 = (pageHeight - nestedScrollView.getPaddingBottom()) - nestedScrollView.getPaddingTop();
                    int min2 = Math.min(nestedScrollView.getScrollY() + paddingBottom3, nestedScrollView.getScrollRange());
                    if (min2 == nestedScrollView.getScrollY()) {
                        return false;
                    }
                    nestedScrollView.o(0 - nestedScrollView.getScrollX(), min2 - nestedScrollView.getScrollY(), true);
                    return true;
                }
            default:
                return super.performAccessibilityAction(view, action, bundle);
        }
    }
}
