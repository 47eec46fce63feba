package unnamed;

/**
 * Delivers a meeting request's success to its callback (kind 1: no result; kind 2: result).
 */
public final class MeetingSuccessRunnable implements Runnable {
    public final MeetingDeleteCallback callback;
    public final Object result;
    public final int kind;

    public MeetingSuccessRunnable(MeetingDeleteCallback callback, int kind) {
        this(callback, null, kind);
    }

    public MeetingSuccessRunnable(MeetingDeleteCallback callback, Object result, int kind) {
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        callback.onSuccess(kind == 1 ? null : result);
    }
}
