/*
 * Groups a view overlay, the gradient drawable shown in it and the animator that drives it, so all
 * three can be passed around and cleaned up together. The references are fixed at construction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewOverlay;

public final class OverlayAnimationHolder {
    public final ViewOverlay overlay;

    public final GradientDrawable background;

    public final ValueAnimator animator;

    public OverlayAnimationHolder(ViewOverlay viewOverlay, GradientDrawable background, ValueAnimator animator) {
        overlay = viewOverlay;
        this.background = background;
        this.animator = animator;
    }
}
