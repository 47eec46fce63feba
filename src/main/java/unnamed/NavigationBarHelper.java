package unnamed;

/**
 * What a Flutter page of the main screen asks of the screen's bottom navigation: show or hide it
 * (as the page leaves or enters full screen), bring it in line with the page's state, and put the
 * full-screen window back after the screen comes back.
 */
public interface NavigationBarHelper {

    void setNavigationVisible(boolean visible);

    void refreshNavigation();

    void restoreFullScreen();
}
