/*
 * Callback for a task: a result on success, an exception on failure.
 */
package unnamed;

public interface TaskCallback {

    void onSuccess(Object result);

    void onFailure(Exception exception);
}
