/*
 * Lookup tables that turn the ordinal of each Hermes Intl TimeStyle and DateStyle constant into a
 * small case number, 1 for FULL through 5 for UNDEFINED, so code elsewhere can switch on those
 * numbers by indexing with ordinal(). Both arrays are filled once in the static initializer, and
 * any slot not assigned stays 0.
 */
package unnamed;

import com.facebook.hermes.intl.IPlatformDateTimeFormatter$DateStyle;
import com.facebook.hermes.intl.IPlatformDateTimeFormatter$TimeStyle;

public abstract class DateTimeStyleSwitchMaps {

    /**
     * Sized by values().length, so every ordinal present at runtime has a slot even if the enum
     * gains constants; such extra slots read 0.
     */
    public static final int[] $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle = new int[IPlatformDateTimeFormatter$TimeStyle.values().length];

    public static final int[] $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle;

    static {
        try {
            // Each assignment sits in its own try, so if a named constant is missing from the enum
            // at runtime, the NoSuchFieldError skips only that entry and the rest of the table is
            // still built.
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle[IPlatformDateTimeFormatter$TimeStyle.FULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle[IPlatformDateTimeFormatter$TimeStyle.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle[IPlatformDateTimeFormatter$TimeStyle.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle[IPlatformDateTimeFormatter$TimeStyle.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$TimeStyle[IPlatformDateTimeFormatter$TimeStyle.UNDEFINED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // Filled the same way as the TimeStyle table: FULL 1, LONG 2, MEDIUM 3, SHORT 4, UNDEFINED
        // 5.
        $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle = new int[IPlatformDateTimeFormatter$DateStyle.values().length];
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle[IPlatformDateTimeFormatter$DateStyle.FULL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle[IPlatformDateTimeFormatter$DateStyle.LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle[IPlatformDateTimeFormatter$DateStyle.MEDIUM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle[IPlatformDateTimeFormatter$DateStyle.SHORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$facebook$hermes$intl$IPlatformDateTimeFormatter$DateStyle[IPlatformDateTimeFormatter$DateStyle.UNDEFINED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
