package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;

/**
 * Makes the window's status and navigation bars transparent and sets whether their icons are drawn
 * for light backgrounds. On API 30 and above this goes through the window's insets controller; on
 * older versions a legacy controller is used. The dark flags are inverted, so a dark bar gets
 * setLight…Bars(false).
 */
public class SystemBarStyler2 extends SystemBarStyler {
    @Override
    public void applySystemBarStyle(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark) {
        Intrinsics.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        Intrinsics.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        Intrinsics.checkNotNullParameter(window, "window");
        Intrinsics.checkNotNullParameter(view, "view");
        DisplayUtils.setFullscreen(window, false);
        // A color of 0 is fully transparent, so the content shows through both bars.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        WindowHelper.configure(window);
        // Contrast enforcement is turned on only when navigationBarStyle.a is 0.
        window.setNavigationBarContrastEnforced(navigationBarStyle.a == 0);
        FieldAccessor fieldAccessor = new FieldAccessor(view);
        BarAppearanceController controller;
        if (Build.VERSION.SDK_INT >= 30) {
            BarAppearanceControllerApi30 api30Controller = new BarAppearanceControllerApi30(window.getInsetsController(), fieldAccessor);
            // The API 30 controller also gets the window set on it after construction.
            api30Controller.window = window;
            controller = api30Controller;
        } else {
            controller = new BarAppearanceControllerLegacy(window, fieldAccessor);
        }
        controller.setLightStatusBars(!statusBarIsDark);
        controller.setLightNavigationBars(!navigationBarIsDark);
    }
}
