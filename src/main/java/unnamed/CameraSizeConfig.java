/*
 * Holds the best camera output sizes, the best sizes for a stream use case and three maximum frame
 * rates as an immutable value, with equals, hashCode and toString defined over all five fields so
 * instances can be compared, hashed or logged.
 */
package unnamed;

import java.util.List;

public final class CameraSizeConfig {
    public final List bestSizes;
    public final List bestSizesForStreamUseCase;
    public final int maxFpsForAllSizes;
    public final int maxFpsForBestSizes;
    public final int maxFpsForStreamUseCase;

    /**
     * The lists are stored as given, not copied, so later changes the caller makes to either list
     * show through this object and change its hash.
     */
    public CameraSizeConfig(List bestSizes, List bestSizesForStreamUseCase, int maxFpsForBestSizes, int maxFpsForStreamUseCase, int maxFpsForAllSizes) {
        this.bestSizes = bestSizes;
        this.bestSizesForStreamUseCase = bestSizesForStreamUseCase;
        this.maxFpsForBestSizes = maxFpsForBestSizes;
        this.maxFpsForStreamUseCase = maxFpsForStreamUseCase;
        this.maxFpsForAllSizes = maxFpsForAllSizes;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraSizeConfig)) {
            return false;
        }
        CameraSizeConfig cameraSizeConfig = (CameraSizeConfig) obj;
        // The two lists are compared first through MaterialUtils.objectsEqual, then the three
        // frame rates by plain int equality; the first mismatch returns false.
        if (!MaterialUtils.objectsEqual(this.bestSizes, cameraSizeConfig.bestSizes)) {
            return false;
        }
        if (!MaterialUtils.objectsEqual(this.bestSizesForStreamUseCase, cameraSizeConfig.bestSizesForStreamUseCase)) {
            return false;
        }
        if (this.maxFpsForBestSizes != cameraSizeConfig.maxFpsForBestSizes) {
            return false;
        }
        if (this.maxFpsForStreamUseCase != cameraSizeConfig.maxFpsForStreamUseCase) {
            return false;
        }
        if (this.maxFpsForAllSizes == cameraSizeConfig.maxFpsForAllSizes) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Fields are folded in with the multiplier 31 in the same order as equals; a null
        // bestSizesForStreamUseCase contributes 0 rather than throwing.
        int hashCode = this.bestSizes.hashCode() * 31;
        List list = this.bestSizesForStreamUseCase;
        int listHashCode;
        if (list == null) {
            listHashCode = 0;
        } else {
            listHashCode = list.hashCode();
        }
        return Integer.hashCode(this.maxFpsForAllSizes) + MiscUtils2.hashScaleInt(this.maxFpsForStreamUseCase, MiscUtils2.hashScaleInt(this.maxFpsForBestSizes, (hashCode + listHashCode) * 31, 31), 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("BestSizesAndMaxFpsForConfigs(bestSizes=");
        sb.append(this.bestSizes);
        sb.append(", bestSizesForStreamUseCase=");
        sb.append(this.bestSizesForStreamUseCase);
        sb.append(", maxFpsForBestSizes=");
        sb.append(this.maxFpsForBestSizes);
        sb.append(", maxFpsForStreamUseCase=");
        sb.append(this.maxFpsForStreamUseCase);
        sb.append(", maxFpsForAllSizes=");
        // The last frame rate and the closing parenthesis are appended through
        // DebugLogger.appendWithSuffix, whose result is the finished string.
        return DebugLogger.appendWithSuffix(sb, this.maxFpsForAllSizes, ')');
    }
}
