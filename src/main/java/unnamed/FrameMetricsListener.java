/*
 * Feeds per-frame timing from the platform's frame metrics callback into counters held by a
 * ContactResultHandler. On each frame it reads the holder's flags bitmask and, for every set bit,
 * passes one metric value to recordMetric with the counter slot tied to that bit. Flags are read
 * inside the callback, so changes take effect from the next frame.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {
    public final ContactResultHandler metricsHolder;

    public FrameMetricsListener(ContactResultHandler contactResultHandler) {
        this.metricsHolder = contactResultHandler;
    }

    @Override
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int dropCountSinceLastInvocation) {
        ContactResultHandler contactResultHandler = this.metricsHolder;
        int flags = contactResultHandler.flags;
        // Bit 1<<k feeds slot k; for flags 5, slot 0 gets metric 8 and slot 2 gets metric 3, and
        // all other slots are untouched.
        if ((flags & 1) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[0], frameMetrics.getMetric(8));
        }
        if ((flags & 2) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[1], frameMetrics.getMetric(1));
        }
        if ((flags & 4) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[2], frameMetrics.getMetric(3));
        }
        if ((flags & 8) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[3], frameMetrics.getMetric(4));
        }
        if ((flags & 16) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[4], frameMetrics.getMetric(5));
        }
        // Bits 64 and 32 are tested out of order, but each test is independent, so the order
        // changes nothing.
        if ((flags & 64) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[6], frameMetrics.getMetric(7));
        }
        if ((flags & 32) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[5], frameMetrics.getMetric(6));
        }
        if ((flags & 128) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[7], frameMetrics.getMetric(0));
        }
        if ((flags & 256) != 0) {
            ContactResultHandler.recordMetric(((SparseIntArray[]) contactResultHandler.counters)[8], frameMetrics.getMetric(2));
        }
    }
}
