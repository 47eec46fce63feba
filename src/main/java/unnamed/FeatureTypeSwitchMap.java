/*
 * Maps each FeatureTypeInternal constant's ordinal to a case number from 1 to 5, for use by switch
 * statements. Each assignment catches NoSuchFieldError, so a constant missing at run time leaves
 * its slot at 0 and no exception escapes the static block.
 */
package unnamed;

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal;

public abstract class FeatureTypeSwitchMap {
    public static final int[] $SwitchMap$androidx$camera$core$featuregroup$impl$feature$FeatureTypeInternal;

    static {
        int[] ordinals = new int[FeatureTypeInternal.values().length];
        try {
            ordinals[FeatureTypeInternal.DYNAMIC_RANGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureTypeInternal.FPS_RANGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureTypeInternal.VIDEO_STABILIZATION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureTypeInternal.IMAGE_FORMAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[FeatureTypeInternal.RECORDING_QUALITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$camera$core$featuregroup$impl$feature$FeatureTypeInternal = ordinals;
    }
}
