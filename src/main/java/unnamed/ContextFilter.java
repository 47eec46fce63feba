/*
 * Predicate over session contexts, with a shared default SparseBuffer constant.
 */
package unnamed;

public interface ContextFilter {
    static final SparseBuffer DEFAULT_FILTER = new SparseBuffer(15);

    public boolean matches(SessionContext sessionContext);
}
