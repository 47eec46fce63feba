/*
 * Listens to a bottom app bar animation. Only when the animation ends without being cancelled does
 * it call the bar's K with the stored menu view, alignment mode and flag, passing false as the
 * last argument.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;

public final class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int alignmentMode;
    public final boolean visible;
    /**
     * Set on cancel. Android still calls onAnimationEnd after onAnimationCancel, so this flag
     * keeps a cancelled animation from applying the final state.
     */
    public boolean cancelled;

    public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar, ActionMenuView centeredActionMenu, int targetAlignmentMode, boolean shouldHide) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = centeredActionMenu;
        this.alignmentMode = targetAlignmentMode;
        this.visible = shouldHide;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!this.cancelled) {
            this.bottomAppBar.K(this.actionMenuView, this.alignmentMode, this.visible, false);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }
}
