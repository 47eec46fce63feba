/*
 * String, Number and Boolean get case numbers 1 to 3; every other ReadableType ordinal stays 0.
 */
package unnamed;

import com.facebook.react.bridge.ReadableType;

// Maps ReadableType ordinals to switch case numbers
public abstract class ReadableTypeSwitchMap2
{
    public static final int[] $SwitchMap$com$facebook$react$bridge$ReadableType;

    static {
        int[] map = new int[ReadableType.values().length];
        // NoSuchFieldError is caught so a missing constant leaves its entry 0 instead of failing
        // class initialization.
        try {
            map[ReadableType.String.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReadableType.Number.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[ReadableType.Boolean.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$facebook$react$bridge$ReadableType = map;
    }
}
