package unnamed;

/**
 * The type of MineImagePickerFragment.mineController: the host that opens the user's profile
 * editor when the mine page asks for it.
 */
public interface UserProfileListener {
    void openProfileEditor();
}
