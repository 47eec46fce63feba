package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The IM link's keep-alive: while logged in, sends a keep-alive every interval ms, and its
 * timeoutWatcher tells observer that the link is lost when no keep-alive answer came for timeout ms.
 */
public final class HeartbeatScheduler {
    public static int interval = 5000;
    public static int timeout = 8000;
    public static volatile HeartbeatScheduler instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    // Time of the last keep-alive answer; 0 until the first one after a start.
    public final AtomicLong lastResponseTime = new AtomicLong(0L);
    public final TimeoutWatcher timeoutWatcher = new TimeoutWatcher(this);
    public boolean stopped = true;
    public Observer observer = null;

    public final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            if (stopped) {
                return;
            }
            AppExecutors.post(new Runnable() {
                @Override
                public void run() {
                    int code = ClientCore.getInstance().sendKeepAlive();
                    if (ImLinkState.debug) {
                        Log.d("uk3", "【IMCORE-TCP】心跳包已发出, code=" + code);
                    }
                }
            });
            handler.postDelayed(this, interval);
        }
    };

    public static HeartbeatScheduler getInstance() {
        if (instance == null) {
            synchronized (HeartbeatScheduler.class) {
                if (instance == null) {
                    instance = new HeartbeatScheduler();
                }
            }
        }
        return instance;
    }

    public final void stop() {
        handler.removeCallbacks(keepAliveRunnable);
        ((Handler) timeoutWatcher.handler).removeCallbacks((TimeoutRunnable) timeoutWatcher.runnable);
        lastResponseTime.set(0L);
        stopped = true;
    }
}
