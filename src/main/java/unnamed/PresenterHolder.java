package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A one-shot timeout for an owner screen or dialog, started when it is made: when the time runs
 * out before cancel, DispatchRunnable3 kind 17 acts on the owner by type (2 and 3: an unanswered
 * incoming or outgoing video call, 4 and 5: the same for voice; 60 s each).
 */
public final class PresenterHolder {
    public static final long CALL_TIMEOUT_MS = 60_000L;

    public final Object owner;
    public final Object presenter;
    public final int type;
    public final boolean repeat;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout;

    public PresenterHolder(Object owner, boolean repeat, int type) {
        this.owner = owner;
        this.presenter = owner;
        this.repeat = repeat;
        this.type = type;
        this.timeout = new DispatchRunnable3(this, 17);
        handler.postDelayed(timeout, CALL_TIMEOUT_MS);
    }

    public void cancel() {
        handler.removeCallbacks(timeout);
    }

    public void release() {
        cancel();
    }
}
