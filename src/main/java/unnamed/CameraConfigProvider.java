/*
 * Exposes one accessor from which callers obtain a CameraX CameraConfig.
 */
package unnamed;

import androidx.camera.core.impl.CameraConfig;

public interface CameraConfigProvider {
    /**
     * 获取 {@link CameraConfig}
     */
    CameraConfig getCameraConfig();
}
