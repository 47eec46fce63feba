/*
 * Draws crop boxes over the zoomable image and routes touches to them. A press picks the first box
 * whose hit test is not 1 and remembers that result. Moves pass pointer deltas to that box and pan
 * the image to keep it on screen. A release zooms toward the box and recenters the image. Every
 * change to the image's matrix is copied into each box's own matrix, so the boxes stay aligned
 * with the pixels below them. While the owning CropImage is saving, touches are refused.
 */
package com.selsatec.android.widget.cropimage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The crop screen's image with its crop boxes (HighlightView) drawn on top: a drag on a box moves
 * or resizes it, and the image zooms and pans to keep the box in sight.
 */
public class CropImageView extends ImageViewTouchBase {
    /**
     * Boxes drawn by onDraw in list order. In multi-face mode a press cuts this list down to the
     * one box touched.
     */
    public final ArrayList<HighlightView> highlightViews = new ArrayList<>();
    /**
     * Box being dragged, from a press that hit it until release; while it is null, moves are
     * ignored.
     */
    public HighlightView motionHighlight = null;
    /**
     * Last pointer position, so each move hands only the change since the previous event to
     * handleMotion.
     */
    public float lastX;
    public float lastY;
    /**
     * Hit-test result saved at the press and passed unchanged to every handleMotion call of that
     * drag.
     */
    public int motionEdge;
    /**
     * Owning activity, set in CropImage.onCreate. It may be null, so the touch code checks it
     * before reading its saving and multiFace flags.
     */
    public CropImage cropImage;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The base class first rebuilds the base matrix for the new size. The boxes then copy the
        // resulting image matrix, and a focused box is zoomed into view again.
        super.onLayout(changed, left, top, right, bottom);
        if (bitmapDisplayed.bitmap != null) {
            for (HighlightView hv : highlightViews) {
                hv.imageMatrix.set(getImageMatrix());
                hv.invalidate();
                if (hv.isFocused) {
                    centerBasedOnHighlightView(hv);
                }
            }
        }
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY) {
        // The base zoom also recenters through the overridden postTranslate; copying the final
        // image matrix afterwards leaves each box with the exact result.
        super.zoomTo(scale, centerX, centerY);
        for (HighlightView hv : highlightViews) {
            hv.imageMatrix.set(getImageMatrix());
            hv.invalidate();
        }
    }

    /** Zooms to scale around (centerX, centerY) over durationMs (ZoomAnimation steps it). */
    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        // Rate per millisecond: going from scale 1 to 1.3 over 300 ms gives 0.001 per ms.
        float incrementPerMs = (scale - getScale()) / durationMs;
        handler.post(new ZoomAnimation(this, System.currentTimeMillis(), getScale(), incrementPerMs, centerX, centerY));
    }

    @Override
    public void postTranslate(float dx, float dy) {
        // Boxes get the same shift so they keep covering the same pixels. The image matrix itself
        // is applied later by the caller, such as center or panBy.
        super.postTranslate(dx, dy);
        for (HighlightView hv : highlightViews) {
            hv.imageMatrix.postTranslate(dx, dy);
            hv.invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CropImage owner = cropImage;
        // No edits are taken while the crop is being saved.
        if (owner != null && owner.saving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (owner != null && owner.multiFace) {
                    // Several faces: the touched box becomes the only one.
                    for (HighlightView hv : highlightViews) {
                        // The first box whose hit test is not 1 wins. A press that hits none keeps
                        // all boxes and is still consumed.
                        if (hv.computeHitMode(event.getX(), event.getY()) != 1) {
                            highlightViews.clear();
                            highlightViews.add(hv);
                            hv.isFocused = true;
                            owner.selectedHighlight = hv;
                            owner.multiFace = false;
                            invalidate();
                            return true;
                        }
                    }
                    return true;
                }
                for (HighlightView hv : highlightViews) {
                    int edge = hv.computeHitMode(event.getX(), event.getY());
                    if (edge != 1) {
                        motionEdge = edge;
                        motionHighlight = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        // A hit result of 32 drags the whole box; any other hit resizes it.
                        hv.setMode(edge == 32 ? HighlightView.ModifyMode.Move : HighlightView.ModifyMode.Grow);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (motionHighlight != null) {
                    // Zooms toward the finished box before it leaves edit mode.
                    centerBasedOnHighlightView(motionHighlight);
                    motionHighlight.setMode(HighlightView.ModifyMode.None);
                }
                motionHighlight = null;
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    // Deltas are passed, not absolute positions: moves at x 100 and then 112 pass
                    // dx 12.
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    ensureVisible(motionHighlight);
                }
                break;
            default:
                break;
        }
        // After a release, and on moves while not zoomed, the image is recentered so no gap opens
        // at its edges.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            center(true, true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && getScale() == 1f) {
            center(true, true);
        }
        return true;
    }

    /** Pans so the whole box is on screen. */
    public void ensureVisible(HighlightView hv) {
        Rect r = hv.drawRect;
        int panDeltaX1 = Math.max(0, getLeft() - r.left);
        int panDeltaX2 = Math.min(0, getRight() - r.right);
        int panDeltaY1 = Math.max(0, getTop() - r.top);
        int panDeltaY2 = Math.min(0, getBottom() - r.bottom);
        // Left and top overflow take priority, so a box sticking out on both sides is moved until
        // its left or top edge shows. For example, a left edge 30 px past getLeft() pans by 30.
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }

    /** Zooms so the box takes about 60% of the view, then keeps it visible. */
    public void centerBasedOnHighlightView(HighlightView hv) {
        Rect drawRect = hv.drawRect;
        float width = drawRect.width();
        float height = drawRect.height();
        float thisWidth = getWidth();
        float thisHeight = getHeight();
        // Example: a view of 1000x800 and a box of 500x200 at scale 1 give z1 1.2 and z2 2.4, so
        // zoom is 1.2. That differs from 1 by about 17%, which is above 10%, so a 300 ms animation
        // runs. Zoom never goes below 1.
        float z1 = thisWidth / width * .6f;
        float z2 = thisHeight / height * .6f;
        float zoom = Math.min(z1, z2) * getScale();
        zoom = Math.max(1f, zoom);
        if (Math.abs(zoom - getScale()) / zoom > .1) {
            // Box centre in bitmap coordinates, mapped to screen coordinates to serve as the zoom
            // pivot.
            float[] coordinates = new float[]{hv.cropBounds.centerX(), hv.cropBounds.centerY()};
            getImageMatrix().mapPoints(coordinates);
            zoomTo(zoom, coordinates[0], coordinates[1], 300f);
        }
        ensureVisible(hv);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Boxes are painted after the image so they sit on top.
        for (HighlightView hv : highlightViews) {
            hv.draw(canvas);
        }
    }
}
