/*
 * Contract for triggering the default back-press handling.
 */
package unnamed;

public interface OnBackPressedInvoker {
    void invokeDefaultOnBackPressed();
}
