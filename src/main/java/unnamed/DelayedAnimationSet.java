/*
 * Wraps one animation in an AnimationSet that holds the child's view transition in its parent open
 * until animation frames stop arriving. The constructor posts this runnable to the parent;
 * getTransformation marks each frame and, once the wrapped animation ends, schedules run; run
 * keeps re-posting while frames arrive and then calls endViewTransition. The flags animating,
 * ended and finished are shared between the drawing calls and run.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class DelayedAnimationSet extends AnimationSet implements Runnable {
    public final View child;
    public boolean ended;
    public boolean finished;
    public final ViewGroup parent;
    /**
     * Starts true so the first run posted by the constructor re-posts itself rather than ending
     * the transition at once.
     */
    public boolean animating = true;

    public DelayedAnimationSet(Animation animation, ViewGroup viewGroup, View view) {
        // Passing false keeps the added animation's own interpolator instead of sharing the set's.
        super(false);
        this.parent = viewGroup;
        this.child = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long j, Transformation transformation) {
        // Records that a frame arrived since the last run, which stops run from ending the
        // transition while drawing continues.
        this.animating = true;
        if (!this.ended) {
            if (!super.getTransformation(j, transformation)) {
                this.ended = true;
                ViewRunnables.schedule(this.parent, this);
            }
            // Reports more frames even on the last one, so the view keeps being drawn until run
            // has ended the transition.
            return true;
        }
        // After the wrapped animation ends, frames keep being requested only until run sets
        // finished.
        return true ^ this.finished;
    }

    // Re-posts itself while frames are still arriving, then ends the view transition.
    @Override // java.lang.Runnable
    public final void run() {
        if (this.ended || !this.animating) {
            this.parent.endViewTransition(this.child);
            this.finished = true;
            return;
        }
        this.animating = false;
        this.parent.post(this);
    }

    @Override // android.view.animation.AnimationSet, android.view.animation.Animation
    public final boolean getTransformation(long j, Transformation transformation, float f) {
        // Same flow as the two-argument overload, with the scale factor passed through to the set.
        this.animating = true;
        if (!this.ended) {
            if (!super.getTransformation(j, transformation, f)) {
                this.ended = true;
                ViewRunnables.schedule(this.parent, this);
            }
            return true;
        }
        return true ^ this.finished;
    }
}
