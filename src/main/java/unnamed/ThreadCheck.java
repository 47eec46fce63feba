/*
 * Decides, for a given thread, whether it meets some condition.
 */
package unnamed;

public interface ThreadCheck extends ThreadCheckBase {
    boolean matches(Thread thread);
}
