/*
 * Decides whether camera initialization should be retried, in a mode picked by the constructor's
 * int. Mode 1 wraps a TimedRetryPolicy whose fallback is a TimeoutFallbackPolicy with the same
 * timeout. Other values wrap a mode-1 instance, and mode 0 reaches through it for both the timeout
 * and the timed decision. When that timed decision refuses a retry, mode 0 inspects the error
 * before giving up.
 */
package unnamed;

import androidx.camera.core.impl.CameraValidator$CameraIdListIncorrectException;

/** 相机初始化重试策略 */
public final class CameraInitRetryPolicy implements CameraRetryPolicy {
    public final int mode;
    public final CameraRetryPolicy delegate;

    public CameraInitRetryPolicy(long timeoutMillis, int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.delegate = new TimedRetryPolicy(timeoutMillis, new TimeoutFallbackPolicy(timeoutMillis));
                return;
            default:
                // Nesting a mode-1 policy lets mode 0 reuse its timed rule and only add the final
                // error check on top.
                this.delegate = new CameraInitRetryPolicy(timeoutMillis, 1);
                return;
        }
    }

    @Override
    public final long getTimeoutMillis() {
        switch (this.mode) {
            case 0:
                return ((TimedRetryPolicy) ((CameraInitRetryPolicy) this.delegate).delegate).timeoutMillis;
            default:
                return ((TimedRetryPolicy) this.delegate).timeoutMillis;
        }
    }

    @Override
    public final RetryDecision decide(ExecutionState state) {
        switch (this.mode) {
            case 0:
                // While the timed policy still allows a retry, mode 0 retries without looking at
                // the error.
                if (((TimedRetryPolicy) ((CameraInitRetryPolicy) this.delegate).delegate).decide(state).shouldRetry) {
                    return RetryDecision.RETRY;
                }
                Throwable error = (Throwable) state.error;
                if (error instanceof CameraValidator$CameraIdListIncorrectException) {
                    CameraLogger.logMessage("CameraX", "The device might underreport the amount of the cameras. Finish the initialize task since we are already reaching the maximum number of retries.");
                    // With one or more cameras reported, for example 1, initialization ends as a
                    // success despite the mismatch. With 0 it falls through to DO_NOT_RETRY. The
                    // log line above is written in both cases.
                    if (((CameraValidator$CameraIdListIncorrectException) error).getAvailableCameraCount() > 0) {
                        return RetryDecision.COMPLETE_WITHOUT_FAILURE;
                    }
                }
                return RetryDecision.DO_NOT_RETRY;
            default:
                return ((TimedRetryPolicy) this.delegate).decide(state);
        }
    }
}
