/*
 * Maps MediaType ordinals to switch case numbers 1 to 3 for sticker, text and video. A constant
 * missing at run time is skipped by catching NoSuchFieldError, and its entry stays 0.
 */
package unnamed;

import com.giphy.sdk.core.models.enums.MediaType;

public abstract class MediaTypeSwitchMap {

    public static final int[] $SwitchMap$com$giphy$sdk$core$models$enums$MediaType;

    static {
        int[] map = new int[MediaType.values().length];
        try {
            map[MediaType.sticker.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.text.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[MediaType.video.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$giphy$sdk$core$models$enums$MediaType = map;
    }
}
