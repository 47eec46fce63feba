/*
 * Builds, once at class initialisation, an int array indexed by GPHContentType ordinal that gives
 * clips 1 through recents 6; constants not listed keep 0.
 */
package unnamed;

import com.giphy.sdk.ui.GPHContentType;

// Lookup from GPHContentType ordinals to the case numbers used in switches over it.
public abstract class GphContentTypeSwitchMap {
    public static final int[] $SwitchMap$com$giphy$sdk$ui$GPHContentType;

    static {
        // Sized from values() at runtime, so it fits whatever enum version is loaded.
        int[] map = new int[GPHContentType.values().length];
        try {
            // Catching NoSuchFieldError lets a library without this constant leave its slot at 0
            // instead of failing class initialisation.
            map[GPHContentType.clips.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[GPHContentType.gif.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[GPHContentType.sticker.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[GPHContentType.text.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[GPHContentType.emoji.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            map[GPHContentType.recents.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$giphy$sdk$ui$GPHContentType = map;
    }
}
