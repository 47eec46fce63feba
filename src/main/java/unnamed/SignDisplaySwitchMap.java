package unnamed;

import com.facebook.hermes.intl.IPlatformNumberFormatter$SignDisplay;

/**
 * Maps SignDisplay ordinals to case numbers 1 to 3, with 0 meaning unmapped. Each entry is
 * guarded, so a constant missing at runtime leaves its slot 0 instead of failing class init.
 */
public abstract class SignDisplaySwitchMap {
    public static final int[] $SwitchMap$com$facebook$hermes$intl$IPlatformNumberFormatter$SignDisplay = new int[IPlatformNumberFormatter$SignDisplay.values().length];

    static {
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformNumberFormatter$SignDisplay[IPlatformNumberFormatter$SignDisplay.NEVER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformNumberFormatter$SignDisplay[IPlatformNumberFormatter$SignDisplay.ALWAYS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformNumberFormatter$SignDisplay[IPlatformNumberFormatter$SignDisplay.EXCEPTZERO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
