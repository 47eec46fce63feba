/*
 * Enum switch table for the Fragment lifecycle impact. Slots are indexed by ordinal, NONE maps to
 * 1 and every other constant stays 0.
 */
package unnamed;

import androidx.fragment.app.SpecialEffectsController;

public abstract class LifecycleImpactSwitchMap {
    public static final int[] $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact;

    static {
        // Maps each lifecycle impact to its switch case index
        int[] impacts = new int[SpecialEffectsController.Operation.LifecycleImpact.values().length];
        try {
            impacts[SpecialEffectsController.Operation.LifecycleImpact.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$androidx$fragment$app$SpecialEffectsController$Operation$LifecycleImpact = impacts;
    }
}
