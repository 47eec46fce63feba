/*
 * Converts and copies locale lists between Android Configuration objects and AppLocales, passing
 * through language-tag strings in both directions.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.LocaleList;

public abstract class ConfigurationLocales {
    public static void updateLocales(Configuration configuration, Configuration configuration2, Configuration configuration3) {
        LocaleList locales = configuration.getLocales();
        LocaleList locales2 = configuration2.getLocales();
        // If the lists are equal, the third configuration is left untouched.
        if (locales.equals(locales2)) {
            return;
        }
        configuration3.setLocales(locales2);
        // The single legacy locale field is copied as well, so code reading it agrees with the new
        // list.
        configuration3.locale = configuration2.locale;
    }

    public static AppLocales toAppLocales(Configuration configuration) {
        // The list becomes a comma-separated language-tag string, which AppLocales parses back.
        return AppLocales.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static void setDefaultLocales(AppLocales appLocales) {
        LocaleList.setDefault(LocaleList.forLanguageTags(appLocales.impl.locales.toLanguageTags()));
    }

    public static void setLocales(Configuration configuration, AppLocales appLocales) {
        configuration.setLocales(LocaleList.forLanguageTags(appLocales.impl.locales.toLanguageTags()));
    }
}
