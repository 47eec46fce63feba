/*
 * Opens a Camera2 device on its own handler thread, blocks the caller until the state callbacks
 * below report the outcome, and then starts a capture session on the stored surface. openCameraId
 * needs enabled to be set first, otherwise it only logs; onOpened, onDisconnected and onError run
 * on the handler and hand control back through openLock. createRequest builds the preview request
 * and relies on applyFpsRange to pick the auto-exposure frame-rate range from the open camera's
 * characteristics. closeCamera tears everything down and clears enabled, so a later open needs
 * enabled set again, as reopenCamera does.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Range;
import android.view.Surface;

import com.pedro.encoder.input.video.CameraHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Opens a Camera2 device and sends its frames to a single output surface.
 */
public final class Camera2ApiManager extends CameraDevice.StateCallback {

    private static final String TAG = "Camera2ApiManager";

    /**
     * Starts with no permits, so openCameraId blocks until onOpened, onDisconnected or onError
     * releases one. onOpened releases exactly once; onDisconnected and onError release once only
     * for a device that onOpened has not stored.
     */
    public final Semaphore openLock = new Semaphore(0);
    public final CameraManager cameraManager;
    public CameraCaptureSession captureSession;
    public CameraDevice cameraDevice;
    public CaptureRequest.Builder requestBuilder;
    public Surface surface;
    /**
     * Posts to the thread created in openCameraId; closeCamera quits its looper, which ends that
     * thread.
     */
    public Handler handler;
    public boolean enabled = false;
    /**
     * Last ID passed to openCameraId; applyFpsRange reads its characteristics.
     */
    public String cameraId = null;
    public CameraHelper.Facing facing = CameraHelper.Facing.BACK;
    public boolean opened = false;
    /**
     * Target frame rate that createRequest passes to applyFpsRange.
     */
    public int fps = 30;

    public Camera2ApiManager(Context context){
        new Camera2ApiCallback(this);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Scans IDs in the order the manager lists them and returns the first whose lens faces the
     * requested way; any facing other than BACK is matched as front. Cameras that report no facing
     * are skipped, and null means none matched.
     */
    public static String findCameraId(CameraManager cameraManager, CameraHelper.Facing facing) throws CameraAccessException {
        int lensFacing = facing == CameraHelper.Facing.BACK ? CameraCharacteristics.LENS_FACING_BACK
            : CameraCharacteristics.LENS_FACING_FRONT;
        for (String cameraId : cameraManager.getCameraIdList()) {
            CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            Integer cameraDirection = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            if (cameraDirection != null && cameraDirection == lensFacing) {
                return cameraId;
            }
        }
        return null;
    }

    public void openCameraId(String cameraId) {
        this.cameraId = cameraId;
        if (enabled) {
            // Each open starts a new handler thread named after the ID, and camera callbacks run
            // there rather than on the caller's thread.
            HandlerThread handlerThread = new HandlerThread("Camera2ApiManager Id = " + cameraId);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
            try {
                cameraManager.openCamera(cameraId, this, handler);
                // The caller must not be the handler thread, since the callbacks that release the
                // permit could then never run.
                openLock.acquireUninterruptibly();
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                // Only true when onOpened has stored a device.
                opened = cameraDevice != null;
                Integer cameraDirection = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                // Without a reported lens facing, facing keeps its previous value.
                if (cameraDirection == null) return;
                facing = cameraDirection == CameraCharacteristics.LENS_FACING_FRONT ? CameraHelper.Facing.FRONT
                    : CameraHelper.Facing.BACK;
            } catch (CameraAccessException | SecurityException e) {
                Log.e(TAG, "Error", e);
            }
        } else {
            Log.e(TAG, "Camera2ApiManager need be prepared, Camera2ApiManager not enabled");
        }
    }

    /**
     * Does nothing unless a device is stored. Otherwise closes it while keeping the surface,
     * re-enables, and opens the new ID, blocking like openCameraId.
     */
    public void reopenCamera(String newCameraId) {
        if (cameraDevice != null) {
            closeCamera(false);
            Surface oldSurface = surface;
            int oldFps = fps;

            surface = oldSurface;
            fps = oldFps;
            enabled = true;

            openCameraId(newCameraId);
        }
    }

    public void applyFpsRange(int fps, CaptureRequest.Builder requestBuilder) {
        List<Range<Integer>> fpsRanges = null;
        CameraHelper.Facing currentFacing = facing;
        try {
            CameraCharacteristics cameraCharacteristics = null;
            try {
                // The available ranges are read from the camera being opened.
                String cameraId = this.cameraId;
                cameraCharacteristics = cameraId != null ? cameraManager.getCameraCharacteristics(cameraId) : null;
            } catch (CameraAccessException ignored) {}
            if (cameraCharacteristics != null) {
                fpsRanges = Arrays.asList(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES));
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Error", e);
        }
        if (fpsRanges != null && fpsRanges.size() > 0) {
            int selectedIndex = 0;
            Range<Integer> selectedRange = fpsRanges.get(selectedIndex);
            // The starting score for the first range is the sum of its endpoints' distances from
            // fps, while ranges in the loop are scored by their integer midpoint's distance.
            // Example for fps 30 and ranges [15,30], [30,30], [7,60]: the start score is 15;
            // [15,30] has midpoint 22 and scores 8; [30,30] scores 0 and is kept; [7,60] has
            // midpoint 33, scores 3 and loses. If no range contains fps, the first range is used.
            int minDiff = Math.abs(selectedRange.getLower() - fps);
            minDiff += Math.abs(selectedRange.getUpper() - fps);
            for (Range<Integer> entry : fpsRanges) {
                // On one device model's back camera, ranges ending at 30 or 15 are skipped as
                // candidates, though the first range can still remain as the starting choice.
                if (Build.MODEL.equalsIgnoreCase("Pixel 4a") && currentFacing == CameraHelper.Facing.BACK &&
                    (entry.getUpper() == 30 || entry.getUpper() == 15)) {
                    continue;
                }
                if (entry.getLower() <= fps && entry.getUpper() >= fps) {
                    int diff = Math.abs((entry.getLower() + entry.getUpper()) / 2 - fps);
                    if (diff < minDiff) {
                        selectedRange = entry;
                        minDiff = diff;
                    } else if (diff == minDiff && Math.abs(entry.getUpper() - fps) < Math.abs(selectedRange.getUpper() - fps)) {
                        selectedRange = entry;
                        minDiff = diff;
                    }
                }
            }
            Log.i(TAG, "fps: " + selectedRange.getLower() + " - " + selectedRange.getUpper());
            // The builder is changed only when ranges were found; otherwise no frame-rate range is
            // set here.
            requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, selectedRange);
        }
    }

