/*
 * Contract for writing byte chunks, finishing the stream and awaiting it, where the wait may be
 * interrupted.
 */
package unnamed;

public interface StreamProcessor {
    void write(byte[] data) throws Exception;

    void finish();

    void await() throws InterruptedException;
}
