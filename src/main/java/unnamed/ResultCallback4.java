/*
 * Callback that receives a CompletableTask through its single method.
 */
package unnamed;

public interface ResultCallback4 {
    void onResult(CompletableTask packageProcessed);
}
