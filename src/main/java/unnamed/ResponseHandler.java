/*
 * Single-method callback that is given a ResponseSink and may throw any Exception.
 */
package unnamed;

public interface ResponseHandler {
    void handle(ResponseSink sink) throws Exception;
}
