package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The IM link's automatic re-login: reconnectTask (an AutoReLoginTask at step 0) sends the login
 * again and reschedules itself every 3 seconds until a login answer of success removes it.
 */
public final class CameraSession {
    public static volatile CameraSession instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final AutoReLoginTask reconnectTask = new AutoReLoginTask(this, 0, (byte) 0);
    // A login attempt of this cycle is under way.
    public boolean reconnecting = false;

    public static void init() {
        getInstance();
    }

    public static CameraSession getInstance() {
        if (instance == null) {
            synchronized (CameraSession.class) {
                if (instance == null) {
                    instance = new CameraSession();
                }
            }
        }
        return instance;
    }

    /**
     * Starts the cycle, at once or after the 3-second pause; a cycle already pending is replaced.
     */
    public final void start(boolean immediately) {
        handler.removeCallbacks(reconnectTask);
        handler.postDelayed(reconnectTask, immediately ? 0L : 3000L);
    }

    public final void stop() {
        handler.removeCallbacks(reconnectTask);
        reconnecting = false;
    }
}
