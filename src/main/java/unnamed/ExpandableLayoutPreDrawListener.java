/*
 * One-shot pre-draw hook that brings an expandable widget's dependent view in line with the
 * widget's current expanded state just before the next frame is drawn.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.transformation.ExpandableBehavior;

public final class ExpandableLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ExpandableBehavior behavior;
    public final View anchorView;
    public final int expandedComponentIdHint;
    public final ExpandableComponent fab;

    public ExpandableLayoutPreDrawListener(ExpandableBehavior behavior, View anchorView, int expandedComponentIdHint, ExpandableComponent fab) {
        this.behavior = behavior;
        this.anchorView = anchorView;
        this.expandedComponentIdHint = expandedComponentIdHint;
        this.fab = fab;
    }
    @Override
    public final boolean onPreDraw() {
        // Unregisters itself first so the work runs only on the first pre-draw pass after the
        // listener is added; without this the sync would repeat on every frame.
        this.anchorView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Syncs only when the behavior's current state equals the value captured at construction.
        // It passes the widget's live expanded flag and false as the final, animation flag.
        if (this.behavior.currentState == this.expandedComponentIdHint) {
            // fab must be a FloatingActionButton at runtime, since it is cast to both View and
            // that class here.
            this.behavior.onExpandedStateChange((View) this.fab,
                    (View) this.anchorView,
                    ((FloatingActionButton) this.fab).expandableWidgetHelper.expanded,
                    false);
        }
        // Returning false cancels the current drawing pass.
        return false;
    }
}
