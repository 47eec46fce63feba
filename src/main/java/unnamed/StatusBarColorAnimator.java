/*
 * Animates the activity window's status bar from its current color to targetColor, with
 * ArgbEvaluator interpolating and each frame handed to ColorUpdateListener. It runs as a
 * GuardedRunnable, so exceptions go to the given JSExceptionHandler.
 */
package unnamed;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.JSExceptionHandler;

public final class StatusBarColorAnimator extends GuardedRunnable {

    public final Activity activity;
    public final Integer targetColor;
    public final boolean animateIn;

    public StatusBarColorAnimator(Activity activity, Integer targetColor, boolean animateIn, JSExceptionHandler handler) {
        super(handler);
        this.activity = activity;
        this.targetColor = targetColor;
        this.animateIn = animateIn;
    }

    @Override
    public void runGuarded() {
        Window window = activity.getWindow();
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), window.getStatusBarColor(), targetColor);
        animator.addUpdateListener(new ColorUpdateListener(window, 6));
        // With animateIn the color fades over 300 ms starting at once; otherwise duration is 0 and
        // the start is delayed 300 ms, so the color switches in one step after that delay.
        if (animateIn) {
            animator.setDuration(300L).setStartDelay(0L);
        } else {
            animator.setDuration(0L).setStartDelay(300L);
        }

        animator.start();
    }

}
