/*
 * Keeps an elapsed time as hours, minutes, seconds and centiseconds, driven by a Handler tied to
 * the Looper of the constructing thread. start clears the counters and schedules tickTask one
 * second later; stop removes any pending post of tickTask.
 */
package unnamed;

import android.os.Handler;

import com.vc.sdk.iface.IReceiveEventListener;

public final class CallDurationTimer {
    public final int type;
    public final IReceiveEventListener listener;
    public int hours, minutes, seconds, centiseconds;
    public Handler handler = null;
    public BackgroundTask3 tickTask = null;

    public CallDurationTimer(final IReceiveEventListener listener,
                      final int type) {
        this.type = type;
        this.listener = listener;

        hours = 0;
        minutes = 0;
        seconds = 0;
        centiseconds = 0;

        handler = new Handler();
        tickTask = new BackgroundTask3(this,  1);
    }

    /**
     * Values below 10 are passed with a "0" string and larger ones with an empty string.
     */
    public static String padTwoDigits(final int x) {
        if (x < 10) {
            return ModMenu.concatStringInt(x, "0");
        }
        return ModMenu.concatStringInt(x, "");
    }

    public final void start() {
        // Stopping first drops a pending tick, so calling start twice does not leave two ticks
        // queued.
        stop();
        hours = 0;
        minutes = 0;
        seconds = 0;
        centiseconds = 0;
        handler.postDelayed(tickTask, 1000L);
    }

    public final void stop() {
        handler.removeCallbacks(tickTask);
    }
}
