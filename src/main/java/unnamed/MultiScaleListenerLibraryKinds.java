// Copy of uCrop (GestureCropImageView) and CameraX camera-view (CameraController pinch-to-zoom) internals split out of MultiScaleListener (its kinds 1 and 0); left out of the build: uCrop is not on Maven Central and both go through R8-renamed members and renamed siblings that are not in the commit.
package unnamed;

import android.view.ScaleGestureDetector;

import com.yalantis.ucrop.view.GestureCropImageView;

public final class MultiScaleListenerLibraryKinds extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int kind;
    public final Object target;

    public MultiScaleListenerLibraryKinds(Object callback, int type) {
        super();
        this.kind = type;
        this.target = callback;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            case 1:
                GestureCropImageView gestureCropImageView = (GestureCropImageView) this.target;
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                gestureCropImageView.j(scaleFactor, gestureCropImageView.J, gestureCropImageView.K);
                return true;
            case 0:
                CameraController cameraController = (CameraController) this.target;
                float scaleFactor3 = scaleGestureDetector.getScaleFactor();
                BoundCamera boundCamera = cameraController.camera;
                if (boundCamera != null) {
                    // The zoom ratio is multiplied by the gesture factor, then clamped to the
                    // camera's min and max ratios before it is applied. Nothing happens when no
                    // camera is bound.
                    float zoomRatio = ((ZoomState) ((CameraInfoImpl) boundCamera.getCameraInfo()).zoomSource.getZoomLiveData().getValue()).getZoomRatio() * scaleFactor3;
                    BoundCamera boundCamera2 = cameraController.camera;
                    if (boundCamera2 != null) {
                        ZoomState zoomState = (ZoomState) ((CameraInfoImpl) boundCamera2.getCameraInfo()).zoomSource.getZoomLiveData().getValue();
                        zoomRatio = Math.max(Math.min(zoomRatio, zoomState.getMaxZoomRatio()), zoomState.getMinZoomRatio());
                        ((CameraControl) cameraController.camera.getCameraControl()).setZoomRatio(zoomRatio);
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
