package unnamed;

/**
 * Returns the same config instance given at construction on every call.
 */
public final class CameraXConfigProvider implements CameraConfigSupplier {
    public final CameraConfig config;

    public CameraXConfigProvider(CameraConfig config) {
        this.config = config;
    }

    @Override
    public final CameraConfig getCameraXConfig() {
        return this.config;
    }
}
