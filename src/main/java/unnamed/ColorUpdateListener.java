package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.Window;

/**
 * Applies an animation's value each frame. Kind 6: the value is a colour (ArgbEvaluator) for the
 * window's status bar. Kind 11: the value is the progress (0 to 1) of a found message's highlight
 * (ImageUtils.highlightMessage), which fades in, stays, and fades out.
 */
public final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ColorUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (this.kind == 6) {
            ((Window) this.target).setStatusBarColor((Integer) animation.getAnimatedValue());
            return;
        }
        float t = (Float) animation.getAnimatedValue();
        float level;
        if (t < 0.15f) {
            level = t / 0.15f;
        } else if (t < 0.6f) {
            level = 1.0f;
        } else {
            level = Math.max(0.0f, (1.0f - t) / 0.4f);
        }
        ((GradientDrawable) this.target).setAlpha(Math.round(level * 255));
    }
}
