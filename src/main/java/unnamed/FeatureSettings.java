/*
 * Immutable value object describing a camera configuration request: mode, maximum bit depth, video
 * capture, stabilization, Ultra HDR, high speed, two feature-combination flags, a target fps range
 * and whether that range is strict. equals, hashCode and toString all cover the ten fields, so two
 * instances built from the same values compare equal and can serve as map keys. copy derives a new
 * instance that differs from its source only in the feature-combination query flag and, depending
 * on one mask bit, the fps range.
 */
package unnamed;

import android.util.Range;

import androidx.camera.core.impl.stabilization.VideoStabilization;

public final class FeatureSettings {
    public final int cameraMode;
    public final int requiredMaxBitDepth;
    public final boolean hasVideoCapture;
    public final VideoStabilization videoStabilization;
    public final boolean isUltraHdrOn;
    public final boolean isHighSpeedOn;
    public final boolean isFeatureComboInvocation;
    public final boolean requiresFeatureComboQuery;
    public final Range targetFpsRange;
    public final boolean isStrictFpsRequired;

    /**
     * Stabilization and fps range go through the Intrinsics null checks before any field is set;
     * the other values are stored as given, with no range checks on mode, bit depth or fps.
     */
    public FeatureSettings(int cameraMode, int requiredMaxBitDepth, boolean hasVideoCapture, VideoStabilization videoStabilization, boolean isUltraHdrOn, boolean isHighSpeedOn, boolean isFeatureComboInvocation, boolean requiresFeatureComboQuery, Range targetFpsRange, boolean isStrictFpsRequired) {
        super();
        Intrinsics.checkNotNullParameter(videoStabilization, "videoStabilization");
        Intrinsics.checkNotNullParameter(targetFpsRange, "targetFpsRange");
        this.cameraMode = cameraMode;
        this.requiredMaxBitDepth = requiredMaxBitDepth;
        this.hasVideoCapture = hasVideoCapture;
        this.videoStabilization = videoStabilization;
        this.isUltraHdrOn = isUltraHdrOn;
        this.isHighSpeedOn = isHighSpeedOn;
        this.isFeatureComboInvocation = isFeatureComboInvocation;
        this.requiresFeatureComboQuery = requiresFeatureComboQuery;
        this.targetFpsRange = targetFpsRange;
        this.isStrictFpsRequired = isStrictFpsRequired;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FeatureSettings)) {
            return false;
        } else {
            FeatureSettings that = (FeatureSettings) other;
            if (this.cameraMode == that.cameraMode) {
                if (this.requiredMaxBitDepth == that.requiredMaxBitDepth) {
                    if (this.hasVideoCapture == that.hasVideoCapture) {
                        // Stabilization is matched by reference, while the fps range goes through
                        // Intrinsics.areEqual, so two distinct Range objects with equal bounds
                        // still match.
                        if (this.videoStabilization == that.videoStabilization) {
                            if (this.isUltraHdrOn == that.isUltraHdrOn) {
                                if (this.isHighSpeedOn == that.isHighSpeedOn) {
                                    if (this.isFeatureComboInvocation == that.isFeatureComboInvocation) {
                                        if (this.requiresFeatureComboQuery == that.requiresFeatureComboQuery && Intrinsics.areEqual(this.targetFpsRange, that.targetFpsRange) && this.isStrictFpsRequired == that.isStrictFpsRequired) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order equals compares them, multiplying the running value
        // by 31 after each one.
        int result = Integer.hashCode(cameraMode) * 31;
        result = MiscUtils2.hashIntScale(requiredMaxBitDepth, result, 31);
        result = (Boolean.hashCode(hasVideoCapture) + result) * 31;
        result = (videoStabilization.hashCode() + result) * 31;
        result = (Boolean.hashCode(isUltraHdrOn) + result) * 31;
        result = (Boolean.hashCode(isHighSpeedOn) + result) * 31;
        result = (Boolean.hashCode(isFeatureComboInvocation) + result) * 31;
        result = (Boolean.hashCode(requiresFeatureComboQuery) + result) * 31;
        result = (targetFpsRange.hashCode() + result) * 31;
        // The last field is added without a trailing multiply by 31.
        return result + Boolean.hashCode(isStrictFpsRequired);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("FeatureSettings(cameraMode=");
        builder.append(cameraMode);
        builder.append(", requiredMaxBitDepth=");
        builder.append(requiredMaxBitDepth);
        builder.append(", hasVideoCapture=");
        builder.append(hasVideoCapture);
        builder.append(", videoStabilization=");
        builder.append(videoStabilization);
        builder.append(", isUltraHdrOn=");
        builder.append(isUltraHdrOn);
        builder.append(", isHighSpeedOn=");
        builder.append(isHighSpeedOn);
        builder.append(", isFeatureComboInvocation=");
        builder.append(isFeatureComboInvocation);
        builder.append(", requiresFeatureComboQuery=");
        builder.append(requiresFeatureComboQuery);
        builder.append(", targetFpsRange=");
        builder.append(targetFpsRange);
        builder.append(", isStrictFpsRequired=");
        builder.append(isStrictFpsRequired);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Every field comes from source except requiresFeatureComboQuery, which always comes from the
     * argument, and the fps range, which the mask decides; only bit 256 of the mask is inspected.
     */
    public static FeatureSettings copy(FeatureSettings source, boolean requiresFeatureComboQuery, Range targetFpsRange, int mask) {
        int cameraMode = source.cameraMode;
        int requiredMaxBitDepth = source.requiredMaxBitDepth;
        boolean hasVideoCapture = source.hasVideoCapture;
        VideoStabilization videoStabilization = source.videoStabilization;
        boolean isUltraHdrOn = source.isUltraHdrOn;
        boolean isHighSpeedOn = source.isHighSpeedOn;
        boolean isFeatureComboInvocation = source.isFeatureComboInvocation;

        Range fpsRange = targetFpsRange;
        // Example: mask 256 keeps source.targetFpsRange even when the argument is null, while mask
        // 0 takes the argument, and a null argument then fails the check below.
        if ((mask & 256) != 0) {
            fpsRange = source.targetFpsRange;
        }

        boolean isStrictFpsRequired = source.isStrictFpsRequired;
        // These checks repeat the constructor's, so a null range is rejected here before
        // construction starts.
        Intrinsics.checkNotNullParameter(videoStabilization, "videoStabilization");
        Intrinsics.checkNotNullParameter(fpsRange, "targetFpsRange");

        return new FeatureSettings(cameraMode, requiredMaxBitDepth, hasVideoCapture, videoStabilization, isUltraHdrOn, isHighSpeedOn, isFeatureComboInvocation, requiresFeatureComboQuery, fpsRange, isStrictFpsRequired);
    }
}
