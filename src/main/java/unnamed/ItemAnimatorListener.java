/*
 * Animator callback for one item view of a DefaultAnimator. On cancel it zeroes the translations
 * that were animated. On end it tells the animator that the holder has finished, drops the holder
 * from pendingAnimations, and lets the animator check whether all work is done.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ItemAnimatorListener
        extends AnimatorListenerAdapter {
    public final DefaultAnimator adapter;
    public final androidx.recyclerview.widget.r viewHolder;
    /**
     * When nonzero, cancel resets translationX to 0.
     */
    public final int translationMode;
    public final View itemView;
    /**
     * When nonzero, cancel resets translationY to 0.
     */
    public final int translationYFlag;
    public final ViewPropertyAnimator animator;

    public ItemAnimatorListener(
            DefaultAnimator defaultlItemAnimator, androidx.recyclerview.widget.r viewHolder, int translationMode, View itemView, int translationYFlag, ViewPropertyAnimator viewPropertyAnimator) {
        super();
        this.adapter = defaultlItemAnimator;
        this.viewHolder = viewHolder;
        this.translationMode = translationMode;
        this.itemView = itemView;
        this.translationYFlag = translationYFlag;
        this.animator = viewPropertyAnimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (this.translationMode != 0) {
            this.itemView.setTranslationX(0.0f);
        }
        if (this.translationYFlag != 0) {
            this.itemView.setTranslationY(0.0f);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Detaches this listener first, so a later animation on the same ViewPropertyAnimator does
        // not call back into this finished holder.
        this.animator.setListener(null);
        adapter.dispatchFinished(this.viewHolder);
        // Removal must come before dispatchFinishedIfDone, so that the check no longer counts this
        // holder as pending.
        adapter.pendingAnimations.remove(this.viewHolder);
        adapter.dispatchFinishedIfDone();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.adapter.getClass();
    }
}
