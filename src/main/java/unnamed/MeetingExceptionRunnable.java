package unnamed;

/**
 * Delivers the exception that stopped a meeting request to its callback.
 */
public final class MeetingExceptionRunnable implements Runnable {
    public final MeetingDeleteCallback callback;
    public final Throwable error;
    public final int kind;

    public MeetingExceptionRunnable(MeetingDeleteCallback callback, Throwable error, int kind) {
        this.callback = callback;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure(error);
    }
}
