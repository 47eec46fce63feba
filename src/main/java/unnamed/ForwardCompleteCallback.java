package unnamed;

import android.app.Activity;

import java.util.Observable;
import java.util.Observer;

/**
 * Told by ForwardHelper that a forwarded message was sent (kind 7: the short video player's
 * forward): the "forwarded" toast is shown on the screen's main thread.
 */
public final class ForwardCompleteCallback implements Observer {
    public final Object target;
    public final int kind;

    public ForwardCompleteCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        Activity activity = (Activity) target;
        activity.runOnUiThread(new DispatchRunnable(new VoiceViewClickListener(activity, kind), 16));
    }
}
