// Stand-in for the vc P2P call SDK's camera source (com.vc.core), which no registry serves. It
// drives the platform camera (android.hardware.Camera) for the local preview; no frames are
// encoded or sent.
package com.vc.core;

import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * Keeps one platform camera open for the local preview, picked by the current facing (camera 0
 * when none matches); switchCamera closes it and flips the facing, so startCamera must be called
 * again to reopen it.
 */
public class VcCamera {
    private Camera camera;
    private int facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int rotation;

    public Camera getCamera() {
        return camera;
    }

    public void setRotation(int degrees) {
        rotation = degrees;
        if (camera != null) {
            try {
                camera.setDisplayOrientation((90 + degrees) % 360);
            } catch (RuntimeException e) {
                Log.w("VcCamera", e);
            }
        }
    }

    public boolean startCamera(SurfaceHolder holder) {
        try {
            if (camera == null) {
                camera = Camera.open(cameraId());
            }
            if (camera == null) {
                return false;
            }
            setRotation(rotation);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            return true;
        } catch (Exception e) {
            Log.w("VcCamera", "startCamera failed", e);
            closeCamera();
            return false;
        }
    }

    /** Moves to the other facing; the caller restarts the preview. */
    public boolean switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            return false;
        }
        closeCamera();
        facing = facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        return true;
    }

    public void closeCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }
}
