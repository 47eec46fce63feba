/*
 * Image helpers. One reads an ActivityResult out of a Bundle across Android versions; the others
 * turn a bitmap into an anti-aliased rounded drawable with an optional border and put it on an
 * ImageView. setRoundedBitmap makes sure the bitmap is mutable before the border is painted into
 * it, and falls back to the plain bitmap if that fails.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.os.BundleCompat;

public abstract class RoundedBitmapUtils {
    public static final int NONE = 0;

    /** Reads an {@link ActivityResult} parcelable from the bundle in a way that works across Android versions. */
    public static Object getActivityResult(Bundle extras, String extra) {
        Object result = null;
        // On API 34 and above the typed getter is used; below that, the untyped value is checked
        // by hand, so a missing entry or one of another class gives null.
        if (Build.VERSION.SDK_INT >= 34) {
            result = BundleCompat.getParcelable(extras, extra, ActivityResult.class);
        } else {
            Parcelable parcelable = extras.getParcelable(extra);
            if(ActivityResult.class.isInstance(parcelable)) {
                result = parcelable;
            }
        }
        return result;
    }

    public static RoundedBitmapDrawable createBorderedRoundedDrawable(Context context, Bitmap bitmap, int cornerRadius, int borderWidth, int borderColor) {
        int intrinsicWidth = bitmap.getWidth();
        int intrinsicHeight = bitmap.getHeight();
        // A value of -1 for either width or colour skips the border. The stroke is painted
        // directly into the passed bitmap, so the bitmap's pixels change and it must be mutable.
        if (borderWidth != -1 && borderColor != -1) {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setAntiAlias(true);
            paint.setColor(borderColor);

            // The stroke is centred on the rectangle's edge, so insetting by a third of the width
            // keeps most of it inside; for example, width 9 gives an inset of 3, and 1.5 pixels of
            // the stroke fall past the bitmap edge.
            int innerVoid = borderWidth / 3;
            canvas.drawRoundRect(new RectF(innerVoid, innerVoid, intrinsicWidth - innerVoid, intrinsicHeight - innerVoid), cornerRadius, cornerRadius, paint);
        }

        Resources res = context.getResources();
        Bitmap bm = bitmap;
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, bm);

        int resId = cornerRadius;
        if (drawable.getCornerRadius() != resId) {
            drawable.setCornerRadius(resId);
        }

        drawable.setAntiAlias(true);
        drawable.invalidateSelf();
        RoundedBitmapDrawable roundedBitmapDrawable = drawable;
        return roundedBitmapDrawable;
    }

    public static void setRoundedBitmap(Context context, Bitmap bitmap, ImageView imageView, int cornerRadius, int borderWidth, int borderColor) {
        RoundedBitmapDrawable border = null;
        if (bitmap != null) {
            try {
                // An immutable bitmap is first copied to a mutable ARGB_8888 bitmap so the border
                // can be drawn; a mutable bitmap is drawn on in place.
                if (bitmap.isMutable()) {
                    Bitmap bmp = bitmap;
                    border = createBorderedRoundedDrawable(context, bmp, cornerRadius, borderWidth, borderColor);
                } else {
                    Bitmap bmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    border = createBorderedRoundedDrawable(context, bmp, cornerRadius, borderWidth, borderColor);
                }

            } catch (OutOfMemoryError e) {
                // Running out of memory during the copy or drawing is handled like any other
                // failure and leads to the plain bitmap below.
                Log.w("c58", e);
                border = null;
            } catch (Exception e) {
                Log.w("c58", e);
                border = null;
            }
        }

        // A null bitmap leaves the ImageView unchanged.
        if (border != null) {
            imageView.setImageDrawable(border);
        } else if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
