/*
 * One animator listener class that plays four roles chosen by kind, with target and extra cast to
 * whatever that role needs. Kind 0 sets an overlay drawable on a circular reveal view for the
 * length of the animation. Kind 1 tracks running animators for a transition. Kind 2 forwards
 * start, end and cancel to an AnimationListener, and any other kind completes a transition state
 * and notifies its view when the animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.transition.Transition;

public final class TransitionAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;

    public final Object target;
    public final Object extra;


    /**
     * Only kind 2 reacts to a cancel; the other kinds do their cleanup in onAnimationEnd, which
     * Animator also calls after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animator) {

        switch (kind) {
            case 2:
                AnimationListener listener = (AnimationListener) target;

                listener.onAnimationCancel();
                break;

            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        switch (kind) {
            case 0:
                CircularRevealView view = (CircularRevealView) target;

                view.setCircularRevealOverlayDrawable(null);
                break;

            // On end the animator leaves both the shared map and the transition's list, although
            // onAnimationStart adds it only to the list.
            case 1:
                CopyableArrayMap currentAnimators = (CopyableArrayMap) target;

                Transition transition = (Transition) extra;
                currentAnimators.remove(animator);
                transition.mCurrentAnimators.remove(animator);
                break;

            case 2:
                AnimationListener listener = (AnimationListener) target;

                listener.onAnimationEnd();
                break;

            // The fraction is set to 1.0 before dispatching, so the state reads as complete when
            // the view is told the transition ended.
            default:
                TransitionState transitionState = (TransitionState) target;
                transitionState.impl.setFraction(1.0f);
                TransitionUtils.dispatchOnEnd((View) extra, transitionState);
                break;
        }
    }


    @Override
    public void onAnimationStart(Animator animator) {

        switch (kind) {
            case 0:
                CircularRevealView view = (CircularRevealView) target;

                Drawable circularRevealOverlayDrawable = (Drawable) extra;
                view.setCircularRevealOverlayDrawable(circularRevealOverlayDrawable);
                break;

            case 1:
                Transition transition = (Transition) extra;

                transition.mCurrentAnimators.add(animator);
                break;

            case 2:
                AnimationListener listener = (AnimationListener) target;

                listener.onAnimationStart();
                break;

            default:
                super.onAnimationStart(animator);
                break;
        }
    }

    /**
     * Fixes kind 1, with the map as target and the transition as extra.
     */
    public TransitionAnimatorListener(Transition transition, CopyableArrayMap currentAnimators) {

        this.kind = 1;
        this.extra = transition;
        this.target = currentAnimators;
    }

    /**
     * Target and extra must have the types the kind expects; otherwise a ClassCastException
     * surfaces inside the callback.
     */
    public TransitionAnimatorListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

}
