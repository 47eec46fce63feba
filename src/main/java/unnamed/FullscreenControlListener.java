package unnamed;

/**
 * The type of MineImagePickerFragment.mineHelper; nothing is called on it.
 */
public interface FullscreenControlListener {
}
