/*
 * Builds a table once, at class load, indexed by TextTransform ordinal: UPPERCASE holds 1,
 * LOWERCASE 2, CAPITALIZE 3, and every other constant 0. Each store is guarded by
 * NoSuchFieldError, so a constant absent at runtime leaves its slot at 0 instead of failing
 * initialization.
 */
package unnamed;

import com.facebook.react.views.text.TextTransform;

// Maps TextTransform constants to switch case indices.
public abstract class TextTransformSwitchMap {
    public static final int[] $SwitchMap$com$facebook$react$views$text$TextTransform;

    static {
        int[] ordinals = new int[TextTransform.values().length];
        try {
            ordinals[TextTransform.UPPERCASE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TextTransform.LOWERCASE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[TextTransform.CAPITALIZE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$facebook$react$views$text$TextTransform = ordinals;
    }
}
