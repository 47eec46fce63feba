/*
 * Maps each GifStepAction constant's ordinal to a case number (NEXT 1, SKIP 2, TERMINATE 3) for
 * switch statements; an entry whose constant is missing at run time stays 0 because
 * NoSuchFieldError is caught.
 */
package unnamed;

import com.giphy.sdk.ui.drawables.GifStepAction;

public abstract class GifStepActionMapping {
    public static final int[] $SwitchMap$com$giphy$sdk$ui$drawables$GifStepAction;

    static {
        int[] mapping = new int[GifStepAction.values().length];
        try {
            mapping[GifStepAction.NEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GifStepAction.SKIP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[GifStepAction.TERMINATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$giphy$sdk$ui$drawables$GifStepAction = mapping;
    }
}
