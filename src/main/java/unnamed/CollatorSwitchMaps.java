/*
 * Ordinal-to-case tables for switching over the collator's CaseFirst and Sensitivity enums. Each
 * array is sized to its enum and maps a constant's ordinal to a fixed case number; unmapped
 * ordinals stay 0. CaseFirst UPPER, LOWER and FALSE map to 1 to 3, and Sensitivity BASE, ACCENT,
 * CASE and VARIANT map to 1 to 4.
 */
package unnamed;

import com.facebook.hermes.intl.IPlatformCollator$CaseFirst;
import com.facebook.hermes.intl.IPlatformCollator$Sensitivity;

public abstract class CollatorSwitchMaps {
    public static final int[] $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$CaseFirst = new int[IPlatformCollator$CaseFirst.values().length];
    public static final int[] $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity;

    static {
        // Each store is wrapped so that a constant missing from the enum at run time raises a
        // NoSuchFieldError that is swallowed. That slot stays 0 and class initialization still
        // finishes.
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$CaseFirst[IPlatformCollator$CaseFirst.UPPER.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$CaseFirst[IPlatformCollator$CaseFirst.LOWER.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$CaseFirst[IPlatformCollator$CaseFirst.FALSE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        // Created inside the static block after the CaseFirst entries, and before its own entries
        // are stored.
        $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity = new int[IPlatformCollator$Sensitivity.values().length];
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity[IPlatformCollator$Sensitivity.BASE.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity[IPlatformCollator$Sensitivity.ACCENT.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity[IPlatformCollator$Sensitivity.CASE.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformCollator$Sensitivity[IPlatformCollator$Sensitivity.VARIANT.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) {
        }
    }
}
