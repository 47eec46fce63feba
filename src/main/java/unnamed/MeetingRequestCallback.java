/*
 * Receives the outcome of a request: a failure message or a success result.
 */
package unnamed;

public interface MeetingRequestCallback {
    void onFailure2(String message);

    void onSuccess(Object result);
}
