/*
 * Handles pinch gestures on a TouchableImageView. onScale multiplies the view's currentScale by
 * the gesture factor and clamps it to the range from minScale to maxScale. It then post-scales the
 * view matrix by the factor actually applied and calls updateMatrix(). onScaleBegin sets the
 * view's mode to 2 for kind 2.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.selsatec.android.widget.TouchableImageView;

/**
 * Scale listener of a TouchableImageView (the crop-view and camera-controller kinds 1 and 0 live in
 * MultiScaleListenerLibraryKinds).
 */
public final class MultiScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    /**
     * Only onScaleBegin reads kind, and it does so only for kind 2; onScale treats every kind the
     * same.
     */
    public final int kind;
    public final Object target;

    public MultiScaleListener(Object callback, int type) {
        super();
        this.kind = type;
        this.target = callback;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            default:
                float scaleFactor2 = scaleGestureDetector.getScaleFactor();
                TouchableImageView touchableImageView = (TouchableImageView) this.target;
                float f = touchableImageView.currentScale;
                // When clamped, the factor is recomputed from the old scale: with currentScale 2,
                // factor 1.5 and maxScale 2.5, the product 3 is clamped to 2.5 and the factor
                // becomes 2.5 / 2 = 1.25.
                float f2 = f * scaleFactor2;
                touchableImageView.currentScale = f2;
                float f3 = touchableImageView.maxScale;
                if (f2 > f3) {
                    touchableImageView.currentScale = f3;
                    scaleFactor2 = f3 / f;
                } else {
                    float f4 = touchableImageView.minScale;
                    if (f2 < f4) {
                        touchableImageView.currentScale = f4;
                        scaleFactor2 = f4 / f;
                    }
                }
                // If the scaled image fits within the view's width or its height, scaling pivots
                // on the view centre; otherwise it pivots on the gesture focus point.
                if (touchableImageView.imageWidth * touchableImageView.currentScale <= touchableImageView.viewWidth || touchableImageView.imageHeight * touchableImageView.currentScale <= touchableImageView.viewHeight) {
                    touchableImageView.matrix.postScale(scaleFactor2, scaleFactor2, touchableImageView.viewWidth / 2, touchableImageView.viewHeight / 2);
                } else {
                    touchableImageView.matrix.postScale(scaleFactor2, scaleFactor2, scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
                }
                touchableImageView.updateMatrix();
                // Returning true tells the detector the event was handled, so the next factor is
                // measured from this point.
                return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        switch (this.kind) {
            // Kind 2 marks the view as being in scaling mode 2 and accepts the gesture.
            case 2:
                ((TouchableImageView) this.target).mode = 2;
                return true;
            default:
                return super.onScaleBegin(scaleGestureDetector);
        }
    }
}