    /**
     * Releases the session, then the device, then the handler thread, each only if present. With
     * resetRotation false, surface and requestBuilder are kept so that a reopen can reuse the
     * surface.
     */
    public void closeCamera(boolean resetRotation) {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (handler != null) {
            handler.getLooper().quitSafely();
            handler = null;
        }
        if (resetRotation) {
            surface = null;
            requestBuilder = null;
        }
        enabled = false;
        opened = false;
    }

    /**
     * Requires a stored device. Null entries in surfaces are skipped, and the method returns null
     * after logging if the device rejects the request.
     */
    public CaptureRequest createRequest(List<Surface> surfaces) {
        try {
            requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            for (Surface surface : surfaces) {
                if (surface != null) {
                    requestBuilder.addTarget(surface);
                }
            }
            try {
                requestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
            } catch (Exception ignored) {}
            applyFpsRange(fps, requestBuilder);
            return requestBuilder.build();
        } catch (CameraAccessException | IllegalStateException e) {
            Log.e(TAG, "Error", e);
        }
        return null;
    }

    @Override
    public void onOpened(CameraDevice cameraDevice) {
        // Stored before anything else, so openCameraId sees a non-null device once the permit is
        // released.
        this.cameraDevice = cameraDevice;
        try {
            ArrayList<Surface> list = new ArrayList<>();
            if (surface != null) {
                if (surface != null) {
                    list.add(surface);
                }
            }

            // The session gets the same list, which holds the stored surface, or nothing when
            // surface is null.
            cameraDevice.createCaptureSession(list, new CaptureSessionCallback(this, list), handler);
        } catch (CameraAccessException | IllegalArgumentException e) {
            Log.e(TAG, "Error", e);
        } catch (IllegalStateException e) {
            String id = cameraId;
            if (id == null) id = "0";
            openLock.release();
            reopenCamera(id);
            return;
        }
        // Runs on every other path, so openCameraId never stays blocked after onOpened.
        openLock.release();
        Log.i(TAG, "Camera opened");
    }

    @Override
    public void onDisconnected(CameraDevice cameraDevice) {
        // The device is closed whatever its state, and the stored field is left unchanged.
        cameraDevice.close();
        if (this.cameraDevice != cameraDevice) openLock.release();
        Log.i(TAG, "Camera disconnected");
    }

    @Override
    public void onError(CameraDevice cameraDevice, int i) {
        cameraDevice.close();
        if (this.cameraDevice != cameraDevice) openLock.release();
        Log.e(TAG, "Open failed: " + i);
    }
}
