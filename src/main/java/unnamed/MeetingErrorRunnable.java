package unnamed;

/**
 * Delivers a meeting request's error text from the server to its callback.
 */
public final class MeetingErrorRunnable implements Runnable {
    public final MeetingDeleteCallback callback;
    public final String message;
    public final int kind;

    public MeetingErrorRunnable(MeetingDeleteCallback callback, String message, int kind) {
        this.callback = callback;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onFailure2(message);
    }
}
