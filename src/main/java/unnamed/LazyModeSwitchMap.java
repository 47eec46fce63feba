/*
 * Builds a table from each LazyThreadSafetyMode ordinal to a case number from 1 to 3 for switch
 * statements. Each NoSuchFieldError is caught so the class still initializes if a constant is
 * absent at runtime, which leaves that slot at 0.
 */
package unnamed;

import kotlin.LazyThreadSafetyMode;

public abstract class LazyModeSwitchMap {
    public static final int[] $SwitchMap$kotlin$LazyThreadSafetyMode;

    static {
        int[] mapping = new int[LazyThreadSafetyMode.values().length];
        try {
            mapping[LazyThreadSafetyMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LazyThreadSafetyMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LazyThreadSafetyMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlin$LazyThreadSafetyMode = mapping;
    }
}
