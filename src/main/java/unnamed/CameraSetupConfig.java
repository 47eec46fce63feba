package unnamed;

import android.hardware.camera2.CameraDevice;

/**
 * Camera setup handle, id and error listener for one camera. cameraId and cameraErrorListener must
 * be non-null, but cameraDeviceSetup is not checked and may be null.
 */
public final class CameraSetupConfig {
    public final CameraDevice.CameraDeviceSetup cameraDeviceSetup;
    public final String cameraId;
    public final CameraEventDispatcher cameraErrorListener;

    /**
     * @param cameraDeviceSetup  The camera device setup of the camera.
     * @param cameraId The id of the camera.
     * @param cameraErrorListener The listener to be notified of camera errors.
     */
    public CameraSetupConfig(
            CameraDevice.CameraDeviceSetup cameraDeviceSetup,
            String cameraId,
            CameraEventDispatcher cameraErrorListener) {
        MaterialUtils.checkNotNullParameter(cameraId, "cameraId");
        MaterialUtils.checkNotNullParameter(cameraErrorListener, "cameraErrorListener");
        this.cameraDeviceSetup = cameraDeviceSetup;
        this.cameraId = cameraId;
        this.cameraErrorListener = cameraErrorListener;
    }
}
