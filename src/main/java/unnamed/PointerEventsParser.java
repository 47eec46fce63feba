/*
 * Turns a pointer-events string into the PointerEvents enum, treating null as AUTO.
 */
package unnamed;

import com.facebook.react.uimanager.PointerEvents;

import java.util.Locale;

public final class PointerEventsParser {
    public static PointerEvents parsePointerEvents(String str) {
        if (str == null) {
            return PointerEvents.AUTO;
        }
        Locale locale = Locale.US;
        MaterialUtils.checkNotNullWithSuffix(locale, "US");
        // Using Locale.US keeps upper-casing independent of the device language. Hyphens become
        // underscores, so "box-none" maps to BOX_NONE. An unknown name makes valueOf throw
        // IllegalArgumentException.
        String upperCase = str.toUpperCase(locale);
        MaterialUtils.checkNotNullWithSuffix(upperCase, "toUpperCase(...)");
        return PointerEvents.valueOf(upperCase.replace("-", "_"));
    }
}
