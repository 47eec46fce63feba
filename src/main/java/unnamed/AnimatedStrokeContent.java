/*
 * Draws a shape stroke whose color comes from a keyframe animation, with an optional animated
 * color filter. The constructor passes the stroke's cap, join, miter limit, opacity, width and
 * dash settings to the base class. It then creates the color animation, subscribes this object to
 * its updates and registers it with the owning layer, which drives it. addValueCallback can swap
 * in a value callback for the color or a color filter animator. drawContent reads both on every
 * draw before handing off to the base stroke drawing.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

public final class AnimatedStrokeContent extends BaseStrokeContent {
    public final BaseLayer layerOwner;
    public final ColorKeyframeAnimation colorAnimation;
    public final String contentName;
    public final boolean hidden;
    public FixedValueAnimator colorFilter;

    public AnimatedStrokeContent(StringTarget stringTarget, BaseLayer baseLayer, ShapeStrokeData shapeStrokeData) {
        super(stringTarget, baseLayer, shapeStrokeData.capType.toPaintCap(), shapeStrokeData.joinType.toPaintJoin(), shapeStrokeData.miterLimit, shapeStrokeData.opacity, shapeStrokeData.width, shapeStrokeData.dashPattern, shapeStrokeData.offset);
        this.layerOwner = baseLayer;
        this.contentName = shapeStrokeData.name;
        this.hidden = shapeStrokeData.hidden;
        KeyframeAnimation animation = shapeStrokeData.color.createAnimation();
        this.colorAnimation = (ColorKeyframeAnimation) animation;
        animation.addUpdateListener(this);
        baseLayer.addAnimation(animation);
    }

    @Override
    public final void addValueCallback(TaggedHolder taggedHolder, Object obj) {
        super.addValueCallback(taggedHolder, obj);
        PointF pointF = PointFConstants.pointA;
        Integer num = 2;
        ColorKeyframeAnimation colorKeyframeAnimation = this.colorAnimation;
        // This is an identity comparison, so it matches only when the caller passes the boxed
        // Integer 2 produced by autoboxing, which the Integer cache keeps as a single shared
        // instance.
        if (obj == num) {
            colorKeyframeAnimation.setValueCallback(taggedHolder);
            return;
        }
        if (obj == PointFConstants.colorFilter) {
            FixedValueAnimator fixedValueAnimator = this.colorFilter;
            BaseLayer baseLayer = this.layerOwner;
            // The previous filter animator is detached from the layer before it is replaced, so at
            // most one filter animator stays registered for this content.
            if (fixedValueAnimator != null) {
                baseLayer.removeAnimation(fixedValueAnimator);
            }
            FixedValueAnimator fixedValueAnimator2 = new FixedValueAnimator(taggedHolder, null);
            this.colorFilter = fixedValueAnimator2;
            fixedValueAnimator2.addUpdateListener(this);
            baseLayer.addAnimation(fixedValueAnimator2);
        }
    }

    @Override
    public final String getName() {
        return this.contentName;
    }

    @Override
    public final void drawContent(Canvas canvas, Matrix matrix, int i) {
        if (this.hidden) {
            return;
        }
        ColorKeyframeAnimation colorKeyframeAnimation = this.colorAnimation;
        // The color is sampled on every draw from the current keyframe at its interpolated
        // progress.
        int color = colorKeyframeAnimation.getIntValue(colorKeyframeAnimation.getCurrentKeyframe(), colorKeyframeAnimation.getInterpolatedKeyframeProgress());
        Paint paint = this.paint;
        paint.setColor(color);
        FixedValueAnimator fixedValueAnimator = this.colorFilter;
        if (fixedValueAnimator != null) {
            paint.setColorFilter((ColorFilter) fixedValueAnimator.getValue());
        }
        super.drawContent(canvas, matrix, i);
    }
}
