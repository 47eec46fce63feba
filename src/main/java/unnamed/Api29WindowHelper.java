package unnamed;

import android.view.Window;

/**
 * API 29+ window settings.
 */
public final class Api29WindowHelper {

    private Api29WindowHelper() {
    }

    /** No contrast scrims behind the transparent system bars. */
    public static void apply(Window window) {
        window.setStatusBarContrastEnforced(false);
        window.setNavigationBarContrastEnforced(false);
    }
}
