/*
 * Builds and caches an ellipse outline for an animated vector layer. The constructor wires two
 * keyframe animations from the shape into the layer and registers this object for their updates.
 * getPath rebuilds the path only when the cached one is stale, and onValueChanged marks it stale
 * and asks the drawable to redraw. setContents gathers simultaneous trim paths that are applied to
 * each rebuilt path. addValueCallback lets callers override either animation.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.model.content.ShapeTrimPath$Type;

import java.util.ArrayList;
import java.util.List;

public final class EllipseContent implements ContentModel, DrawingContent, ChatHost {

    public final Path path = new Path();
    /**
     * Despite its name, this field animates the ellipse size, because it is built from shape.size.
     * sizeAnimation is built from shape.position and gives the offset.
     */
    public final MultiTypeKeyframeAnimation positionAnimation;
    public final EllipseShape ellipseShape;
    public final RecyclableHolder trimPathsBuilder = new RecyclableHolder(12);
    public final StringTarget lottieDrawable;
    public final BaseKeyframeAnimation sizeAnimation;
    public final String name;
    /**
     * When true, path holds a valid cached outline. Value changes set it to false so that the next
     * getPath rebuilds it.
     */
    public boolean pathDirty;


    public EllipseContent(StringTarget drawable, AnimationLayer layer, EllipseShape shape) {
        super();
        this.name = shape.name;
        this.lottieDrawable = drawable;
        BaseKeyframeAnimation firstAnimation = shape.size.createAnimation();
        // The size animation is expected to be a MultiTypeKeyframeAnimation, and this cast fails
        // at construction otherwise.
        this.positionAnimation = (MultiTypeKeyframeAnimation) firstAnimation;
        this.sizeAnimation = shape.position.createAnimation();
        this.ellipseShape = shape;
        layer.addAnimation(firstAnimation);
        layer.addAnimation(this.sizeAnimation);
        firstAnimation.addUpdateListener(this);
        this.sizeAnimation.addUpdateListener(this);
    }

    @Override
    public final void onValueChanged() {
        // Clearing the flag before invalidating makes the redraw that follows rebuild the path
        // from the new animation values.
        this.pathDirty = false;
        this.lottieDrawable.invalidateSelf();
    }

    /**
     * Only trim paths whose type is SIMULTANEOUSLY are kept. This object also subscribes to them,
     * so trim changes can mark the path stale too. Other content types are ignored.
     */
    @Override
    public final void setContents(List contentsBefore, List contentsAfter) {
        ArrayList contents = (ArrayList) contentsBefore;
        for (int index = 0; index < contents.size(); ++index) {
            EventCallbacks content = (EventCallbacks) contents.get(index);
            if (content instanceof TrimPath) {
                TrimPath trimPath = (TrimPath) content;
                if (trimPath.type == ShapeTrimPath$Type.SIMULTANEOUSLY) {
                    ((ArrayList) this.trimPathsBuilder.items).add(trimPath);
                    trimPath.addListener(this);
                }
            }
        }

    }

    @Override
    public final void resolveKeyPath(ContentKeyPath keyPath, int depth, ArrayList accumulator, ContentKeyPath currentPartialKeyPath) {
        KeyPathResolver.resolve(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    /**
     * pointC routes to the size animation and pointF to the offset animation. Any other property
     * is silently ignored.
     */
    @Override
    public final void addValueCallback(TaggedHolder callback, Object property) {
        if (property == PointFConstants.pointC) {
            this.positionAnimation.setValueCallback(callback);
        } else if (property == PointFConstants.pointF) {
            this.sizeAnimation.setValueCallback(callback);
        }

    }

    @Override
    public final Path getPath() {
        // Returns the cached path unchanged until a value change clears the flag.
        if (this.pathDirty) {
            return this.path;
        } else {
            this.path.reset();
            EllipseShape shape = this.ellipseShape;
            // A hidden shape yields an empty path, which is also cached until the next change.
            if (shape.hidden) {
                this.pathDirty = true;
                return this.path;
            } else {
                PointF size = (PointF) this.positionAnimation.getValue();
                float halfWidth = size.x / 2.0F;
                float halfHeight = size.y / 2.0F;
                // Each quarter arc is a cubic curve whose control points sit 0.55228 of the radius
                // from its ends. For a 100 by 60 size, the radii are 50 and 30, and the control
                // distances are about 27.61 and 16.57.
                float controlWidth = halfWidth * 0.55228F;
                float controlHeight = 0.55228F * halfHeight;
                this.path.reset();
                // Both branches start at the top point (0, -halfHeight). The reversed branch goes
                // through left, bottom and right, and the normal one goes through right, bottom
                // and left, so the winding direction flips.
                if (shape.reversed) {
                    float top = -halfHeight;
                    this.path.moveTo(0.0F, top);
                    float leftControl = 0.0F - controlWidth;
                    float left = -halfWidth;
                    float topControl = 0.0F - controlHeight;
                    this.path.cubicTo(leftControl, top, left, topControl, left, 0.0F);
                    float bottomControl = controlHeight + 0.0F;
                    this.path.cubicTo(left, bottomControl, leftControl, halfHeight, 0.0F, halfHeight);
                    float rightControl = controlWidth + 0.0F;
                    this.path.cubicTo(rightControl, halfHeight, halfWidth, bottomControl, halfWidth, 0.0F);
                    this.path.cubicTo(halfWidth, topControl, rightControl, top, 0.0F, top);
                } else {
                    float top = -halfHeight;
                    this.path.moveTo(0.0F, top);
                    float topControl = 0.0F - controlHeight;
                    float rightControl = controlWidth + 0.0F;
                    this.path.cubicTo(rightControl, top, halfWidth, topControl, halfWidth, 0.0F);
                    float bottomControl = controlHeight + 0.0F;
                    this.path.cubicTo(halfWidth, bottomControl, rightControl, halfHeight, 0.0F, halfHeight);
                    float left = -halfWidth;
                    float leftControl = 0.0F - controlWidth;
                    this.path.cubicTo(leftControl, halfHeight, left, bottomControl, left, 0.0F);
                    this.path.cubicTo(left, topControl, leftControl, top, 0.0F, top);
                }

                // The ellipse is built around the origin and then moved by the current position
                // value.
                PointF offset = (PointF) this.sizeAnimation.getValue();
                this.path.offset(offset.x, offset.y);
                this.path.close();
                // Trims are applied after offsetting and closing, so they cut the final outline.
                this.trimPathsBuilder.updatePath(this.path);
                this.pathDirty = true;
                return this.path;
            }
        }
    }

    @Override
    public final String getName() {
        return this.name;
    }
}
