/*
 * Callback reporting progress as a line value plus received and total amounts.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int line, long received, long all);
}
