/*
 * Layout listener that, on every layout change it receives, reports its own stored view to the
 * owner while that view is visible.
 */
package unnamed;

import android.view.View;

public final class VisibilityLayoutListener implements View.OnLayoutChangeListener {
    public final VisibilityTracker owner;
    public final View view;

    public VisibilityLayoutListener(VisibilityTracker visibilityTracker, View view) {
        this.owner = visibilityTracker;
        this.view = view;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 0 is View.VISIBLE; invisible and gone views are skipped, and the layout bounds passed in
        // are not used.
        if (this.view.getVisibility() == 0) {
            this.owner.onVisibleLayout(this.view);
        }
    }
}
