/*
 * Turns a short, nearly stationary single-finger touch into a camera focus-and-metering request
 * and passes every event on to the scale detector. Gesture state lives in the shared
 * CameraPreviewHost: ACTION_DOWN records position and time, ACTION_MOVE updates whether the touch
 * still counts as a tap, and ACTION_UP acts on it. The tapped view coordinates are mapped through
 * the preview factory's transform into a FocusPoint, which is wrapped in a FocusAction and sent to
 * the camera control.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * A listener that handles touch events for tap-to-focus and scale gestures.
 *
 * <p>This listener performs two main tasks:
 * 1. For short single-finger taps (UP action), it starts focus and metering at the tapped point.
 * 2. For all touch events, it delegates to a [ScaleGestureDetector].
 */
public final class TouchFocusListener implements View.OnTouchListener {
    public final CameraPreviewHost focusHost;
    public final ScaleGestureDetector scaleDetector;

    public TouchFocusListener(CameraPreviewHost focusHost, ScaleGestureDetector scaleDetector) {
        this.focusHost = focusHost;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Events with two or more pointers skip the tap logic, so pinch gestures reach only the
        // scale detector.
        if (event.getPointerCount() == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN ->
                {
                    focusHost.tapCandidate = true;
                    focusHost.downX = event.getX();
                    focusHost.downY = event.getY();
                    focusHost.downTime = System.currentTimeMillis();
                }
                case MotionEvent.ACTION_MOVE ->
                {
                    // The touch stays a tap only while it remains close to where it went down.
                    focusHost.tapCandidate = TouchGeometry.distance(focusHost.downX, focusHost.downY,
                            event.getX(), event.getY()) < 20.0F;
                }
                case MotionEvent.ACTION_UP ->
                {
                    // A tap must end within 150 ms of the down event; for a down at 1000 ms, a
                    // release at 1149 ms passes but one at 1150 ms does not.
                    if (focusHost.tapCandidate && focusHost.downTime + 150L > System.currentTimeMillis()) {
                        final float x = event.getX();
                        final float y = event.getY();
                        // Without a bound camera, the tap is ignored.
                        if (focusHost.camera != null) {
                            Log.d(CameraLogs.tag(), "startFocusAndMetering:" + x + "," + y);
                            FocusPointFactory pointFactory = focusHost.previewView.getMeteringPointFactory();
                            // The preview's point factory must be a PreviewFocusPointFactory; any
                            // other type throws ClassCastException.
                            PreviewFocusPointFactory previewFactory = (PreviewFocusPointFactory) pointFactory;
                            float[] coords = {x, y};
                            PointF surfacePoint;
                            // The matrix is read and applied while holding the factory's lock, and
                            // mapPoints overwrites coords in place with the mapped position.
                            synchronized (previewFactory) {
                                Matrix matrix = previewFactory.transform;
                                if (matrix == null) {
                                    // Without a transform, the shared fallback point is used
                                    // instead of the tap position.
                                    surfacePoint = PreviewFocusPointFactory.FALLBACK_POINT;
                                } else {
                                    matrix.mapPoints(coords);
                                    surfacePoint = new PointF(coords[0], coords[1]);
                                }
                            }
                            // The aspect ratio also comes from the factory, so the point carries
                            // both position and ratio.
                            Rational aspectRatio = pointFactory.aspectRatio;
                            FocusPoint point = new FocusPoint();
                            point.x = surfacePoint.x;
                            point.y = surfacePoint.y;
                            point.aspectRatio = aspectRatio;
                            CameraControlHandle control = focusHost.camera.cameraControl();
                            FocusAction builder = new FocusAction(point, 7);
                            FocusAction action = new FocusAction(builder);
                            ((CameraControlHandleImpl) control).startFocus(action);
                        }
                    }
                }
            }
        }
        // Delegate all touch events to the ScaleGestureDetector.
        return scaleDetector.onTouchEvent(event);
    }
}
