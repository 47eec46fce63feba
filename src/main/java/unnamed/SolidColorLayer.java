/*
 * Renders a layer that fills a width by height rectangle with one solid color. drawLayer combines
 * the color's alpha, the transform's opacity percentage and the parent alpha into the paint alpha,
 * maps the four corners through the parent matrix and fills the resulting quad. getBounds reports
 * the same rectangle mapped through the layer's own transform matrix, and a color-filter callback
 * registered through addValueCallback is applied to the paint on each draw.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public final class SolidColorLayer extends BaseLayer {
    public final ShapeLayerModel layer;
    public final RectF rect = new RectF();
    public final LayerPaint fillPaint = new LayerPaint();
    /**
     * Corner buffer holding x,y pairs for four corners, reused on every draw instead of being
     * allocated each frame.
     */
    public final float[] points = new float[8];
    public final Path path = new Path();
    public FixedValueAnimator colorFilterAnimation;

    public SolidColorLayer(StringTarget lottieDrawable, ShapeLayerModel layerModel) {
        super(lottieDrawable, layerModel);
        this.layer = layerModel;
        this.fillPaint.setAlpha(0);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(layerModel.solidColor);
    }

    @Override
    public final void addValueCallback(TaggedHolder c, Object callback) {
        super.addValueCallback(c, callback);
        // Only the color-filter property gets a local animator; the base class handles every
        // callback.
        if (callback == PointFConstants.colorFilter) {
            this.colorFilterAnimation = new FixedValueAnimator(c, null);
        }
    }

    @Override
    public final void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParent) {
        super.getBounds(outBounds, parentMatrix, applyParent);
        // The base result in outBounds is overwritten: bounds come from this layer's
        // transformMatrix, not from parentMatrix.
        this.rect.set(0.0f, 0.0f, this.layer.width, this.layer.height);
        this.transformMatrix.mapRect(this.rect);
        outBounds.set(this.rect);
    }

    @Override
    public final void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        int alpha = Color.alpha(this.layer.solidColor);
        // A fully transparent color skips drawing, including the color-filter update.
        if (alpha != 0) {
            // opacity = colorAlpha/255 × opacityPercent/100 × parentAlpha/255 × 255, truncated,
            // with the percent taken as 100 when there is no opacity animation; e.g. 255, 50, 255
            // gives 127.5 → 127, and 128, 100, 128 gives about 64.25 → 64.
            int opacity = (int) (((float) alpha) / 255.0f * (this.transform.opacity == null ? 100 : ((Integer) this.transform.opacity.getValue()).intValue()) / 100.0f * (((float) parentAlpha) / 255.0f) * 255.0f);
            this.fillPaint.setAlpha(opacity);
            if (this.colorFilterAnimation != null) {
                this.fillPaint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
            }
            // Truncation can give 0 for non-zero inputs, e.g. color alpha 1 with parent alpha 100
            // gives 0.39 → 0, and then nothing is drawn.
            if (opacity > 0) {
                this.points[0] = 0.0f;
                this.points[1] = 0.0f;
                this.points[2] = this.layer.width;
                this.points[3] = 0.0f;
                this.points[4] = this.layer.width;
                this.points[5] = this.layer.height;
                this.points[6] = 0.0f;
                this.points[7] = this.layer.height;
                // Mapping the corners through parentMatrix puts the path in canvas coordinates, so
                // a rotated or skewed layer is drawn as a general quad.
                parentMatrix.mapPoints(this.points);
                this.path.reset();
                this.path.moveTo(this.points[0], this.points[1]);
                this.path.lineTo(this.points[2], this.points[3]);
                this.path.lineTo(this.points[4], this.points[5]);
                this.path.lineTo(this.points[6], this.points[7]);
                this.path.lineTo(this.points[0], this.points[1]);
                this.path.close();
                canvas.drawPath(this.path, this.fillPaint);
            }
        }
    }
}
