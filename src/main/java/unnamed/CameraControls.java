/*
 * Groups the camera's control objects behind one value, exposing only the zoom and torch controls
 * as fields. The constructor rejects null for all four arguments, but it keeps only two of them.
 */
package unnamed;

public final class CameraControls {

    public final ZoomControl zoomControl;

    public final TorchControl torchControl;

    public CameraControls(
            ZoomControl zoomControl,
            EvCompControl evCompControl,
            TorchControl torchControl,
            androidx.camera.camera2.impl.e lowLightBoostControl) {
        MaterialUtils.checkNotNullParameter(zoomControl, "zoomControl");
        MaterialUtils.checkNotNullParameter(evCompControl, "evCompControl");
        MaterialUtils.checkNotNullParameter(torchControl, "torchControl");
        MaterialUtils.checkNotNullParameter(lowLightBoostControl, "lowLightBoostControl");
        this.zoomControl = zoomControl;
        this.torchControl = torchControl;
    }
}
