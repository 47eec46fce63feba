/*
 * Draws a bitmap through a shader-filled path so it can appear round-cornered, circular or
 * bordered, and falls back to the wrapped BitmapDrawable when none of these applies. The custom
 * draw pass chains updateBounds and updatePath to refresh geometry, rebuilds the BitmapShader only
 * when the bitmap identity changes, and then pushes the shader matrix once per dirty flag. It then
 * fills the path and strokes the border path on the canvas. Bounds, paths, transforms, the dirty
 * flag and the rounding settings come from the base class and are shared with it.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public final class BorderedBitmapDrawable extends BitmapDrawableBase {
    public static final int DEFAULT_BORDER_WIDTH;
    public final Bitmap bitmap;
    /**
     * Remembers which bitmap the current shader was built from, so draw rebuilds the shader only
     * when the bitmap identity changes or the weak reference has been cleared.
     */
    public WeakReference bitmapRef;
    public final Paint bitmapPaint = new Paint();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, so the border stroke is antialiased.
     */
    public final Paint borderPaint = new Paint(1);
    /**
     * Created lazily by updateBounds and then reused, so each later bounds update writes into the
     * same RectF.
     */
    public RectF clipRect = null;

    static {
        DEFAULT_BORDER_WIDTH = 0;
    }

    public BorderedBitmapDrawable(Resources resources, Bitmap bitmap, Paint paint) {
        super(new BitmapDrawable(resources, bitmap));
        this.bitmap = bitmap;
        if (paint != null) {
            this.bitmapPaint.set(paint);
        }
        // setFlags replaces every flag, so flags copied from the supplied paint are dropped while
        // its color, alpha and filters are kept; filtering is set separately in draw.
        this.bitmapPaint.setFlags(1);
        // STROKE makes borderPath an outline around the image rather than a filled shape.
        this.borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onMatrixChanged() {
    }

    @Override
    public final void updateBounds() {
        super.updateBounds();
        if (this.clipRect == null) {
            this.clipRect = new RectF();
        }
        // Maps the base bounds through shaderTransform into clipRect, which later limits the
        // bitmap fill.
        this.shaderTransform.mapRect(this.clipRect, this.bounds);
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean z;
        TraceHelper.isTracing();
        // The custom path runs only with a non-null bitmap and at least one of circle, rounded
        // corners or a positive border width; with borderWidth 0 and no rounding, the wrapped
        // drawable draws instead.
        if ((!roundAsCircle && !hasRoundedCorners && !(this.borderWidth > 0.0f)) || this.bitmap == null) {
            z = false;
        } else {
            z = true;
        }
        if (!z) {
            super.draw(canvas);
            TraceHelper.isTracing();
            return;
        }
        // Geometry is refreshed on every custom draw, before the shader, the clip and the paths
        // are used.
        updateBounds();
        updatePath();
        WeakReference weakReference = this.bitmapRef;
        Paint paint = this.bitmapPaint;
        Bitmap bitmap2 = this.bitmap;
        // Identity comparison: a different bitmap or a cleared reference builds a new CLAMP-edged
        // shader and marks the matrix dirty, so the new shader picks up shaderTransform below.
        if (weakReference == null || weakReference.get() != bitmap2) {
            this.bitmapRef = new WeakReference(bitmap2);
            Shader.TileMode tileMode = Shader.TileMode.CLAMP;
            if (bitmap2 != null) {
                paint.setShader(new BitmapShader(bitmap2, tileMode, tileMode));
                this.shaderTransformDirty = true;
            }
        }
        // If the paint has no shader, the flag stays set and the matrix is applied on a later
        // draw.
        if (this.shaderTransformDirty) {
            Shader shader = paint.getShader();
            if (shader != null) {
                shader.setLocalMatrix(this.shaderTransform);
                this.shaderTransformDirty = false;
            }
        }
        paint.setFilterBitmap(filterBitmap);
        // The outer save is restored at the end, which undoes the concat of this.transform.
        int save = canvas.save();
        canvas.concat(this.transform);
        RectF rectF = this.clipRect;
        Path path = this.path;
        if (rectF != null) {
            // The nested save keeps the clip to the bitmap fill only, so the border drawn
            // afterwards is not clipped by clipRect.
            int save2 = canvas.save();
            canvas.clipRect(this.clipRect);
            canvas.drawPath(path, paint);
            canvas.restoreToCount(save2);
        } else {
            canvas.drawPath(path, paint);
        }
        if (this.borderWidth > 0.0f) {
            Paint paint2 = this.borderPaint;
            paint2.setStrokeWidth(this.borderWidth);
            // The border alpha is scaled by the bitmap paint's alpha, so setAlpha fades the border
            // together with the image.
            paint2.setColor(DrawableUtils2.modulateColorAlpha(borderColor, paint.getAlpha()));
            canvas.drawPath(this.borderPath, paint2);
        }
        canvas.restoreToCount(save);
        TraceHelper.isTracing();
    }

    @Override
    public final void setAlpha(int i) {
        super.setAlpha(i);
        Paint paint = this.bitmapPaint;
        // The paint is updated and invalidateSelf is called only when the alpha actually changes.
        if (i != paint.getAlpha()) {
            paint.setAlpha(i);
            super.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        super.setColorFilter(colorFilter);
        // The color filter goes to the bitmap paint only; the border paint keeps its plain color.
        this.bitmapPaint.setColorFilter(colorFilter);
    }
}
