/*
 * Sets the alpha of the FadeView held in a ViewTransitionState from each frame of a ValueAnimator.
 * Both branches of the kind switch run the same steps, so every kind value gives the same result.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewTransitionState state;
    /**
     * Selects a switch branch in onAnimationUpdate; 0 and any other value behave the same.
     */
    public final int kind;

    public AlphaAnimatorListener(ViewTransitionState viewTransitionState, int i) {
        this.kind = i;
        this.state = viewTransitionState;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float f;
        switch (this.kind) {
            case 0:
                MaterialUtils.checkNotNullParameter(valueAnimator, "anim");
                Object animatedValue = valueAnimator.getAnimatedValue();
                // A frame whose animated value is not a Float, such as an Integer from an int
                // animator, leaves the alpha unchanged instead of throwing.
                if (animatedValue instanceof Float) {
                    f = (Float) animatedValue;
                } else {
                    f = null;
                }
                if (f != null) {
                    ((FadeView) this.state.view).setAlpha(f.floatValue());
                    return;
                }
                return;
            default:
                MaterialUtils.checkNotNullParameter(valueAnimator, "anim");
                Object animatedValue2 = valueAnimator.getAnimatedValue();
                if (animatedValue2 instanceof Float) {
                    f = (Float) animatedValue2;
                } else {
                    f = null;
                }
                if (f != null) {
                    ((FadeView) this.state.view).setAlpha(f.floatValue());
                    return;
                }
                return;
        }
    }
}
