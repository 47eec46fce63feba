/*
 * Job contract exposing its parent and a cancel attempt with a cause.
 */
package unnamed;

public interface CancellableJob extends im1 {
    ParentJob getParent();

    boolean tryCancel(Throwable th);
}
