package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the keep-alive timeout check and the handler it runs on.
 */
public final class TimeoutWatcher {
    public final Object handler = new Handler(Looper.getMainLooper());
    public final Object runnable;

    public TimeoutWatcher(HeartbeatScheduler scheduler) {
        this.runnable = new TimeoutRunnable(scheduler, this);
    }
}
