/*
 * Starts a group of view animations together and can cancel them as a group. start() applies the
 * shared delay, interpolator and update callback to each AnimatorEntry, then starts that entry's
 * view animator. The started flag makes repeated start() calls no-ops until clear() cancels every
 * entry and resets the flag.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public final class AnimationSet2 {
    public final ArrayList listeners = new ArrayList();
    public AnimationSetListener listener;
    public Interpolator interpolator;
    /**
     * A negative delay, including the default -1, leaves each entry's own delay untouched.
     */
    public long delay = -1;
    public boolean started;
    public final AnimationSetCallback updateListener
            = new AnimationSetCallback(this);

    public final void clear() {
        if(started) {
            for (AnimatorEntry e : (Iterable<AnimatorEntry>) listeners) {
                e.cancel();
            }
            started = false;
        }
    }

    public final void start() {
        if (started) {
            return;
        }
        for (AnimatorEntry e : (Iterable<AnimatorEntry>) listeners) {
            if(delay >= 0L) {
                e.setDelay(delay);
            }
            if(interpolator != null) {
                View a = (View) e.viewRef.get();
                if (a != null) {
                    a.animate().setInterpolator(interpolator);
                }
            }
            // The shared updateListener is attached only when an outer listener is set, so entries
            // get no callback otherwise.
            if(listener != null) {
                e.setListener(updateListener);
            }
            View v = (View) e.viewRef.get();
            if (v != null) {
                v.animate().start();
            }
        }
        started = true;
    }

}
