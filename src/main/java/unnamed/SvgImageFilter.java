/*
 * SVG image filter primitive. It gets a source bitmap through ImageFilter.getSource using
 * imageSource, and draws it onto a new ARGB_8888 bitmap the size of the input. Its width and
 * height lengths are resolved against the view, with missing ones taken as zero. That rectangle is
 * mapped through the view's current transform to choose the draw offset.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;

public final class SvgImageFilter extends ImageFilter {
    public String imageSource;
    public SvgLength heightLength;
    public SvgLength widthLength;

    public SvgImageFilter(ReactContext reactContext) {
        super(reactContext);
    }

    @Override
    public final Bitmap applyFilter(HashMap filterMap, Bitmap srcBitmap) {
        Bitmap source = ImageFilter.getSource(filterMap, srcBitmap, this.imageSource);
        Bitmap result = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float width = this.widthLength != null ? (float) relativeOnWidth(this.widthLength) : 0.0f;
        float height = this.heightLength != null ? (float) relativeOnHeight(this.heightLength) : 0.0f;
        float x = 0.0f;
        float y = 0.0f;
        RectF origRect = new RectF(x, y, width, height);
        Matrix ctm = getSvgView().getCtm();
        // mapRect replaces the rect with the bounds of its transformed corners.
        ctm.mapRect(origRect);
        if (origRect.left < 0) {
            x = origRect.left;
        } else {
            x = origRect.width();
        }
        if (origRect.top < 0) {
            y = origRect.top;
        } else {
            y = origRect.height();
        }
        canvas.drawBitmap(source, x, y, null);
        return result;
    }
}
