/*
 * Reacts to animator end and repeat events for an IndicatorView, with mode selecting which event
 * does extra work beyond the base class call.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Indicator 动画监听器
 */
public final class IndicatorAnimatorListener extends AnimatorListenerAdapter {
    
    public final IndicatorView indicator;
    /**
     * 1 resets the indicator and notifies its callback on end, 0 advances the color offset on
     * repeat, and other values only call the base class.
     */
    public final int mode;
    
    public IndicatorAnimatorListener(final IndicatorView indicatorView, int mode) {
        this.mode = mode;
        this.indicator = indicatorView;
    }
    
    @Override
    public void onAnimationEnd(final Animator animation) {
        switch (mode) {
            case 1:
                super.onAnimationEnd(animation);
                this.indicator.reset();
                final ValueListener vlistener = this.indicator.callback;
                if (vlistener != null) {
                    // The callback is optional; when set, it receives the indicator's owner after
                    // the reset.
                    vlistener.onAnimationFinished(this.indicator.owner);
                }
                break;
                
            default:
                super.onAnimationEnd(animation);
                break;
                
        }
    }
    
    @Override
    public void onAnimationRepeat(final Animator animation) {
        switch (mode) {
            case 0:
                super.onAnimationRepeat(animation);
                final IndicatorView indicator = this.indicator;
                // Shifts the starting color by four on each repeat, wrapping at the palette size.
                // With 6 colors the offset runs 0, 4, 2, 0. The colors array must be non-empty,
                // since its length is the divisor.
                indicator.colorIndexOffset = (indicator.colorIndexOffset + 4) % indicator.spec.colors.length;
                break;
                
            default:
                super.onAnimationRepeat(animation);
                break;
                
        }
    }
}
