/*
 * Holds a lookup table that turns a ConstraintAnchor.Type into a small fixed int for switch
 * statements, indexed by the constant's ordinal.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;

public abstract class ConstraintAnchorTypeMap {
    /**
     * The table is sized to the enum's length at runtime. LEFT, RIGHT, TOP, BASELINE and BOTTOM
     * map to 1 through 5; every other constant stays 0, which matches no case.
     */
    public static final int[] $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type = new int[ConstraintAnchor.Type.values().length];

    static {
        // Each assignment has its own try, so a constant missing from the runtime enum is skipped
        // without losing the others.
        try {
            $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.TOP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.BASELINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$constraintlayout$core$widgets$ConstraintAnchor$Type[ConstraintAnchor.Type.BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
