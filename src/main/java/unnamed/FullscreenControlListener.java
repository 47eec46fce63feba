package unnamed;

/**
 * The type of MineImagePickerFragment.mineHelper: the page hosting the mine fragment, which
 * refreshes and shows or hides its bottom navigation and the system bars when the page asks.
 */
public interface FullscreenControlListener {
    void refreshNavigation();

    void setNavigationVisible(boolean visible);

    void setSystemUiVisible(boolean visible);
}
