/*
 * Exposes virtual views inside a host view to accessibility services by handing node creation,
 * focus lookup and actions to a TouchExplorationHelper. createNodeInfo copies the node the helper
 * builds. findFocus picks one of the helper's two focus ids and reuses createNodeInfo.
 * performAction updates the helper's accessibility focus id itself, invalidating the host and
 * sending events, and passes every other action to the helper. Integer.MIN_VALUE in either focus
 * id means no virtual view holds that focus.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.WeakHashMap;

/**
 * 将无障碍节点的创建、焦点查找和操作转交给 TouchExplorationHelper 的节点提供者。
 */
public final class AccessibilityHelperProvider extends AccessibilityNodeProviderCompat {
    public final TouchExplorationHelper helper;

    public AccessibilityHelperProvider(TouchExplorationHelper helper) {
        super(2);
        this.helper = helper;
    }

    @Override
    public final AccessibilityNodeInfoCompat createNodeInfo(int virtualViewId) {
        // AccessibilityNodeInfo.obtain(info) returns a new instance with the same contents, so the
        // caller gets its own node rather than the helper's instance.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain(helper.obtainNodeInfo(virtualViewId).info);
        return new AccessibilityNodeInfoCompat(info);
    }

    @Override
    public final AccessibilityNodeInfoCompat findFocus(int focus) {
        TouchExplorationHelper helper = this.helper;
        // Focus type 2 (FOCUS_ACCESSIBILITY) selects accessibility focus; any other value, such as
        // 1 for input focus, selects keyboard focus.
        int focusId = focus == 2 ? helper.accessibilityFocusedId : helper.keyboardFocusedId;
        // When nothing holds the requested focus there is no node to build, so null is returned.
        if (focusId == Integer.MIN_VALUE) {
            return null;
        }
        return createNodeInfo(focusId);
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        TouchExplorationHelper helper = this.helper;
        View host = helper.host;

        // Id -1 stands for the host view itself; its actions skip the switch and go to
        // host.performAccessibilityAction.
        if (virtualViewId != -1) {
            switch (action) {
                case AccessibilityNodeInfo.ACTION_FOCUS:
                    return helper.requestKeyboardFocus(virtualViewId);
                case AccessibilityNodeInfo.ACTION_CLEAR_FOCUS:
                    return helper.clearKeyboardFocus(virtualViewId);
                case AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS:
                    AccessibilityManager manager = helper.accessibilityManager;
                    // Accessibility focus is only taken while touch exploration is on; requesting
                    // it for the id that already has it returns false and sends no events.
                    if (manager.isEnabled() && manager.isTouchExplorationEnabled()) {
                        int focusedId = helper.accessibilityFocusedId;
                        if (focusedId != virtualViewId) {
                            // The previous holder is cleared first with event 65536 (focus
                            // cleared), so services see the old focus drop before the new holder
                            // gets 32768 (focused).
                            if (focusedId != Integer.MIN_VALUE) {
                                helper.accessibilityFocusedId = Integer.MIN_VALUE;
                                // The host is redrawn after each focus change so its drawing
                                // reflects the updated id.
                                host.invalidate();
                                helper.sendEventForVirtualView(focusedId, 65536);
                            }
                            helper.accessibilityFocusedId = virtualViewId;
                            host.invalidate();
                            helper.sendEventForVirtualView(virtualViewId, 32768);
                            return true;
                        }
                    }
                    return false;
                case AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS:
                    // Only the current holder can clear accessibility focus; any other id returns
                    // false with no event.
                    if (helper.accessibilityFocusedId != virtualViewId) {
                        return false;
                    }
                    helper.accessibilityFocusedId = Integer.MIN_VALUE;
                    host.invalidate();
                    helper.sendEventForVirtualView(virtualViewId, 65536);
                    return true;
                default:
                    // Actions not handled here, including custom ones, are left to the helper to
                    // perform and report.
                    return helper.performVirtualAction(virtualViewId, action, arguments);
            }
        }

        WeakHashMap weakHashMap = ContentInsertHelper.viewMap;
        return host.performAccessibilityAction(action, arguments);
    }
}
