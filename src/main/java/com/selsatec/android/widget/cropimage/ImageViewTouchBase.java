/*
 * Shows a bitmap through the product of two matrices: a base one that fits the possibly rotated
 * bitmap into the view, and a supplementary one that holds the user's zoom and pan.
 * getImageViewMatrix combines them into a reused matrix, which each change pushes to the view with
 * setImageMatrix. Each layout rebuilds the base matrix for the new size. Work asked for before the
 * view has a width is stored and run at the next layout. Subclasses hook postTranslate and zoomTo
 * to follow the same changes.
 */
package com.selsatec.android.widget.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows a bitmap fitted to the view (base matrix) with the user's zoom and pan
 * on top (supplementary matrix).
 */
public abstract class ImageViewTouchBase extends ImageView {
    /**
     * Fit of the bitmap into the view, rebuilt on every layout and for each new bitmap.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * User's zoom and pan. Its X scale is what getScale reports, which is 1 when not zoomed.
     */
    public final Matrix suppMatrix = new Matrix();
    /**
     * One instance reused by every getImageViewMatrix call, so a caller that keeps it sees later
     * changes.
     */
    public final Matrix displayMatrix = new Matrix();
    /**
     * Scratch array overwritten by each getValue call.
     */
    public final float[] matrixValues = new float[9];
    /**
     * Final and shared, so new bitmaps are copied into its fields rather than replacing it.
     */
    public final RotateBitmap bitmapDisplayed = new RotateBitmap(null);
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays -1 until the first layout; maxZoom divides by these.
     */
    public int thisWidth = -1;
    public int thisHeight = -1;
    public float maxZoom;
    /**
     * One-shot task waiting for the first layout.
     */
    public Runnable onLayoutRunnable = null;

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable r = onLayoutRunnable;
        if (r != null) {
            // Cleared before running, so a layout started by the task does not run it again.
            onLayoutRunnable = null;
            r.run();
        }
        if (bitmapDisplayed.bitmap != null) {
            getProperBaseMatrix(bitmapDisplayed, baseMatrix);
            setImageMatrix(getImageViewMatrix());
            // The cap depends on the view size, so it is recomputed together with the base matrix.
            maxZoom = maxZoom();
        }
    }

    public void setImageBitmapResetBase(Bitmap bitmap, boolean resetSupp) {
        RotateBitmap rotateBitmap = new RotateBitmap(bitmap);
        if (resetSupp) {
            // The bitmap is shown on either path; only the true path resets zoom and pan, and it
            // may wait for the first layout.
            applyController(rotateBitmap);
        } else {
            setImageRotateBitmap(rotateBitmap, false);
        }
    }

    /** Shows bitmap fitted to the view with zoom and pan reset; before the first layout it waits for it. */
    public void applyController(RotateBitmap bitmap) {
        // Without a width the fit scale would be 0 or infinite, so the bitmap is kept for onLayout
        // instead.
        if (getWidth() <= 0) {
            onLayoutRunnable = new ImageViewTouchTask(this, bitmap);
            return;
        }
        setImageRotateBitmap(bitmap, true);
    }

    private void setImageRotateBitmap(RotateBitmap bitmap, boolean resetSupp) {
        if (bitmap.bitmap != null) {
            getProperBaseMatrix(bitmap, baseMatrix);
            setImageBitmap(bitmap.bitmap);
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }
        bitmapDisplayed.bitmap = bitmap.bitmap;
        bitmapDisplayed.rotation = bitmap.rotation;
        if (resetSupp) {
            // Keeping suppMatrix keeps the user's zoom and pan over the new bitmap.
            suppMatrix.reset();
        }
        setImageMatrix(getImageViewMatrix());
        maxZoom = maxZoom();
    }

    /** Centers the image on the given axes where it is smaller than the view, else closes gaps at the edges. */
    public void center(boolean horizontal, boolean vertical) {
        if (bitmapDisplayed.bitmap == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, bitmapDisplayed.bitmap.getWidth(), bitmapDisplayed.bitmap.getHeight());
        m.mapRect(rect);
        float deltaX = 0;
        float deltaY = 0;
        if (vertical) {
            int viewHeight = getHeight();
            // Example: a view height of 1000 and an image 600 tall with its top at 100 give deltaY
            // (1000-600)/2-100 = 100, which centres it. For a taller image, only gaps at the top
            // or bottom are closed.
            if (rect.height() < viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = getHeight() - rect.bottom;
            }
        }
        if (horizontal) {
            int viewWidth = getWidth();
            if (rect.width() < viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }
        // Goes through postTranslate so subclass overrides move their overlays too; the view
        // matrix is then refreshed here.
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    public float getValue(Matrix matrix, int whichValue) {
        matrix.getValues(matrixValues);
        return matrixValues[whichValue];
    }

    public float getScale(Matrix matrix) {
        return getValue(matrix, Matrix.MSCALE_X);
    }

    public float getScale() {
        return getScale(suppMatrix);
    }

    /** Fits the (rotated) bitmap into the view, at most 3x enlarged, centered. */
    public void getProperBaseMatrix(RotateBitmap bitmap, Matrix matrix) {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        matrix.reset();
        // The scale fits both sides and never enlarges past 3x. A 500x250 bitmap in a 1000x1000
        // view scales by 2 to 1000x500 and moves down 250. A 100x100 bitmap stops at 3x, which is
        // 300x300 at offset 350.
        float scale = Math.min(Math.min(viewWidth / w, 3.0f), Math.min(viewHeight / h, 3.0f));
        // Rotation comes first, so the scale and centring use the rotated size.
        matrix.postConcat(bitmap.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2f, (viewHeight - h * scale) / 2f);
    }

    public Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Up to 4x the size where the image fills the view. */
    public float maxZoom() {
        if (bitmapDisplayed.bitmap == null) {
            return 1f;
        }
        // Example: a 2000x1000 bitmap in a 1000x1000 view gives fw 2 and fh 1, so the cap is 8.
        float fw = (float) bitmapDisplayed.getWidth() / thisWidth;
        float fh = (float) bitmapDisplayed.getHeight() / thisHeight;
        return Math.max(fw, fh) * 4;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // Relative factor over the current zoom: going from 2 to 3 gives 1.5 about the pivot.
        // Requests above maxZoom are clamped; lower ones are not.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center(true, true);
    }

    public void postTranslate(float dx, float dy) {
        // Only records the shift; panBy or center applies it to the view.
        suppMatrix.postTranslate(dx, dy);
    }

    public void panBy(float dx, float dy) {
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
