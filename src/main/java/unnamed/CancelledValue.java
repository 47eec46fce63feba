/*
 * Wraps the CancellationException that caused a cancellation. Two shared instances with no cause
 * are created only when DebugConfig.enabled is false. In debug mode both shared fields stay null.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledValue {
    public static CancelledValue SHARED_CANCELLED;
    public static CancelledValue SHARED_CANCELLED_NO_TRACE;
    public final Throwable cause;

    static {
        if (DebugConfig.enabled) {
            SHARED_CANCELLED = null;
            SHARED_CANCELLED_NO_TRACE = null;
        } else {
            SHARED_CANCELLED = new CancelledValue(null);
            SHARED_CANCELLED_NO_TRACE = new CancelledValue(null);
        }
    }

    public CancelledValue(CancellationException cancellationException) {
        this.cause = cancellationException;
    }
}
