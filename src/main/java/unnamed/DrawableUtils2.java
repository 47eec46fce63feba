/*
 * Helpers for drawables: a matrix mapping a viewBox rectangle into a viewport with alignment and
 * meet-or-slice scaling, alpha scaling of an ARGB color, copying display state between drawables,
 * and attaching a callback plus an optional image-matrix listener. The methods are independent and
 * keep no state.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class DrawableUtils2 {

    /**
     * Starts with a separate scale for each axis and a translation that puts the viewBox origin on
     * the viewport origin. Unless align is "none", meetOrSlice 0 takes the smaller scale so the
     * whole box fits, and 1 takes the larger so it fills; align then shifts the content. Example:
     * viewBox 0,0,100,50 in viewport 0,0,200,200 gives scales 2 and 4; with 0 and "xMidYMid" the
     * scale is 2, minX stays 0 and minY becomes 50, centering a 200x100 result. Mode 2 takes the
     * smaller scale and applies its own offsets.
     */
    public static Matrix getViewBoxMatrix(
            RectF viewBox, RectF viewPort, String align, int meetOrSlice) {
        double viewBoxLeft = viewBox.left;
        double viewBoxTop = viewBox.top;
        double viewBoxWidth = viewBox.width();
        double viewBoxHeight = viewBox.height();
        double viewPortLeft = viewPort.left;
        double viewPortTop = viewPort.top;
        double viewPortWidth = viewPort.width();
        double viewPortHeight = viewPort.height();
        double scaleX = viewPortWidth / viewBoxWidth;
        double scaleY = viewPortHeight / viewBoxHeight;
        double minX = viewPortLeft - (viewBoxLeft * scaleX);
        double minY = viewPortTop - (viewBoxTop * scaleY);
        if (meetOrSlice == 2) {
            scaleX = Math.min(scaleX, scaleY);
            double offsetY;
            // These offsets are computed in viewBox units when the scale enlarges, and in viewport
            // units otherwise.
            if (scaleX > 1.0d) {
                minX -= ((viewPortWidth / scaleX) - viewBoxWidth) / 2.0d;
                offsetY = (viewPortHeight / scaleX) - viewBoxHeight;
            } else {
                minX -= (viewPortWidth - (viewBoxWidth * scaleX)) / 2.0d;
                offsetY = viewPortHeight - (viewBoxHeight * scaleX);
            }
            minY -= offsetY / 2.0d;
            scaleY = scaleX;
        } else {
            if (!align.equals("none") && meetOrSlice == 0) {
                scaleX = Math.min(scaleX, scaleY);
                scaleY = scaleX;
            } else if (!align.equals("none") && meetOrSlice == 1) {
                scaleX = Math.max(scaleX, scaleY);
                scaleY = scaleX;
            }
            if (align.contains("xMid")) {
                minX += ((viewPortWidth - (viewBoxWidth * scaleX)) / 2.0d);
            }
            if (align.contains("xMax")) {
                minX += viewPortWidth - (viewBoxWidth * scaleX);
            }
            // Matching is case sensitive, so the y part must be spelled "YMid" or "YMax", as in
            // "xMidYMax".
            if (align.contains("YMid")) {
                minY += ((viewPortHeight - (viewBoxHeight * scaleY)) / 2.0d);
            }
            if (align.contains("YMax")) {
                minY += viewPortHeight - (viewBoxHeight * scaleY);
            }
        }
        Matrix matrix = new Matrix();
        // Calling preScale after postTranslate yields translate times scale, so points are scaled
        // first and then moved by minX and minY.
        matrix.postTranslate((float) minX, (float) minY);
        matrix.preScale((float) scaleX, (float) scaleY);
        return matrix;
    }

    /**
     * Scales the top byte by alpha/255, approximated by multiplying by alpha plus its top bit and
     * shifting right by 8. Example: alpha byte 255 with alpha 128 gives 255*129>>8 = 128. The
     * values 255 and 0 are exact shortcuts; 0 clears alpha and keeps RGB.
     */
    public static final int modulateColorAlpha(int color, int alpha) {
        if (alpha == 255) {
            return color;
        }
        if (alpha == 0) {
            return color & 16777215;
        }
        return (color & 0xffffff) | ((((color >>> 24) * (alpha + (alpha >> 7))) >> 8) << 24);
    }

    /**
     * Copies from target onto drawable; a null argument or the same object does nothing.
     * Visibility is set without restarting animations.
     */
    public static final void copyDrawableState(Drawable drawable, Drawable target) {
        if (target == null || drawable == null || drawable == target) {
            return;
        }
        drawable.setBounds(target.getBounds());
        drawable.setChangingConfigurations(target.getChangingConfigurations());
        drawable.setLevel(target.getLevel());
        drawable.setVisible(target.isVisible(), false);
        drawable.setState(target.getState());
    }

    public static final void setDrawableCallback(Drawable drawable, Drawable.Callback callback, ImageMatrixListener imageMatrix) {
        if (drawable != null) {
            drawable.setCallback(callback);
            // Only drawables implementing ImageMatrixAware receive the listener, and a null
            // drawable is ignored entirely.
            ImageMatrixAware matrixDrawable = (ImageMatrixAware) (drawable instanceof ImageMatrixAware ? drawable : null);
            if (matrixDrawable != null) {
                matrixDrawable.setImageMatrixListener(imageMatrix);
            }
        }
    }

}
