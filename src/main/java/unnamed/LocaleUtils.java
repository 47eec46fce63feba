/*
 * Resolves requested locale strings against the locales that ICU and the JDK report as available.
 * Each request is parsed and canonicalized by LocaleParser and stripped of extensions. It is then
 * matched either through ICU's acceptLanguage or by trimming subtags in findFallbackLocale against
 * the JDK tag list. Results keep the caller's original strings, except findBestLocale, which
 * returns a matched locale with the extension tag of the winning request.
 */
package unnamed;

import android.icu.util.ULocale;

import com.facebook.hermes.intl.JSRangeErrorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class LocaleUtils {

    /**
     * Trims subtags from the right until the tag appears in availableTags, and returns an empty
     * string when nothing matches. For example, with en available, the input en-x-foo first cuts
     * at its last hyphen (index 4), finds a hyphen two places earlier, cuts at index 2 instead and
     * gives en. Each pass shortens the string, so the loop ends.
     */
    public static String findFallbackLocale(final String _locale, final String[] availableTags) {
        String locale = _locale;
        while (true) {
            if (Arrays.asList(availableTags).indexOf(locale) > -1) {
                break;
            }

            int idx = locale.lastIndexOf("-");
            if (idx < 0) {
                locale = "";
                break;
            }
            // also strip a single-character subtag in front of the last one
            if (idx >= 2 && locale.charAt(idx - 2) == '-') {
                idx -= 2;
            }
            locale = locale.substring(0, idx);
        }
        return locale;
    }

    /**
     * Returns the first requested locale that matches one of the available
     * locales, or the default format locale if none does.
     *
     * @param requestedLocales a list of locales.
     * @return the matched locale, with the extension tag of the request it came from.
     */
    public static LocaleResult findBestLocale(String[] requestedLocales) throws JSRangeErrorException {

        // Starts with these constructor values; when no request matches, only the locale is
        // replaced, and no extension tag is set on that path.
        LocaleResult result = new LocaleResult(20, false);

        for (String requestedLocale : requestedLocales) {
            LocaleWrapper requestedL = LocaleParser.parse(requestedLocale);
            ULocale[] availableLocales = ULocale.getAvailableLocales();
            requestedL.canonicalize();

            ULocale[] locales = new ULocale[1];
            locales[0] = new ULocale.Builder().setLocale(requestedL.locale).clearExtensions().build();
            boolean[] foundLocales = new boolean[1];
            ULocale found = ULocale.acceptLanguage(locales, availableLocales, foundLocales);
            // A true flag from acceptLanguage makes the match count as a miss, so this request is
            // skipped and the next one is tried.
            if (foundLocales[0] == true) found = null;

            if (found != null) {
                result.locale = new LocaleWrapper(found);
                result.resolvedTag = requestedL.getExtensionTag();
                return result;
            }
        }

        ULocale defaultLoc = ULocale.getDefault(ULocale.Category.FORMAT);
        result.locale = new LocaleWrapper(defaultLoc);
        return result;
    }

    /**
     * Keeps each request that acceptLanguage matches under the same rule as findBestLocale, in the
     * given order and original spelling; duplicates stay.
     */
    public static String[] filterSupportedLocales(String[] requestedLocales) throws JSRangeErrorException {
        ArrayList<String> supported = new ArrayList<>();
        for (String requestedLocale : requestedLocales) {
            LocaleWrapper requestedL = LocaleParser.parse(requestedLocale);
            ULocale[] availableLocales = ULocale.getAvailableLocales();
            requestedL.canonicalize();

            ULocale[] locales = new ULocale[1];
            locales[0] = new ULocale.Builder().setLocale(requestedL.locale).clearExtensions().build();
            boolean[] foundLocales = new boolean[1];
            ULocale found = ULocale.acceptLanguage(locales, availableLocales, foundLocales);
            if (foundLocales[0] == true) found = null;

            if (found != null) {
                supported.add(requestedLocale);
            }
        }
        return supported.toArray(new String[supported.size()]);
    }


    public static String[] getAvailableLanguageTags() {
        ArrayList<String> tags = new ArrayList<>();

        Locale[] rawlist = Locale.getAvailableLocales();
        for (Locale loc : rawlist) {
            tags.add(loc.toLanguageTag());
        }

        return tags.toArray(new String[tags.size()]);
    }

    public static String[] filterLocalesByTag(final String[] requestedLocales) throws JSRangeErrorException {
        ArrayList<String> supported = new ArrayList<>();

        String[] localeList = getAvailableLanguageTags();

        for (String _locale : requestedLocales) {
            // remove unicode extensions and other junk
            LocaleWrapper parsedLocale = LocaleParser.parse(_locale);
            parsedLocale.canonicalize();

            ULocale.Builder builder = new ULocale.Builder();
            builder.setLocale(parsedLocale.locale);
            builder.clearExtensions();
            String locale = builder.build().toLanguageTag();

            // An empty result means no prefix of the tag is available, so the request is dropped;
            // otherwise the unmodified request string is kept.
            locale = LocaleUtils.findFallbackLocale(locale, localeList);
            if (locale != null && !locale.isEmpty()) supported.add(_locale);
        }
        return supported.toArray(new String[supported.size()]);
    }
}
