/*
 * Mirrors a running animation into the host's animations SparseArray: the animation is stored
 * under animationId when it starts and that key is removed when it ends; repeats change nothing.
 */
package unnamed;

import android.util.SparseArray;
import android.view.animation.Animation;

public final class AnimationCleanupListener implements Animation.AnimationListener {
    public final int animationId;
    public final AnimationHost host;

    public AnimationCleanupListener(AnimationHost host, int animationId) {
        this.host = host;
        this.animationId = animationId;
    }

    /**
     * The animation must be a ViewAnimation or the cast throws; a later start with the same id
     * replaces the stored one.
     */
    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        ((SparseArray) this.host.animations).put(this.animationId, (ViewAnimation) animation);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        ((SparseArray) this.host.animations).remove(this.animationId);
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }
}
