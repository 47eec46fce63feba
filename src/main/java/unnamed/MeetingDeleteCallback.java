package unnamed;

/**
 * Result of deleting a meeting: onSuccess when the server removed it, onFailure2 with the error
 * text otherwise.
 */
public interface MeetingDeleteCallback {
    void onSuccess(Object result);

    void onFailure2(String message);
}
