/*
 * One ValueAnimator update listener shared by several animations; the mode fixed at construction
 * picks how target is cast and updated on each frame. Mode and target must match or the cast
 * throws ClassCastException, and the animated value must be a Float in modes 0, 3, 4, 7 and the
 * default branch, or an Integer in modes 1 and 6.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;

    public AnimationUpdateHandler(Object target, int i) {
        this.mode = i;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any mode outside 0 to 7 falls to the default branch, which treats target as a TextView.
        switch (this.mode) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SheetBackground background = ((BottomSheetBehavior) this.target).i;
                // With no sheet background set, this frame does nothing instead of failing.
                if (background != null) {
                    background.setFraction(floatValue);
                    return;
                }
                return;
            case 1:
                ((CollapsingToolbarLayout) this.target).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            case 2:
                ((View) this.target).invalidate();
                return;
            case 3:
                // Scales the animated float to an 8-bit alpha and truncates it, so 0.5 gives 127.5
                // and then 127. Both layers get the same alpha before the host view is
                // invalidated.
                int floatValue2 = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 255.0f);
                FadeTarget fadeTarget = (FadeTarget) this.target;
                fadeTarget.firstLayer.setAlpha(floatValue2);
                fadeTarget.secondLayer.setAlpha(floatValue2);
                fadeTarget.hostView.invalidate();
                return;
            case 4:
                ProgressPlayer progressPlayer = (ProgressPlayer) this.target;
                progressPlayer.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Play time is derived from the fraction and the animator's duration before the
                // progress is applied, e.g. 0.25 with a duration of 400 gives 100.
                progressPlayer.playTime = (long) (progressPlayer.progress * progressPlayer.animator.getDuration());
                progressPlayer.setProgress(progressPlayer.progress);
                progressPlayer.flush();
                return;
            case 5:
                StringTarget stringTarget = (StringTarget) this.target;
                ValueListener valueListener = stringTarget.listener;
                if (valueListener != null) {
                    // This mode ignores the animated value and forwards the source's current value
                    // instead, and only when a listener is set.
                    valueListener.onValue(stringTarget.source.currentValue());
                    return;
                }
                return;
            case 6:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 7:
                ((TextInputLayout) this.target).w1.p(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View view = (TextView) this.target;
                // The same factor goes to both axes, so the text scales uniformly.
                view.setScaleX(floatValue3);
                view.setScaleY(floatValue3);
                return;
        }
    }
}
