/*
 * Fills a table indexed by GPHActions ordinal with case numbers: SearchMore gets 1, CopyLink 2 and
 * OpenGiphy 3, while every other constant stays 0.
 */
package unnamed;

import com.giphy.sdk.ui.views.GPHActions;

// Ordinal lookup table for switch statements over GPHActions.
public abstract class GphActionMapping {
    public static final int[] $SwitchMap$com$giphy$sdk$ui$views$GPHActions;

    static {
        int[] ordinals = new int[GPHActions.values().length];
        // A NoSuchFieldError leaves that slot at 0, which keeps the table usable if the enum lacks
        // the constant at runtime.
        try {
            ordinals[GPHActions.SearchMore.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GPHActions.CopyLink.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[GPHActions.OpenGiphy.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$giphy$sdk$ui$views$GPHActions = ordinals;
    }
}
