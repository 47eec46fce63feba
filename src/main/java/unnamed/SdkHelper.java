package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

/**
 * API 30+ replacements for the deprecated system-UI layout flags.
 */
public final class SdkHelper {

    private SdkHelper() {
    }

    /** The content is laid out under the system bars (was LAYOUT_STABLE | LAYOUT_FULLSCREEN). */
    public static void apply(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** The content is laid out under the status and navigation bars. */
    public static void applyEdgeToEdge(Window window) {
        window.setDecorFitsSystemWindows(false);
    }

    /** Content under the system bars, with dark bar icons (was LIGHT_STATUS_BAR | LIGHT_NAVIGATION_BAR). */
    public static void applySystemBarAppearance(Window window) {
        window.setDecorFitsSystemWindows(false);
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            int light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
                    | WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS;
            controller.setSystemBarsAppearance(light, light);
        }
    }
}
