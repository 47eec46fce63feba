/*
 * Static pass-throughs to Android APIs: set an editor's initial surrounding text at offset zero,
 * create a Context attributed to a feature id, and read a Context's attribution tag.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

public abstract class AttributionCompat {
    public static void setSurroundingSubText(EditorInfo editorInfo, CharSequence tab) {
        editorInfo.setInitialSurroundingSubText(tab, 0);
    }

    public static Context createAttributionContext(Context context, String featureId) {
        return context.createAttributionContext(featureId);
    }

    public static String getAttributionTag(Context context) {
        return context.getAttributionTag();
    }
}
