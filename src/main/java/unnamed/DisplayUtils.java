/*
 * Device and window helpers. One decides whether the running device is a Samsung model listed in
 * ExtraCroppingQuirk's table for the current SDK level. The other switches a window between
 * fitting system windows and drawing behind the system bars.
 */
package unnamed;

import android.os.Build;
import android.util.Range;
import android.view.View;
import android.view.Window;

import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk;

import java.util.LinkedHashMap;
import java.util.Locale;

public abstract class DisplayUtils {
    /**
     * Either the manufacturer or the brand may match "Samsung", ignoring case; if neither does,
     * the table is never consulted.
     */
    public static boolean isSamsungWithCroppingQuirk() {
        String manufacturer = Build.MANUFACTURER;
        MaterialUtils.checkNotNull(manufacturer, "MANUFACTURER");
        if (!manufacturer.equalsIgnoreCase("Samsung")) {
            String brand = Build.BRAND;
            MaterialUtils.checkNotNull(brand, "BRAND");
            if (!brand.equalsIgnoreCase("Samsung")) {
                return false;
            }
        }
        // Keys are upper-case model names, so Build.MODEL is upper-cased with Locale.ROOT before
        // the lookup, which keeps locale-specific case rules out of the match.
        LinkedHashMap affectedModels = ExtraCroppingQuirk.a_3;
        String model = Build.MODEL;
        MaterialUtils.checkNotNull(model, "MODEL");
        Locale locale = Locale.ROOT;
        String upperCase = model.toUpperCase(locale);
        MaterialUtils.checkNotNull(upperCase, "toUpperCase(...)");
        if (affectedModels.containsKey(upperCase)) {
            String modelKey = model.toUpperCase(locale);
            MaterialUtils.checkNotNull(modelKey, "toUpperCase(...)");
            Range range = (Range) affectedModels.get(modelKey);
            // A model mapped to a range counts only when SDK_INT lies inside it, e.g. a range of
            // 28 to 29 matches on SDK 29 but not on 30. A listed model with a null range counts on
            // every SDK level.
            if (range != null) {
                return range.contains(Integer.valueOf(Build.VERSION.SDK_INT));
            }
            return true;
        }
        return false;
    }

    public static void setFullscreen(Window window, boolean fitsSystemWindows) {
        // On API 30 and above the setting is delegated to WindowDecorApi30 and the legacy flags
        // below are not touched.
        if (Build.VERSION.SDK_INT >= 30) {
            WindowDecorApi30.setDecorFitsSystemWindows(window, fitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        // Only the three layout bits change; every other visibility bit is kept as read here.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        // 1792 = layout stable | layout hide navigation | layout fullscreen
        decorView.setSystemUiVisibility(fitsSystemWindows ? systemUiVisibility & (~1792) : systemUiVisibility | 1792);
    }
}
