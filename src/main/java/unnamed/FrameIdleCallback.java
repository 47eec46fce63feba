/*
 * Runs a frame's idle callbacks on the timer manager while the frame still has time left, passing
 * the frame start in wall-clock time; setting cancelled stops a pending run.
 */
package unnamed;

import android.os.SystemClock;

import com.facebook.react.modules.core.JavaTimerManager;

public final class FrameIdleCallback implements Runnable {
    public volatile boolean cancelled;
    public final JavaTimerManager timerManager;
    public final long frameTimeNanos;

    public FrameIdleCallback(JavaTimerManager javaTimerManager, long frameTimeNanos) {
        this.timerManager = javaTimerManager;
        this.frameTimeNanos = frameTimeNanos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!cancelled) {
            long frameTimeMillis = frameTimeNanos / 1000000;
            long timeSinceFrame = SystemClock.uptimeMillis() - frameTimeMillis;
            // Frame time is on the uptime clock, so subtracting the elapsed time from the current
            // wall-clock time gives the frame start in currentTimeMillis terms.
            long frameStartTime = System.currentTimeMillis() - timeSinceFrame;
            // Only run idle callbacks while at least a millisecond of the frame budget is left
            if (!(16.666666F - timeSinceFrame < 1.0F)) {
                JavaTimerManager timerManager = this.timerManager;
                boolean sendIdleEvents;
                synchronized (timerManager.f) {
                    sendIdleEvents = timerManager.o;
                }
                if (sendIdleEvents) {
                    this.timerManager.b.callIdleCallbacks(frameStartTime);
                }
                // Only this path clears l: 5 ms after the frame, 11.67 ms remain and it gets here,
                // while at 16 ms only 0.67 ms remain and l stays set.
                this.timerManager.l = null;
                return;
            }
        }
    }
}
