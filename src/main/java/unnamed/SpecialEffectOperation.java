/*
 * Base for an effect run on a ViewGroup container, with start and end hooks, optional commit and
 * back-progress hooks, and cancelled and finished flags.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class SpecialEffectOperation {
    public boolean cancelled;
    public boolean finished;

    public boolean isSeekable() {
        // The runtime type check alone decides seekability.
        return this instanceof androidx.fragment.app.e;
    }

    public void onCommit(ViewGroup container) {
        // No-op by default.
    }

    public abstract void onEnd(ViewGroup container);

    public abstract void onStart(ViewGroup container);

    public void onBackProgressed(BackEventCompat backEvent, ViewGroup container) {
        // No-op by default.
    }
}
