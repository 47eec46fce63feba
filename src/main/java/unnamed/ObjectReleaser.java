/*
 * Single-method callback that is handed an object to release.
 */
package unnamed;

public interface ObjectReleaser {
    void release(Object obj);
}
