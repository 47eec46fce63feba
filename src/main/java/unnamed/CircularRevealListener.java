package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener whose behaviour depends on phase. Phase 0 forwards the animation's start and
 * end to the reveal view's own hooks. Any other phase keeps the default start handling and, at the
 * end, opens the reveal fully.
 */
public final class CircularRevealListener extends AnimatorListenerAdapter {
    public final int phase;
    public final CircularRevealView view;

    public CircularRevealListener(CircularRevealView view, int phase) {
        this.phase = phase;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.phase) {
            case 0:
                this.view.onRevealEnd();
                return;
            // Setting the radius to Float.MAX_VALUE and writing the info back leaves no circular
            // clip once the animation finishes.
            default:
                CircularRevealView circularRevealView = this.view;
                RevealInfo revealInfo = circularRevealView.getRevealInfo();
                revealInfo.radius = Float.MAX_VALUE;
                circularRevealView.setRevealInfo(revealInfo);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (this.phase) {
            case 0:
                this.view.onRevealStart();
                return;
            default:
                super.onAnimationStart(animation);
                return;
        }
    }
}
