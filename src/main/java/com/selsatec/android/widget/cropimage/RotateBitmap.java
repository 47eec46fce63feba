package com.selsatec.android.widget.cropimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** A bitmap with the rotation (degrees, a multiple of 90) it is shown at. */
public final class RotateBitmap {
    public Bitmap bitmap;
    public int rotation;

    public RotateBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Rotation about the bitmap's center, moved so the rotated bitmap starts at (0, 0). */
    public Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        }
        return matrix;
    }

    public boolean isOrientationChanged() {
        return (rotation / 90) % 2 != 0;
    }

    public int getWidth() {
        return isOrientationChanged() ? bitmap.getHeight() : bitmap.getWidth();
    }

    public int getHeight() {
        return isOrientationChanged() ? bitmap.getWidth() : bitmap.getHeight();
    }
}
