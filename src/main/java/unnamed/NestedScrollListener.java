/*
 * Callback for nested scrolls, given consumed and unconsumed distances per axis and a type,
 * returning a boolean.
 */
package unnamed;

public interface NestedScrollListener {
    boolean onNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
