/*
 * Makes the window draw edge-to-edge behind transparent system bars, then sets whether the status
 * and navigation bars use the light appearance. The insets controller for this depends on the API
 * level.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.activity.SystemBarStyle;

public class SystemBarStyler {
    public void applySystemBarStyle(SystemBarStyle statusBarStyle, SystemBarStyle navigationBarStyle, Window window, View view, boolean z, boolean z2) {
        InsetsControllerCompat insetsControllerApi30;
        MaterialUtils.checkNotNullParameter(statusBarStyle, "statusBarStyle");
        MaterialUtils.checkNotNullParameter(navigationBarStyle, "navigationBarStyle");
        MaterialUtils.checkNotNullParameter(window, "window");
        MaterialUtils.checkNotNullParameter(view, "view");
        DisplayUtils.setFullscreen(window, false);
        // Colour 0 is fully transparent, so app content shows through both bars.
        window.setStatusBarColor(0);
        window.setNavigationBarColor(0);
        FieldAccessor fieldAccessor = new FieldAccessor(view);
        // API 30 and later use the window's WindowInsetsController; older versions use the legacy
        // controller built on the window.
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 api30Controller = new InsetsControllerApi30(window.getInsetsController(), fieldAccessor);
            insetsControllerApi30 = api30Controller;
            api30Controller.window = window;
        } else {
            insetsControllerApi30 = new InsetsControllerLegacy(window, fieldAccessor);
        }
        // Passing true for z turns the light appearance off for the status bar; z2 does the same
        // for the navigation bar.
        insetsControllerApi30.setAppearanceLightStatusBars(!z);
        insetsControllerApi30.setAppearanceLightNavigationBars(!z2);
    }

    public void setupWindow(Window window) {
    }
}
