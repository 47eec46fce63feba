/*
 * Contract for a camera capture session that submits single, burst and repeating capture requests
 * with a listener. Each submit returns an Integer and may throw CameraAccessException. The session
 * also exposes its callback, its input surface and its closed and stopped status.
 */
package unnamed;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.List;

public interface CameraCaptureController extends Transformer3, AutoCloseable {
    Integer capture(CaptureRequest captureRequest, CaptureListener captureListener) throws CameraAccessException;

    Integer captureBurst(List list, CaptureListener captureListener) throws CameraAccessException;

    Integer captureBurstRepeating(List list, CaptureListener captureListener) throws CameraAccessException;

    boolean canCaptureAll(List list);

    CaptureCallback getCallback();

    Surface getInputSurface();

    boolean isClosed();

    boolean isStopped();

    Integer setRepeatingRequest(CaptureRequest captureRequest, CaptureListener captureListener) throws CameraAccessException;
}
