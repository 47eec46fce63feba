package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Relays ValueAnimator updates in one of two modes, fixed by whichever constructor is used and
 * stored in type. In mode 0 the animated value updates a ProgressRingDrawable through its
 * RingState and redraws it. In mode 1 the value goes to every view in the array as the property
 * chosen by AnimatedViewProperty.kind. state and targets are typed Object so both pairs fit, and
 * type decides how they are cast back. The animator must yield Float values.
 */
public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object state;
    public final Object targets;

    public ViewAnimatorUpdateListener(AnimatedViewProperty animatedViewProperty, View[] viewArr) {
        this.type = 1;
        this.state = animatedViewProperty;
        this.targets = viewArr;
    }

    public static ViewAnimatorUpdateListener forTranslationY(View... viewArr) {
        // Kind 1 selects translationY.
        return new ViewAnimatorUpdateListener(new AnimatedViewProperty(1), viewArr);
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                ProgressRingDrawable drawable = (ProgressRingDrawable) this.targets;
                RingState ring = (RingState) this.state;
                // The color is updated from the same fraction before the progress is applied, and
                // invalidateSelf then triggers a redraw with both.
                ProgressRingDrawable.updateColor(floatValue, ring);
                drawable.applyProgress(floatValue, ring, false);
                drawable.invalidateSelf();
                return;
            default:
                for (View view : (View[]) this.targets) {
                    // Kind 0 sets translationX, 1 sets translationY, 2 sets both scales to the
                    // same value, and any other kind sets alpha.
                    switch (((AnimatedViewProperty) this.state).kind) {
                        case 0:
                            view.setTranslationX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                            break;
                        case 1:
                            view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                            break;
                        case 2:
                            Float f = (Float) valueAnimator.getAnimatedValue();
                            view.setScaleX(f.floatValue());
                            view.setScaleY(f.floatValue());
                            break;
                        default:
                            view.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                            break;
                    }
                }
                return;
        }
    }

    public ViewAnimatorUpdateListener(ProgressRingDrawable drawable, RingState ring) {
        this.type = 0;
        this.targets = drawable;
        this.state = ring;
    }
}
