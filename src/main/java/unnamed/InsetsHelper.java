package unnamed;

import android.view.WindowInsetsController;

/**
 * API 30+ system bar appearance for dark full-screen pages.
 */
public final class InsetsHelper {

    private InsetsHelper() {
    }

    /** Light (white) status and navigation bar icons. */
    public static void configureInsets(WindowInsetsController controller) {
        controller.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
    }
}
