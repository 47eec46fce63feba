package unnamed;

import android.app.Activity;

/**
 * A main-screen tab's hold on the screen that shows it (its title bar).
 */
public class TabRoot {
    public final Activity activity;

    public TabRoot(Activity activity) {
        this.activity = activity;
    }
}
