/*
 * Lookup table for a switch over WidgetUtils.ToastType. The slot at each constant's ordinal holds
 * its case number, OK 1 through ERROR 4, and any other constant stays at 0.
 */
package unnamed;

import com.selsatec.android.widget.WidgetUtils;

// Maps ToastType ordinals to switch case indexes.
public abstract class ToastTypeSwitchMap {
    public static final int[] $SwitchMap$com$eva$android$widget$WidgetUtils$ToastType =
            new int[WidgetUtils.ToastType.values().length];

    static {
        // Each assignment has its own try block. A constant missing at run time then only leaves
        // its slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$eva$android$widget$WidgetUtils$ToastType[WidgetUtils.ToastType.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eva$android$widget$WidgetUtils$ToastType[WidgetUtils.ToastType.INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eva$android$widget$WidgetUtils$ToastType[WidgetUtils.ToastType.WARN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$eva$android$widget$WidgetUtils$ToastType[WidgetUtils.ToastType.ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
