/*
 * Stacks up to eight optional drawables in one LayerDrawable. Each layer carries a fixed id from 0
 * (base) to 7 (outline), and the layers are kept in ascending id order. The constructor appends
 * each non-null layer through a. Every withNew* method goes through g, which hands the layer to
 * its callback and then either swaps or inserts it in place, using b to keep the order, or builds
 * a fresh instance from the fields. getOutline reads k for corner radii and j for side values
 * added to them.
 */
package com.facebook.react.uimanager.drawable;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;

import kotlin.jvm.functions.Function1;

import unnamed.ApiCompat;
import unnamed.BackgroundDrawable;
import unnamed.BorderDrawable;
import unnamed.CornerRadiiSpec;
import unnamed.CornerRadius;
import unnamed.DensityConverter;
import unnamed.FillDrawable;
import unnamed.OutlineDrawable;
import unnamed.RecyclableHolder;
import unnamed.ResolvedCornerRadii;

public final class CompositeBackgroundDrawable extends LayerDrawable {
    public final Drawable b;
    public BackgroundDrawable background;
    public BorderDrawable border;
    public Drawable feedbackUnderlay;
    /**
     * Layer id 2; final, so it is carried unchanged into each copy g builds.
     */
    public final FillDrawable c;
    public LayerDrawable innerShadow;
    public LayerDrawable outerShadow;
    public OutlineDrawable outline;
    /**
     * Set outside the constructor, so g copies it onto each new instance; getOutline adds the
     * RectF it returns to each corner radius.
     */
    public RecyclableHolder j;
    public final Context context;
    public CornerRadiiSpec k;

    // Inserts the layer so that the layers stay ordered by id
    public final void b(Drawable layer, int id) {
        if (layer != null) {
            if (getNumberOfLayers() == 0) {
                a(layer, id);
            } else {
                int count = getNumberOfLayers();
                for (int i = 0; i < count; i++) {
                    // Strict comparison puts a duplicate id after the existing one. Example: ids
                    // [0,2,4] and inserting 3 puts 3 at slot 2, then reinserting 4 finds no
                    // greater id and appends, giving [0,2,3,4].
                    if (id < getId(i)) {
                        Drawable mLayer = getDrawable(i);
                        int temp = getId(i);
                        setDrawable(i, layer);
                        setId(i, id);
                        b(mLayer, temp);
                        return;
                    }
                    if (i == getNumberOfLayers() - 1) {
                        a(layer, id);
                        return;
                    }
                }
            }
        }
    }

    public final CompositeBackgroundDrawable withNewBackground(BackgroundDrawable background) {
        return g(background, 3, new CompositeBackgroundDrawable$withNewBackground$1(new CompositeBackgroundDrawable$withNewBackground$2(this)));
    }

    public final CompositeBackgroundDrawable withNewBorder(BorderDrawable border) {
        return g(border, 4, new CompositeBackgroundDrawable$withNewBorder$1(new CompositeBackgroundDrawable$withNewBorder$2(this)));
    }

    public final CompositeBackgroundDrawable withNewFeedbackUnderlay(Drawable feedbackUnderlay) {
        return g(feedbackUnderlay, 5, new CompositeBackgroundDrawable$withNewFeedbackUnderlay$1(new CompositeBackgroundDrawable$withNewFeedbackUnderlay$2(this)));
    }

    public final CompositeBackgroundDrawable withNewInnerShadow(LayerDrawable innerShadow) {
        return g(innerShadow, 6, new CompositeBackgroundDrawable$withNewInnerShadow$1(new CompositeBackgroundDrawable$withNewInnerShadow$2(this)));
    }

    // Updates the layer in place when supported, otherwise returns a new drawable with the current layers
    public final CompositeBackgroundDrawable g(Drawable layer, int id, Function1 mUpdateLayer) {
        // Runs before any layer lookup, so whatever the callback changes is already in place when
        // the fields are read for a copy.
        mUpdateLayer.invoke(layer);
        if (ApiCompat.isSupported()) {
            if (layer != null) {
                if (findDrawableByLayerId(id) == null) {
                    b(layer, id);
                } else {
                    setDrawableByLayerId(id, layer);
                }
                invalidateSelf();
                return this;
            }
            // A null layer with no layer under its id needs no change; a null layer whose id is
            // present is not removed here, and a new instance is built from the fields instead.
            if (findDrawableByLayerId(id) == null) {
                return this;
            }
        }
        CompositeBackgroundDrawable result = new CompositeBackgroundDrawable(context, b, outerShadow, c, background, border, feedbackUnderlay, innerShadow, outline);
        // j and k are not constructor parameters, so without these copies the new drawable's
        // outline would lose its corner radii.
        result.j = j;
        result.k = k;
        return result;
    }

