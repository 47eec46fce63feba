package unnamed;

import android.os.Handler;
import android.util.Log;

/**
 * Checks once a second whether the keep-alive answers stopped for longer than the timeout; if so,
 * tells the scheduler's observer that the link is lost and stops checking.
 */
public final class TimeoutRunnable implements Runnable {
    public final HeartbeatScheduler scheduler;
    public final TimeoutWatcher watcher;

    public TimeoutRunnable(HeartbeatScheduler scheduler, TimeoutWatcher watcher) {
        this.scheduler = scheduler;
        this.watcher = watcher;
    }

    @Override
    public final void run() {
        if (scheduler.stopped) {
            return;
        }
        long now = System.currentTimeMillis();
        // The first check after a start begins the count.
        long last = scheduler.lastResponseTime.get();
        if (last == 0L) {
            scheduler.lastResponseTime.compareAndSet(0L, now);
            last = now;
        }
        if (now - last >= HeartbeatScheduler.timeout) {
            Log.w("uk3", "【IMCORE-TCP】心跳超时(" + (now - last) + "ms)，网络连接已断开.");
            scheduler.stop();
            if (scheduler.observer != null) {
                scheduler.observer.update(null, null);
            }
            return;
        }
        ((Handler) watcher.handler).postDelayed(this, 1000L);
    }
}
