/*
 * Accessibility delegate shared by three layouts and fixed by kind at construction: a
 * DrawerLayout, a SlidingPaneLayout, or the items of a RecyclerView. For the two layouts, extra
 * holds a reusable Rect, and node info is rebuilt from a copy that the original delegate fills, so
 * only children the layout admits are exposed. For RecyclerView items, target maps each view to
 * its own delegate; callbacks forward to the stored delegate when one exists and otherwise fall
 * back to default handling, and node info and actions also consult the RecyclerView held in extra.
 * Branches with no kind-specific work use the superclass.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import java.util.WeakHashMap;

public final class LayoutAccessibilityDelegate extends AccessibilityDelegateCompat {
    // 0: DrawerLayout, 1: RecyclerView items (per-view delegates), 2: SlidingPaneLayout
    public final int kind;
    /**
     * A DrawerLayout, a SlidingPaneLayout, or for kind 1 a WeakHashMap from view to delegate; weak
     * keys let item views be collected without being removed from the map.
     */
    public final Object target;
    /**
     * A scratch Rect for kinds 0 and 2, reused by every node-info call on this delegate; for kind
     * 1 the RecyclerHolder.
     */
    public final Object extra;

    public LayoutAccessibilityDelegate(DrawerLayout layout) {
        super();
        this.kind = 0;
        this.target = layout;
        this.extra = new Rect();
    }

    public LayoutAccessibilityDelegate(SlidingPaneLayout layout) {
        super();
        this.kind = 2;
        this.target = layout;
        this.extra = new Rect();
    }



    /**
     * Kind 1 starts with an empty delegate map and no Rect.
     */
    public LayoutAccessibilityDelegate(RecyclerHolder recyclerHolder) {
        kind = 1;
        target = new WeakHashMap();
        extra = recyclerHolder;
    }


    @Override
    public boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        View drawerView;
        int absoluteGravity;

        switch (this.kind) {
            case 0: {
                // Event type 32 (AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) returns true
                // without reaching the original delegate; other types go to it unchanged.
                if (event.getEventType() == 32) {
                    event.getText();
                    DrawerLayout drawer = (DrawerLayout) this.target;
                    drawerView = drawer.e();
                    if (drawerView != null) {
                        absoluteGravity = drawer.g(drawerView);
                        drawer.getClass();
                        Gravity.getAbsoluteGravity(absoluteGravity, drawer.getLayoutDirection());
                    }
                } else {
                    return this.mOriginalDelegate.dispatchPopulateAccessibilityEvent(view, event);
                }
                return true;
            }
            case 1:
                // Kind 1 forwards to the view's stored delegate and otherwise to the original
                // delegate, not to the superclass.
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) this.target).get(view);
                if (delegate != null) {
                    return delegate.dispatchPopulateAccessibilityEvent(view, event);
                }
                return this.mOriginalDelegate.dispatchPopulateAccessibilityEvent(view, event);
        }
        // Kind 2 ends here with the superclass result.
        return super.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View view) {
        // Only kind 1 can return a per-view provider; kinds 0 and 2 get the superclass result.
        switch (kind) {
            case 1: {
                WeakHashMap delegates = (WeakHashMap) target;
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) delegates.get(view);
                if (delegate != null) {
                    return delegate.getAccessibilityNodeProvider(view);
                } else {
                    return super.getAccessibilityNodeProvider(view);
                }
            }
            case 0:
                return super.getAccessibilityNodeProvider(view);

        }

        return super.getAccessibilityNodeProvider(view);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        // Kinds 0 and 2 fill the event normally and then report their layout's class name; kind 1
        // lets a stored delegate fill it instead.
        switch (kind) {
            case 0:
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(DrawerLayout.class.getName());
                return;
            case 1:
                WeakHashMap delegates = (WeakHashMap) target;
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) delegates.get(view);
                if (delegate != null) {
                    delegate.onInitializeAccessibilityEvent(view, event);
                } else {
                    super.onInitializeAccessibilityEvent(view, event);
                }
                return;
        }
        super.onInitializeAccessibilityEvent(view, event);
        event.setClassName(SlidingPaneLayout.class.getName());
        return;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
        switch (kind) {
            case 0: {
                View drawerView;
                AccessibilityNodeInfo nodeInfo2 = nodeInfo.mInfo;
                // When DrawerLayout.F is set, the original delegate fills the node directly;
                // otherwise the node is rebuilt by hand from a copy.
                if (DrawerLayout.F) {
                    this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo2);
                } else {
                    // The original delegate fills only the copy, and selected fields are then
                    // moved across, so children it would add are not carried over; the copy is
                    // recycled after it is read.
                    AccessibilityNodeInfo copy = AccessibilityNodeInfo.obtain(nodeInfo2);
                    this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, copy);
                    nodeInfo.b = -1;
                    // Source and parent come from the real view, so the rebuilt node stays in the
                    // actual hierarchy.
                    nodeInfo2.setSource(view);
                    ViewParent parentForAccessibility = view.getParentForAccessibility();
                    if ((parentForAccessibility instanceof View)) {
                        nodeInfo2.setParent((View) parentForAccessibility);
                    }
                    Rect bounds = (Rect) this.extra;
                    // Bounds pass through the shared Rect instead of a new Rect each call.
                    copy.getBoundsInScreen(bounds);
                    nodeInfo2.setBoundsInScreen(bounds);
                    nodeInfo2.setVisibleToUser(copy.isVisibleToUser());
                    nodeInfo2.setPackageName(copy.getPackageName());
                    nodeInfo.setClassName(copy.getClassName());
                    nodeInfo.setContentDescription(copy.getContentDescription());
                    nodeInfo2.setEnabled(copy.isEnabled());
                    nodeInfo2.setFocused(copy.isFocused());
                    nodeInfo2.setAccessibilityFocused(copy.isAccessibilityFocused());
                    nodeInfo2.setSelected(copy.isSelected());
                    nodeInfo.addAction(copy.getActions());
                    copy.recycle();
                    ViewGroup group = (ViewGroup) view;
                    int childCount = (int) group.getChildCount();
                    int i;
                    // Only children for which DrawerLayout.i returns true become child nodes.
                    for (i = 0; i < childCount; ++i) {
                        drawerView = group.getChildAt(i);
                        if (DrawerLayout.i(drawerView)) {
                            nodeInfo2.addChild(drawerView);
                        }
                    }
                }
                // In both branches the node ends unfocusable and unfocused, reports DrawerLayout's
                // class name, and loses the actions AccessibilityActionCompat.e and f.
                nodeInfo.setClassName(DrawerLayout.class.getName());
                nodeInfo2.setFocusable(false);
                nodeInfo2.setFocused(false);
                nodeInfo2.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.e.mAction);
                nodeInfo2.removeAction((AccessibilityNodeInfo.AccessibilityAction) AccessibilityActionCompat.f.mAction);
                return;
            }
            case 1: {
                AccessibilityNodeInfo info = nodeInfo.mInfo;
                RecyclerHolder recyclerHolder = (RecyclerHolder) this.extra;
                RecyclerView rv = recyclerHolder.recyclerView;
                // Only when P() is false and a layout manager exists does the layout manager's S
                // fill the node first and a stored delegate get a turn; otherwise the original
                // delegate fills it alone.
                if (!rv.P() && rv.getLayoutManager() != null) {
                    rv.getLayoutManager().S(view, nodeInfo);
                    AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) target).get(view);
                    if (delegate != null) {
                        delegate.onInitializeAccessibilityNodeInfo(view, nodeInfo);
                    } else {
                        // Without a stored delegate, the raw AccessibilityNodeInfo goes to the
                        // original delegate.
                        mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, info);
                    }
                    return;
                }
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, info);

                return;
            }
            case 2: {
                SlidingPaneLayout paneLayout = (SlidingPaneLayout)target;
                AccessibilityNodeInfo nodeInfo3 = nodeInfo.mInfo;
                // Same copy-then-transfer as the drawer, but clickable, focusable, long-clickable
                // and movement granularities are also carried over.
                AccessibilityNodeInfo copy2 = AccessibilityNodeInfo.obtain(nodeInfo3);
                this.mOriginalDelegate.onInitializeAccessibilityNodeInfo(view, copy2);
                Rect bounds2 =(Rect) this.extra;
                copy2.getBoundsInScreen(bounds2);
                nodeInfo3.setBoundsInScreen(bounds2);
                nodeInfo3.setVisibleToUser(copy2.isVisibleToUser());
                nodeInfo3.setPackageName(copy2.getPackageName());
                nodeInfo.setClassName(copy2.getClassName());
                nodeInfo.setContentDescription(copy2.getContentDescription());
                nodeInfo3.setEnabled(copy2.isEnabled());
                nodeInfo.setClickable(copy2.isClickable());
                nodeInfo3.setFocusable(copy2.isFocusable());
                nodeInfo3.setFocused(copy2.isFocused());
                nodeInfo3.setAccessibilityFocused(copy2.isAccessibilityFocused());
                nodeInfo3.setSelected(copy2.isSelected());
                nodeInfo3.setLongClickable(copy2.isLongClickable());
                nodeInfo.addAction(copy2.getActions());
                nodeInfo3.setMovementGranularities(copy2.getMovementGranularities());
                copy2.recycle();
                // This overrides the class name copied from the copy above.
                nodeInfo.setClassName(SlidingPaneLayout.class.getName());
                nodeInfo.b = -1;
                nodeInfo3.setSource(view);
                ViewParent parentForAccessibility1 = view.getParentForAccessibility();
                if (parentForAccessibility1 instanceof View) {
                    nodeInfo3.setParent((View)parentForAccessibility1);
                }

                int childCount = paneLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = paneLayout.getChildAt(i);
                    // A child is exposed only if paneLayout.a(child) is false and it is VISIBLE
                    // (0); each exposed child is also set to IMPORTANT_FOR_ACCESSIBILITY_YES,
                    // which changes the child view itself.
                    if (!paneLayout.a(child) && child.getVisibility() == 0) {
                        child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        nodeInfo3.addChild(child);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        // Only kind 1 forwards per view; kinds 0 and 2 use the superclass.
        switch(this.kind) {
            case 1: {
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) this.target).get(view);
                if (delegate != null) {
                    delegate.onPopulateAccessibilityEvent(view, event);
                } else {
                    super.onPopulateAccessibilityEvent(view, event);
                }
                return;
            }
            default: {
                super.onPopulateAccessibilityEvent(view, event);
            }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup group, View child, AccessibilityEvent event) {
        switch(kind) {
            case 1: {
                // The lookup uses the parent group as key, not the child, so a delegate stored for
                // the parent decides.
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) target).get(group);
                if (delegate != null) {
                    return delegate.onRequestSendAccessibilityEvent(group, child, event);
                } else {
                    return mOriginalDelegate.onRequestSendAccessibilityEvent(group, child, event);
                }
            }
            case 0: {
                // Unless DrawerLayout.F is set, events from children that fail DrawerLayout.i are
                // dropped by returning false.
                if (!DrawerLayout.F) {
                    if (!DrawerLayout.i(child)) {
                        return false;
                    }
                }
                return this.mOriginalDelegate.onRequestSendAccessibilityEvent(group, child, event);
            }
            default: {
                // Kind 2 drops events from children for which paneLayout.a(child) is true and
                // passes the rest to the original delegate.
                return !((SlidingPaneLayout)target).a(child) ? this.mOriginalDelegate.onRequestSendAccessibilityEvent(group, child, event) : false;
            }
        }

    }

    @Override
    public boolean performAccessibilityAction(View view, int action, Bundle arguments) {

        boolean result;
        switch (kind) {
            case 1: {
                RecyclerHolder holder = (RecyclerHolder)this.extra;
                RecyclerView rv = holder.recyclerView;
                // Inside this branch, true from the stored delegate, or from the superclass when
                // none is stored, returns true; anything else returns false without a second try.
                // If P() is true or there is no layout manager, the superclass alone decides.
                if (!holder.recyclerView.P() && rv.getLayoutManager() != null) {
                    AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) this.target).get(view);
                    if (delegate != null) {
                        if (delegate.performAccessibilityAction(view, action, arguments)) {
                            return true;
                        }
                    } else if (super.performAccessibilityAction(view, action, arguments)) {
                        return true;
                    }
                    androidx.recyclerview.widget.o recycler = rv.getLayoutManager().b.c;
                    result = false;
                    return result;
                }
                return super.performAccessibilityAction(view, action, arguments);
            }
            default: {
                return super.performAccessibilityAction(view, action, arguments);
            }

        }
    }

    @Override
    public void sendAccessibilityEvent(View view, int eventType) {
        // Same per-view forwarding as the other kind-1 branches; kinds 0 and 2 use the superclass.
        switch (kind) {
            case 1: {
                WeakHashMap delegates = (WeakHashMap) target;
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) delegates.get(view);
                if (delegate != null) {
                    delegate.sendAccessibilityEvent(view, eventType);
                } else {
                    super.sendAccessibilityEvent(view, eventType);
                }
                return;
            }
            default: {
                super.sendAccessibilityEvent(view, eventType);
            }
        }
    }

    @Override
    public void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        // Kind 1 forwards the unchecked send per view; other kinds use the superclass.
        switch(kind) {
            case 1: {
                AccessibilityDelegateCompat delegate = (AccessibilityDelegateCompat) ((WeakHashMap) target).get(view);
                if (delegate != null) {
                    delegate.sendAccessibilityEventUnchecked(view, event);
                } else {
                    super.sendAccessibilityEventUnchecked(view, event);
                }
                return;
            }
            default: {
                super.sendAccessibilityEventUnchecked(view, event);
            }
        }

    }
}
