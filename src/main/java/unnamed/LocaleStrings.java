/*
 * Keeps an in-memory table of UI strings keyed by translation key and language code, which is
 * filled through addTranslations and addBilingual and looked up by translate. The active language
 * comes from a saved preference, or else from the device locales, and is reduced by normalize to
 * one of seventeen base codes. translateView walks a view tree and swaps any text or hint found in
 * textKeys for its translation. The two static maps are shared by all callers and are filled in a
 * static initializer, so they hold entries before any method runs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.LocaleList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public abstract class LocaleStrings {

    private static final String LANGUAGE_PREF = "app_language";
    private static final String FALLBACK_LANGUAGE_PREF = "flutter_prefs_app_language";
    private static final String PREFS = "flutter_prefs";
    private static final String DEFAULT_LANGUAGE = "zh";

    // key -> (language code -> text)
    public static final HashMap<String, Map<String, String>> translations = new HashMap<>();
    // displayed text -> translation key
    public static final HashMap<String, String> textKeys = new HashMap<>();
    static { AppTexts.register(); }

    public static void addTextKey(String text, String key) {
        textKeys.put(text, key);
    }

    /**
     * A null context skips preferences entirely. A blank primary value tries the second key before
     * using the device language.
     */
    public static String currentLanguage(Context context) {
        if (context == null) return detectSystemLanguage();

        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String saved = prefs.getString(LANGUAGE_PREF, null);
        if (saved == null || saved.trim().length() == 0) {
            saved = prefs.getString(FALLBACK_LANGUAGE_PREF, null);
        }
        if (saved == null || saved.trim().length() == 0) return detectSystemLanguage();
        // A saved but unsupported language falls back to the default
        String language = normalize(saved);
        return language == null ? DEFAULT_LANGUAGE : language;
    }

    public static String formatText(Context context, String key, Object... args) {
        // Locale.ROOT keeps number formatting the same whatever the device locale is. A key with
        // no entry is itself used as the format string.
        return String.format(Locale.ROOT, translate(context, key), args);
    }

    public static void translateView(Context context, View root) {
        if (context == null || root == null) return;
        if (root instanceof TextView) {
            TextView text = (TextView) root;
            CharSequence current = text.getText();
            // The match is on the exact displayed string, so text not registered through
            // addTextKey is left unchanged.
            String key = current == null ? null : textKeys.get(current.toString());
            if (key != null) text.setText(translate(context, key));
            CharSequence hint = text.getHint();
            String hintKey = hint == null ? null : textKeys.get(hint.toString());
            if (hintKey != null) text.setHint(translate(context, hintKey));
        }
        // Children are visited depth-first, so one call covers a whole layout.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                translateView(context, group.getChildAt(i));
            }
        }
    }

    public static void addTranslations(
        String key,
        String zh,
        String en,
        String ja,
        String ko,
        String th,
        String vi,
        String ms,
        String hi,
        String id,
        String fil,
        String ar,
        String es,
        String pt,
        String fr,
        String de,
        String ru,
        String it) {
        Map<String, String> map = LogUtils.toParams("zh", zh, "en", en);
        map.put("ja", ja);
        map.put("ko", ko);
        map.put("th", th);
        map.put("vi", vi);
        map.put("ms", ms);
        map.put("hi", hi);
        map.put("id", id);
        map.put("fil", fil);
        map.put("ar", ar);
        map.put("es", es);
        map.put("pt", pt);
        map.put("fr", fr);
        map.put("de", de);
        map.put("ru", ru);
        map.put("it", it);
        // Any earlier entry for the same key is replaced, not merged.
        translations.put(key, map);
    }

    public static void addBilingual(String key, String zh, String en) {
        Map<String, String> map = LogUtils.toParams("zh", zh, "en", en);
        // Only Chinese and English are stored, so other languages reach the English fallback in
        // translate.
        translations.put(key, map);
    }

    // Returns the supported base language code, or null if unsupported
    public static String normalize(String language) {
        if (language == null || language.trim().length() == 0) return null;
        // Region and script suffixes are dropped, so "zh-Hant-TW" and "zh_TW" both become "zh".
        String base = language.trim().toLowerCase(Locale.ROOT).replace('_', '-').split("-")[0];
        if ("tl".equals(base)) base = "fil";
        switch (base) {
            case "ar":
            case "de":
            case "en":
            case "es":
            case "fr":
            case "hi":
            case "id":
            case "it":
            case "ja":
            case "ko":
            case "ms":
            case "pt":
            case "ru":
            case "th":
            case "vi":
            case "zh":
            case "fil":
                return base;
            default:
                return null;
        }
    }

    public static String detectSystemLanguage() {
        LocaleList locales = LocaleList.getDefault();
        // Preferred locales are checked in order, so a list of an unsupported language followed by
        // "fr-CA" yields "fr".
        for (int i = 0; i < locales.size(); i++) {
            String language = normalize(locales.get(i).getLanguage());
            if (language != null) return language;
        }
        String language = normalize(Locale.getDefault().getLanguage());
        return language == null ? "en" : language;
    }

    public static String translate(Context context, String key) {
        Map<String, String> map = translations.get(key);
        if (map == null) return key;
        // The preference is read again on every call, so a language change applies to the next
        // lookup without a reload.
        String language = currentLanguage(context);
        String value = map.get(language);
        // The fallback order is the current language, then English, then Chinese, then the raw
        // key.
        if (value != null && value.length() > 0) return value;
        value = map.get("en");
        if (value != null && value.length() > 0) return value;
        value = map.get("zh");
        return value == null ? key : value;
    }

}
