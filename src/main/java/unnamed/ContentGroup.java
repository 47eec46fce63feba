/*
 * Groups the content objects built from a shape group and handles them as one unit for drawing,
 * bounds, path building and key-path lookup, walking the contents list each time. It combines the
 * parent matrix with an optional transform built from the group's first ShapePath. The matrix,
 * path and bounds fields are scratch objects reused by draw, getPath and getBounds, so each call
 * overwrites the previous result. A group marked hidden draws nothing and yields an empty path.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ContentGroup implements RenderableContent, ContentModel, DrawingContent, ChatCallbacks {
    public final LayerPaint layerPaint;
    public final RectF layerBounds;
    /**
     * Per-child scratch rectangle that getBounds fills and then unions into the caller's
     * rectangle.
     */
    public final RectF bounds;
    public final boolean hidden;
    /**
     * Children in shape-list order, as produced by createContents.
     */
    public final ArrayList contents;
    /**
     * Filled lazily by getPathContents and not rebuilt afterwards.
     */
    public ArrayList pathContents;
    /**
     * Null when the shape list has no ShapePath; draw, getPath, getBounds and addValueCallback
     * then skip the transform step.
     */
    public GiftPopupViewLibraryKinds transform;
    public final String name;
    /**
     * Shared scratch state: getPath returns this same Path object, which the next getPath call
     * resets.
     */
    public final Matrix matrix;
    public final StringTarget lottieDrawable;
    public final Path path;

    public ContentGroup(StringTarget lottieDrawable, Composition composition, ShapeGroup shapeGroup) {
        this(lottieDrawable, composition, shapeGroup.name, shapeGroup.hidden, createContents(lottieDrawable, composition, shapeGroup.shapes), findShapePath(shapeGroup.shapes));
    }

    @Override
    public final void invalidate() {
        // The transform's animation listener is this group, set in the constructor, so transform
        // updates end up asking the owning drawable to redraw.
        this.lottieDrawable.invalidateSelf();
    }

    private static ArrayList createContents(StringTarget lottieDrawable, Composition composition, List list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (int i = 0; i < list.size(); i++) {
            EventCallbacks content = ((ShapeContentFactory) list.get(i)).createContent(lottieDrawable, composition);
            // A shape whose factory returns null adds no child, so contents can be shorter than
            // the shape list.
            if (content != null) {
                arrayList.add(content);
            }
        }
        return arrayList;
    }

    // Returns the first ShapePath in the list, or null if there is none
    private static ShapePath findShapePath(List list) {
        ShapePath shapePath = null;
        for (int i = 0; i < list.size(); i++) {
            ShapeContentFactory shape = (ShapeContentFactory) list.get(i);
            if (shape instanceof ShapePath) {
                shapePath = (ShapePath) shape;
                break;
            }
        }
        return shapePath;
    }

    @Override
    public final void buildContents(List list, List list2) {
        // Each child, visited from last to first, receives the caller's list followed by the
        // siblings after it, plus the siblings before it. For contents [A,B,C]: C gets (list,
        // [A,B]), B gets (list+C, [A]), A gets (list+C+B, []).
        ArrayList arrayList = new ArrayList(this.contents.size() + list.size());
        arrayList.addAll(list);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            EventCallbacks content = (EventCallbacks) this.contents.get(size);
            content.buildContents(arrayList, this.contents.subList(0, size));
            arrayList.add(content);
        }
    }

    @Override
    public final void draw(Canvas canvas, Matrix matrix2, int i) {
        boolean translucent;
        if (!this.hidden) {
            Matrix matrix3 = this.matrix;
            matrix3.set(matrix2);
            GiftPopupViewLibraryKinds giftPopupView = this.transform;
            if (giftPopupView != null) {
                matrix3.preConcat(giftPopupView.getTransformMatrix());
                BaseKeyframeAnimation opacityAnimation = this.transform.scoreView;
                // Scales the incoming alpha by the transform's opacity percent, or by 100 when
                // there is no opacity animation. Opacity 50 with alpha 200 gives
                // 50/100*200/255*255 = 100, truncated to int.
                i = (int) (((float) (opacityAnimation == null ? 100 : ((Integer) opacityAnimation.getValue()).intValue())) / 100.0f * ((float) i) / 255.0f * 255.0f);
            }
            // A separate layer is needed when at least two drawable contents share a non-opaque alpha
            if (this.lottieDrawable.flattenEnabled) {
                int i2 = 0;
                int i3 = 0;
                for (int i4 = 0; i4 < this.contents.size(); i4++) {
                    // The count only has to reach 2. From then on the flag is 1 exactly when alpha
                    // is not 255, and alpha does not change inside the loop, so later iterations
                    // give the same result.
                    if ((this.contents.get(i4) instanceof RenderableContent) && (i3 = i3 + 1) >= 2) {
                        if (i != 255) {
                            translucent = true;
                        } else {
                            translucent = false;
                        }
                        i2 = translucent ? 1 : 0;
                    }
                }
                i3 = i2;
            } else {
                // With flattening off, children are always drawn directly with the group alpha.
                i3 = 0;
            }
            if (i3 != 0) {
                RectF rectF = this.layerBounds;
                // Starts empty so the first child bounds unioned in replace it instead of
                // stretching the rectangle to the origin.
                rectF.set(0.0f, 0.0f, 0.0f, 0.0f);
                getBounds(rectF, matrix2, true);
                LayerPaint layerPaint2 = this.layerPaint;
                layerPaint2.setAlpha(i);
                LayerUtils.saveLayer(canvas, rectF, layerPaint2);
            }
            // Inside the layer, children draw at full 255 and the group alpha is applied once,
            // through the layer paint. This stops overlapping children from showing through each
            // other.
            if (i3 != 0) {
                i = 255;
            }
            // The last child is drawn first, so children earlier in the list end up on top.
            for (int size = this.contents.size() - 1; size >= 0; size--) {
                Object obj = this.contents.get(size);
                if (obj instanceof RenderableContent) {
                    ((RenderableContent) obj).draw(canvas, matrix3, i);
                }
            }
            // Pops the layer saved above; saving and restoring use the same condition.
            if (i3 != 0) {
                canvas.restore();
            }
        }
    }

    @Override
    public final String getName() {
        throw null;
    }

    @Override
    public final Path getPath() {
        // Unlike draw and getBounds, only the group's own transform is applied here, not a parent
        // matrix. With no transform, the reset identity matrix leaves child paths unchanged.
        Matrix matrix2 = this.matrix;
        matrix2.reset();
        GiftPopupViewLibraryKinds giftPopupView = this.transform;
        if (giftPopupView != null) {
            matrix2.set(giftPopupView.getTransformMatrix());
        }
        this.path.reset();
        if (!this.hidden) {
            for (int size = this.contents.size() - 1; size >= 0; size--) {
                EventCallbacks content = (EventCallbacks) this.contents.get(size);
                if (content instanceof ContentModel) {
                    // Child paths are appended from last to first, each mapped through the
                    // transform matrix.
                    this.path.addPath(((ContentModel) content).getPath(), matrix2);
                }
            }
        }
        return this.path;
    }

    @Override
    public final void getBounds(RectF rectF, Matrix matrix2, boolean applyParents) {
        // Leaves this.matrix as parent times transform, the same value draw has already prepared.
        // This is why draw can call getBounds midway without disturbing its drawing matrix.
        this.matrix.set(matrix2);
        GiftPopupViewLibraryKinds giftPopupView = this.transform;
        if (giftPopupView != null) {
            this.matrix.preConcat(giftPopupView.getTransformMatrix());
        }
        this.bounds.set(0.0f, 0.0f, 0.0f, 0.0f);
        for (int size = this.contents.size() - 1; size >= 0; size--) {
            EventCallbacks content = (EventCallbacks) this.contents.get(size);
            if (content instanceof RenderableContent) {
                ((RenderableContent) content).getBounds(this.bounds, this.matrix, applyParents);
                // The caller's rectangle is only grown here, never reset, so callers must start it
                // empty, as draw does.
                rectF.union(this.bounds);
            }
        }
    }

    public final List getPathContents() {
        // Built on the first call from the ContentModel children, in list order.
        if (this.pathContents == null) {
            this.pathContents = new ArrayList();
            for (int i = 0; i < this.contents.size(); i++) {
                EventCallbacks content = (EventCallbacks) this.contents.get(i);
                if (content instanceof ContentModel) {
                    this.pathContents.add((ContentModel) content);
                }
            }
        }
        return this.pathContents;
    }

    @Override
    public final void resolveKeyPath(KeyPath keyPath, int i, ArrayList arrayList, KeyPath keyPath2) {
        if (keyPath.matches(i, this.name)) {
            // A group named __container adds no key and is never itself a result, but it can still
            // propagate the lookup to its children.
            if (!"__container".equals(this.name)) {
                // Works on a copy so the caller's key path is unchanged; children receive this
                // extended copy.
                keyPath2 = new KeyPath(keyPath2);
                keyPath2.keys.add(this.name);
                if (keyPath.fullyResolvesTo(i, this.name)) {
                    KeyPath keyPath3 = new KeyPath(keyPath2);
                    keyPath3.resolvedContent = this;
                    arrayList.add(keyPath3);
                }
            }
            if (keyPath.propagatesTo(i, this.name)) {
                // Children are matched at the advanced depth, so depth 1 plus an increment of 1
                // gives depth 2.
                int incrementDepthBy = i + keyPath.incrementDepthBy(i, this.name);
                for (int i3 = 0; i3 < this.contents.size(); i3++) {
                    EventCallbacks content = (EventCallbacks) this.contents.get(i3);
                    if (content instanceof ChatCallbacks) {
                        ((ChatCallbacks) content).resolveKeyPath(keyPath, incrementDepthBy, arrayList, keyPath2);
                    }
                }
            }
        }
    }

    @Override
    public final void addValueCallback(TaggedHolder property, Object obj) {
        // Property changes reach only the transform; with no transform the call does nothing.
        GiftPopupViewLibraryKinds giftPopupView = this.transform;
        if (giftPopupView != null) {
            giftPopupView.updateProperty(property, obj);
        }
    }

    public ContentGroup(StringTarget lottieDrawable, Composition lottieComposition, String str, boolean hidden, ArrayList arrayList, ShapePath shapePath) {
        this.layerPaint = new LayerPaint();
        this.layerBounds = new RectF();
        this.matrix = new Matrix();
        this.path = new Path();
        this.bounds = new RectF();
        this.name = str;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = arrayList;
        if (shapePath != null) {
            // The transform is bound to the composition and registers this group as its listener.
            GiftPopupViewLibraryKinds giftPopupView = new GiftPopupViewLibraryKinds(shapePath);
            this.transform = giftPopupView;
            giftPopupView.bindTo(lottieComposition);
            this.transform.setAnimationListener(this);
        }
        ArrayList arrayList2 = new ArrayList();
        // Greedy children are collected last to first, then called in reverse of that order, which
        // is list order. Each one gets an iterator that starts at the end of the full contents
        // list.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            EventCallbacks content = (EventCallbacks) arrayList.get(size);
            if (content instanceof GreedyContent) {
                arrayList2.add((GreedyContent) content);
            }
        }
        for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
            ((GreedyContent) arrayList2.get(size2)).setContents(arrayList.listIterator(arrayList.size()));
        }
    }
}
