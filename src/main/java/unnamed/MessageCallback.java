/*
 * Delivers one result object to its receiver through onResult.
 */
package unnamed;

public interface MessageCallback {
    void onResult(Object result);
}
