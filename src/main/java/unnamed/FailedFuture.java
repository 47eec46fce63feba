/*
 * A future already completed with failure: isSuccess is always false, and cause returns the
 * throwable passed to the constructor, which is checked before it is stored.
 */
package unnamed;

/**
 * A future that has already completed with a failure.
 */
public final class FailedFuture extends CompletedChannelFuture {
    public final Throwable cause;

    public FailedFuture(LoggerHolder executor, Throwable cause) {
        super(executor);
        ArgChecks.checkNotNull(cause, "cause");
        this.cause = cause;
    }

    @Override
    public final Throwable cause() {
        return cause;
    }

    @Override
    public final boolean isSuccess() {
        return false;
    }
}
