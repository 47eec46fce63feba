/*
 * Applies each animation frame's value to a target view, either as its alpha or as an equal scale
 * on both axes, chosen by the fixed mode.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AnimatedViewUpdater implements ValueAnimator.AnimatorUpdateListener {
    // 0 animates the alpha, any other value the scale
    public final int mode;
    public final AlphaScaleTarget target;

    public AnimatedViewUpdater(AlphaScaleTarget target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (mode) {
            case 0:
                AlphaScaleTarget target = this.target;
                // The animator must produce Float values, because the value is unboxed straight to
                // float; for example, 0.5 makes the view half transparent.
                float alpha = (float) animator.getAnimatedValue();
                target.view.setAlpha(alpha);
                break;
            default:
                AlphaScaleTarget target_ = this.target;
                float scale = (float) animator.getAnimatedValue();
                View view = target_.view;
                // Using one value for X and Y keeps the view's proportions.
                view.setScaleX(scale);
                view.setScaleY(scale);
                break;
        }
    }
}
