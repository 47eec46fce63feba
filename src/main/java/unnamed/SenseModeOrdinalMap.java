/*
 * Maps each SenseMode constant's ordinal to a case number from 1 to 7 for switch statements. Any
 * ordinal not assigned here stays 0. Each assignment has its own try, so a constant missing from
 * the enum at runtime throws NoSuchFieldError and skips only that entry.
 */
package unnamed;

import net.x52im.mobileimsdk.android.conf.ConfigEntity;

// Lookup table from SenseMode ordinals to switch case indices.
public abstract class SenseModeOrdinalMap {
    /**
     * Sized from the enum's values() at class load, so any ordinal it returns is a valid index.
     */
    public static final int[] CASE_BY_ORDINAL = new int[ConfigEntity.SenseMode.values().length];

    static {
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_3S.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_5S.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_10S.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_15S.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_30S.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_60S.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[ConfigEntity.SenseMode.MODE_120S.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
