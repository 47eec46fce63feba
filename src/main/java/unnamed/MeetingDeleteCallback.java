package unnamed;

/**
 * Result of a meeting request run on MeetingManager's executor, delivered on the main thread:
 * onSuccess with the request's result (a MeetingInfo, or null), onFailure2 with the server's error
 * text, onFailure with the exception that stopped the request.
 */
public interface MeetingDeleteCallback {
    void onSuccess(Object result);

    void onFailure2(String message);

    void onFailure(Throwable error);
}
