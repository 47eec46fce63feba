/*
 * Adapts the platform Animatable2 animation callback to a ValueListener. Each start and end event
 * is forwarded to it with the same drawable.
 */
package unnamed;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

public final class AnimationCallbackAdapter extends Animatable2.AnimationCallback {
    /**
     * Every event calls this listener with no null check, so a null listener throws on the first
     * start or end.
     */
    public final ValueListener callback;

    public AnimationCallbackAdapter(ValueListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        callback.onEnd(drawable);
    }

    @Override
    public void onAnimationStart(Drawable drawable) {
        callback.onStart(drawable);
    }
}
