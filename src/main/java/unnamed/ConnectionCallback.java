/*
 * Callbacks for connect, disconnect, error, timeout and received items; onIntercept returns a
 * boolean.
 */
package unnamed;

public interface ConnectionCallback {
    void onConnected();

    void onDisconnected();

    void onError(int code, String message);

    void onTimeout();

    void onReceived(int type, CallbackItem item);

    boolean onIntercept(CallbackItem item);
}
