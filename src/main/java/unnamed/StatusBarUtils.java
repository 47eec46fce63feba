package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

/**
 * Status bar helpers: height, placeholder views that stand in for it, and its style.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Sizes a placeholder view (if present) to the status bar's height. */
    public static void applyPlaceholder(View placeholder) {
        if (placeholder == null) {
            return;
        }
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        if (params != null) {
            params.height = getStatusBarHeight(placeholder.getContext());
            placeholder.setLayoutParams(params);
        }
    }

    public static void adjustPlaceholder(View placeholder) {
        applyPlaceholder(placeholder);
    }

    /** A transparent status bar drawn over by the page, with dark icons for a light page. */
    public static void applyStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
        WindowInsetsController controller = window.getInsetsController();
        if (controller != null) {
            controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
                    WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
        }
    }

    /** An immersive, transparent status bar for a full-screen page. */
    public static void applyTo(Window window) {
        WindowHelper.setTransparent(window);
    }
}
