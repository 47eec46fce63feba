/*
 * Callback that receives a Subscriber once a result is available.
 */
package unnamed;

public interface ResultCallback7 {
    void onResult(Subscriber subscriber);
}
