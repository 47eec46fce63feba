/*
 * Supplies CameraX with a fixed configuration: every getCameraXConfig call returns the instance
 * given to the constructor.
 */
package unnamed;

import androidx.camera.core.CameraXConfig;

public final class CameraXConfigProvider implements CameraXConfig.Provider {
    public final CameraXConfig config;

    public CameraXConfigProvider(CameraXConfig config) {
        this.config = config;
    }

    @Override
    public final CameraXConfig getCameraXConfig() {
        return this.config;
    }
}
