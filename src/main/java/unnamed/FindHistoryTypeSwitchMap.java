/*
 * Maps each AlarmsHistoryTable.FindHistotyType constant's ordinal to a small case number (1, 2 or
 * 3), so switch statements over that enum can branch on a stable int. The array is sized to the
 * enum's current constant count. Any slot not set stays 0. Each assignment catches
 * NoSuchFieldError, so a constant missing at run time leaves its slot 0 and class setup still
 * completes.
 */
package unnamed;

import com.selsatec.chat.sqlite.AlarmsHistoryTable;

public abstract class FindHistoryTypeSwitchMap {
    public static final int[] $SwitchMap$com$eva$chat$sqlite$AlarmsHistoryTable$FindHistotyType = new int[AlarmsHistoryTable.FindHistotyType.values().length];

    static {
        try {
            $SwitchMap$com$eva$chat$sqlite$AlarmsHistoryTable$FindHistotyType[AlarmsHistoryTable.FindHistotyType.OnlyAlwaysTopRecords.ordinal()] = 1;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$eva$chat$sqlite$AlarmsHistoryTable$FindHistotyType[AlarmsHistoryTable.FindHistotyType.OnlyNotAlwaysTopRecords.ordinal()] = 2;
        }
        catch(NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$eva$chat$sqlite$AlarmsHistoryTable$FindHistotyType[AlarmsHistoryTable.FindHistotyType.IncludeAll.ordinal()] = 3;
        }
        catch(NoSuchFieldError ignored) {
        }
    }
}
