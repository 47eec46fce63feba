/*
 * Keeps a camera context together with the excluded-supported-sizes and extra-output-size quirks,
 * both looked up from ServiceRegistry once when the object is built and cast to their classes.
 */
package unnamed;

import androidx.camera.camera2.compat.quirk.ExcludedSupportedSizesQuirk;
import androidx.camera.camera2.compat.quirk.ExtraSupportedOutputSizeQuirk;

public final class CameraQuirks {

    public final CameraContext cameraContext;
    public final ExcludedSupportedSizesQuirk excludedSizesQuirk;
    public final ExtraSupportedOutputSizeQuirk extraSizeQuirk;

    public CameraQuirks(CameraContext cameraInfo) {
        this.cameraContext = cameraInfo;
        this.excludedSizesQuirk = (ExcludedSupportedSizesQuirk) ServiceRegistry.getService(ExcludedSupportedSizesQuirk.class);
        this.extraSizeQuirk = (ExtraSupportedOutputSizeQuirk) ServiceRegistry.getService(ExtraSupportedOutputSizeQuirk.class);
    }
}
