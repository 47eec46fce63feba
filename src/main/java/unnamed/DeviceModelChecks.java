/*
 * Static helpers. toTypeIndex maps a single-bit type flag to its bit position. The other two
 * methods check whether the running device's manufacturer or brand, plus its model, match the
 * quirk model collections held by ExtraSupportedSurfaceCombinationsQuirk.
 */
package unnamed;

import android.os.Build;

import androidx.camera.camera2.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;

import java.util.Locale;
import java.util.Set;

public abstract class DeviceModelChecks {
    /**
     * Gets the corresponding type index from the specified type flag.
     */
    public static int toTypeIndex(int type) {
        // Only the nine single-bit values from 1 to 256 are accepted, and each maps to its bit
        // position, so 16 gives 4. Zero, combined flags such as 3, and higher bits such as 512
        // throw IllegalArgumentException with the value appended.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 4:
                return 2;
            case 8:
                return 3;
            case 16:
                return 4;
            case 32:
                return 5;
            case 64:
                return 6;
            case 128:
                return 7;
            case 256:
                return 8;
            default:
                throw new IllegalArgumentException(MiscUtils2.appendInt(type,
                        "type needs to be >= FIRST and <= LAST, type="));
        }
    }

    /**
     * Whether it's a device that needs to set the extra quirk.
     */
    public static boolean isGoogleQuirkModel() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Google") || Build.BRAND.equalsIgnoreCase(
                "Google")) {
            // Either manufacturer or brand may match, ignoring case. The model is uppercased with
            // Locale.ROOT so the result does not depend on the device locale, and it is then
            // looked up whole with contains in c.
            String model = Build.MODEL.toUpperCase(Locale.ROOT);
            return ExtraSupportedSurfaceCombinationsQuirk.c.contains(model);
        }
        return false;
    }

    /**
     * Whether it's a device that needs to set the extra quirk.
     */
    public static boolean isSamsungQuirkModel() {
        if (Build.MANUFACTURER.equalsIgnoreCase("Samsung") || Build.BRAND.equalsIgnoreCase(
                "Samsung")) {
            String model = Build.MODEL.toUpperCase(Locale.ROOT);
            // The result is true as soon as Strings.contains reports a match between the
            // uppercased model and any entry of d. If no entry matches, or the device is not
            // Samsung, the result is false.
            for (String quirkModel : (Set<String>) ExtraSupportedSurfaceCombinationsQuirk.d) {
                if (Strings.contains(model, quirkModel, false)) {
                    return true;
                }
            }
        }
        return false;
    }
}