    public CompositeBackgroundDrawable(Context context, Drawable base, LayerDrawable outerShadow, FillDrawable fill, BackgroundDrawable background, BorderDrawable border, Drawable feedbackUnderlay, LayerDrawable innerShadow, OutlineDrawable outline) {
        // Starts empty; layers are added one by one below so each gets its id, in ascending order,
        // which b relies on.
        super(new Drawable[0]);
        this.context = context;
        this.b = base;
        this.c = fill;
        this.outerShadow = outerShadow;
        this.background = background;
        this.border = border;
        this.feedbackUnderlay = feedbackUnderlay;
        this.innerShadow = innerShadow;
        this.outline = outline;
        // Mode 1 is LayerDrawable's stack padding mode, so each layer is drawn directly atop the
        // previous one rather than inset by its padding.
        setPaddingMode(1);
        a(base, 0);
        a(outerShadow, 1);
        a(fill, 2);
        a(background, 3);
        a(border, 4);
        a(feedbackUnderlay, 5);
        a(innerShadow, 6);
        a(outline, 7);
    }

    /**
     * Always appends at the top and tags the new last index without checking order, so ids stay
     * sorted only when id exceeds every id present, as in the constructor and b's end case.
     */
    public final void a(Drawable layer, int id) {
        if (layer == null) {
            return;
        }
        addLayer(layer);
        layer.setCallback(this);
        setId(getNumberOfLayers() - 1, id);
        invalidateSelf();
    }

    public final CompositeBackgroundDrawable withNewOuterShadow(LayerDrawable outerShadow) {
        return g(outerShadow, 1, new CompositeBackgroundDrawable$withNewOuterShadow$1(new CompositeBackgroundDrawable$withNewOuterShadow$2(this)));
    }

    public final CompositeBackgroundDrawable withNewOutline(OutlineDrawable outline) {
        return g(outline, 7, new CompositeBackgroundDrawable$withNewOutline$1(new CompositeBackgroundDrawable$withNewOutline$2(this)));
    }

    @Override
    public final void getOutline(Outline outline) {
        CornerRadiiSpec cornerRadiiSpec = this.k;
        if (cornerRadiiSpec == null || !cornerRadiiSpec.hasCornerRadii()) {
            outline.setRect(getBounds());
            return;
        }
        Path cornersPath = new Path();
        CornerRadiiSpec cornerRadiiSpec2 = this.k;
        // Radii are resolved against the current bounds size and layout direction, so they depend
        // on the bounds set before this call.
        ResolvedCornerRadii resolvedCornerRadii = cornerRadiiSpec2 != null ? cornerRadiiSpec2.resolve(getLayoutDirection(), context, getBounds().width(), getBounds().height()) : null;
        RecyclableHolder looseRecyclableHolder = this.j;
        RectF borderWidth = looseRecyclableHolder != null ? looseRecyclableHolder.getLayoutBounds(context, getLayoutDirection()) : null;
        if (resolvedCornerRadii != null) {
            CornerRadius bottomLeft = resolvedCornerRadii.bottomLeft;
            CornerRadius bottomRight = resolvedCornerRadii.bottomRight;
            CornerRadius topRight = resolvedCornerRadii.topRight;
            CornerRadius topLeft = resolvedCornerRadii.topLeft;
            // Each radius adds the value from j for the same edge before conversion; example:
            // topLeft.x 8 and left 2 give toPixels(10). The array order is top-left, top-right,
            // bottom-right, bottom-left, each as x then y.
            float radius = DensityConverter.toPixels(topLeft.x + (borderWidth != null ? borderWidth.left : 0.0f));
            float radius2 = DensityConverter.toPixels(topLeft.y + (borderWidth != null ? borderWidth.top : 0.0f));
            float radius3 = DensityConverter.toPixels(topRight.x + (borderWidth != null ? borderWidth.right : 0.0f));
            float radius4 = DensityConverter.toPixels(topRight.y + (borderWidth != null ? borderWidth.top : 0.0f));
            float radius5 = DensityConverter.toPixels(bottomRight.x + (borderWidth != null ? borderWidth.right : 0.0f));
            float radius6 = DensityConverter.toPixels(bottomRight.y + (borderWidth != null ? borderWidth.bottom : 0.0f));
            cornersPath.addRoundRect(new RectF(getBounds()), new float[]{radius, radius2, radius3, radius4, radius5, radius6, DensityConverter.toPixels(bottomLeft.x + (borderWidth != null ? borderWidth.left : 0.0f)), DensityConverter.toPixels(bottomLeft.y + (borderWidth != null ? borderWidth.bottom : 0.0f))}, Path.Direction.CW);
        }
        // Outline.setPath exists from API 30; older levels take setConvexPath.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(cornersPath);
        } else {
            outline.setConvexPath(cornersPath);
        }
    }
}
