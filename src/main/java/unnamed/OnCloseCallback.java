/*
 * Callback whose onClose returns a boolean outcome for a close request.
 */
package unnamed;

public interface OnCloseCallback {
    boolean onClose();
}
