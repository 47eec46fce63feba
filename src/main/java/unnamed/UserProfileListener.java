package unnamed;

/**
 * The type of MineImagePickerFragment.mineController; nothing is called on it.
 */
public interface UserProfileListener {
}
