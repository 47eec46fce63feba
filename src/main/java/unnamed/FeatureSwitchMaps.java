/*
 * Builds, in a static initializer, two int tables indexed by enum ordinal: one for
 * VideoStabilization and one for FeatureTypeInternal. Each maps selected constants to case numbers
 * starting at 1, and every constant not listed keeps 0.
 */
package unnamed;

import androidx.camera.core.featuregroup.impl.feature.FeatureTypeInternal;
import androidx.camera.core.impl.stabilization.VideoStabilization;

/**
 * Ordinal-to-case tables for switches over CameraX enums.
 */
public abstract class FeatureSwitchMaps {
    public static final int[] $SwitchMap$androidx$camera$core$impl$stabilization$VideoStabilization;
    public static final int[] $SwitchMap$androidx$camera$core$featuregroup$impl$feature$FeatureTypeInternal;

    static {
        // The table is sized from values().length, so any ordinal of the loaded enum indexes it
        // safely.
        int[] stabilizationMap = new int[VideoStabilization.values().length];
        try {
            // Each assignment sits in its own NoSuchFieldError guard. If a constant is absent from
            // the enum loaded at runtime, only that slot stays 0 and the remaining entries are
            // still filled.
            stabilizationMap[VideoStabilization.PREVIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            stabilizationMap[VideoStabilization.ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$camera$core$impl$stabilization$VideoStabilization = stabilizationMap;
        int[] featureTypeMap = new int[FeatureTypeInternal.values().length];
        try {
            featureTypeMap[FeatureTypeInternal.IMAGE_FORMAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            featureTypeMap[FeatureTypeInternal.DYNAMIC_RANGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            featureTypeMap[FeatureTypeInternal.FPS_RANGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Example: VIDEO_STABILIZATION's ordinal slot receives 4, and a switch on this table takes
        // its fourth case.
        try {
            featureTypeMap[FeatureTypeInternal.VIDEO_STABILIZATION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            featureTypeMap[FeatureTypeInternal.RECORDING_QUALITY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$camera$core$featuregroup$impl$feature$FeatureTypeInternal = featureTypeMap;
    }
}
