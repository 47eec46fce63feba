/*
 * Models one crop box over a bitmap. cropBounds holds the box in bitmap coordinates, and
 * imageMatrix maps it to view coordinates, cached as drawRect. setup must run first, because it
 * supplies the matrix, the bounds and the drawables that hit testing, motion and drawing all read.
 * For touches, computeHitMode classifies a point as outside, on an edge or inside; handleMotion
 * then converts view-pixel drags into bitmap units and calls moveBy or growBy. Those keep the box
 * inside imageRect, refresh drawRect and redraw the view, while draw shades outside the focused
 * box and places the resize indicators.
 */
package com.selsatec.android.widget.cropimage;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selsatec.chat.R;

public final class HighlightView {
    /** What a drag on the box does: nothing, move it, or resize it. */
    public enum ModifyMode { None, Move, Grow }

    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    /**
     * This is the caller's RectF from setup, not a copy, so moveBy and growBy change that object
     * too.
     */
    public RectF cropBounds;
    public RectF imageRect;
    public Matrix imageMatrix;
    public final View view;
    public ModifyMode modifyMode;
    // cropBounds经imageMatrix映射后在界面上的显示矩形
    public Rect drawRect;
    /**
     * Only a focused box gets shading around it and a coloured outline; other boxes get a plain
     * black outline.
     */
    public boolean isFocused;
    public boolean isHidden;
    /**
     * Width over height, taken at setup; when aspectFixed is set, growBy uses it to derive one
     * delta from the other.
     */
    public float aspectRatio;
    public Drawable widthIndicator;
    public Drawable heightIndicator;
    /**
     * True for circle crops as well as for fixed ratios, so circles stay round when grown.
     */
    public boolean aspectFixed;
    public Drawable autoCropIndicator;
    public boolean circleCrop;

    public HighlightView(View view) {
        this.modifyMode = ModifyMode.Grow;
        this.aspectFixed = false;
        this.circleCrop = false;
        this.view = view;
    }

    /**
     * Needs setup first, since imageMatrix and cropBounds are null until then. Each mapped edge is
     * rounded to the nearest pixel.
     */
    public final Rect getDisplayRect() {
        // 按图像当前的缩放比和偏移，将裁剪框映射到显示view中
        RectF mapped = new RectF(this.cropBounds.left, this.cropBounds.top, this.cropBounds.right, this.cropBounds.bottom);
        this.imageMatrix.mapRect(mapped);
        return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
    }

    /**
     * 以触摸点的x/y得出其落在裁剪框的哪个位置的mode:（顶部、底部、左边、右边，或框内/框外）
     */
    public final int computeHitMode(float x, float y) {
        // The return codes are bit flags: 1 outside, 2 left, 4 right, 8 top, 16 bottom, 32 inside.
        // In the rectangle branch an edge hit keeps bit 1, so the left edge alone gives 3;
        // handleMotion masks that bit off.
        int hitMode = 1;
        // 裁剪框当前在显示view中的矩形的坐标
        Rect displayRect = this.getDisplayRect();
        // 20px的误差认为，用户的输入点在区域之上或之下
        int horizontal = 20;
        // Hits on the ring are told apart by the dominant axis. With centre (200,200) and width
        // 200 (radius 100), touch (200,95) is 105 away, within 20 of the rim, and mostly vertical
        // and above, so it returns 8.
        if (this.circleCrop) {
            float querdrateX = x - (float)displayRect.centerX();
            float querdrateY = y - (float)displayRect.centerY();
            int distance = (int)Math.sqrt((double)(querdrateX * querdrateX + querdrateY * querdrateY));
            int radius = drawRect.width() / 2;
            if (Math.abs(distance - radius) <= (float)horizontal) {
                if (Math.abs(querdrateY) > Math.abs(querdrateX)) {
                    hitMode = querdrateY < 0.0F ? 8 : 16;
                } else {
                    hitMode = querdrateX < 0.0F ? 2 : 4;
                }
                return hitMode;
            }

            // A point beyond the ring band counts as outside; a point nearer the centre falls
            // through to 32.
            if (distance >= radius)
                return 1;
        } else {
            // Edges only count within the box's span widened by the tolerance, so a point level
            // with the left edge but far above the box misses.
            boolean verticalValid = y >= displayRect.top - (float)horizontal && y < displayRect.bottom + (float)horizontal;
            boolean horizontalValid = x >= displayRect.left - (float)horizontal && x < displayRect.right + (float)horizontal;

            // With displayRect (100,100,300,300), touch (105,200) is 5 from the left edge and
            // within the vertical span, so the result is 3.
            if (Math.abs(displayRect.left - x) < (float)horizontal && verticalValid) {
                hitMode = 1 | 2;
            }
            if (Math.abs(displayRect.right - x) < (float)horizontal && verticalValid)
                hitMode |= 4;
            if (Math.abs(displayRect.top - y) < (float)horizontal && horizontalValid)
                hitMode |= 8;
            if (Math.abs(displayRect.bottom - y) < (float)horizontal && horizontalValid)
                hitMode |= 16;
            // A value still equal to 1 here means no edge was hit: a point inside returns 32
            // below, and a point outside returns 1.
            if (hitMode != 1 || !displayRect.contains((int) x, (int) y)) {
                return hitMode;
            }
        }

        return 32;

    }


    /**
     * 将bitmap大小/人脸大小信息封装为裁剪框所需的矩形信息
     */
    public final void setup(Matrix imgMatrix, Rect imgRect, RectF cropRect, boolean circleCrop, boolean ratioFixed) {
        // 注意：imgRect、cropRect均是以bitmap为基准的distance
        boolean fixed = true;
        // The matrix is copied, so later changes to the caller's matrix do not move this box until
        // setup runs again.
        this.imageMatrix = new Matrix(imgMatrix);
        // cropRect是当前裁剪框在bitmap中的rect，跟展示在手机界面上的大小有差别
        this.cropBounds = cropRect;
        this.imageRect = new RectF(imgRect);
        // Circles always keep their ratio, whatever ratioFixed says.
        if (!circleCrop && !ratioFixed) {
            fixed = false;
        }

        this.aspectFixed = fixed;
        this.circleCrop = circleCrop;
        // 根据裁剪框的 宽/高 计算宽高比
        this.aspectRatio = this.cropBounds.width() / this.cropBounds.height();
        // 将cropBounds转化为drawRect这个表示裁剪框展示在界面上的rect
        this.drawRect = this.getDisplayRect();
        // 前两个：背景区域、
        this.shadowPaint.setARGB(125, 50, 50, 50);
        this.fillPaint.setARGB(125, 50, 50, 50);
        // 裁剪框边框线
        Paint outlinePaint = this.outlinePaint;
        outlinePaint.setStrokeWidth(3.0F);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setAntiAlias(true);
        // default mode: grow
        this.modifyMode = ModifyMode.Grow;
        // The three indicator drawables are reloaded from the view's resources on every setup
        // call.
        Resources res = this.view.getResources();
        // Drawable: width_drawable/height_drawable
        this.widthIndicator = res.getDrawable(R.drawable.camera_crop_width_2019);
        this.heightIndicator = res.getDrawable(R.drawable.camera_crop_height_2019);
        this.autoCropIndicator = res.getDrawable(R.drawable.indicator_autocrop);
    }

    public final void setMode(ModifyMode mode) {
        // Redraws only when the mode actually changes.
        if (mode != modifyMode) {
            modifyMode = mode;
            view.invalidate();
        }
    }

    /** Maps the box to the view again after the image moved or zoomed. */
    public final void invalidate() {
        // Only drawRect is refreshed; the view is not asked to redraw here.
        drawRect = getDisplayRect();
    }

    /** The box in bitmap coordinates. */
    public final Rect getCropRect() {
        // Each edge is truncated toward zero, so 10.9 becomes 10.
        return new Rect((int) cropBounds.left, (int) cropBounds.top, (int) cropBounds.right, (int) cropBounds.bottom);
    }

    /** A drag by (dx, dy) view pixels on the part given by computeHitMode: moves or resizes the box. */
    public final void handleMotion(int edge, float dx, float dy) {
        // The factor cropBounds.width()/r.width() turns view pixels into bitmap units: a box 400
        // units wide shown 200 pixels wide doubles a 10-pixel drag to 20.
        Rect r = getDisplayRect();
        if (edge == 1) {
            return;
        }
        if (edge == 32) {
            moveBy(dx * (cropBounds.width() / r.width()), dy * (cropBounds.height() / r.height()));
            return;
        }
        // Movement along an axis with no grabbed edge is dropped, so a left-edge drag only changes
        // the width.
        if ((edge & (2 | 4)) == 0) {
            dx = 0;
        }
        if ((edge & (8 | 16)) == 0) {
            dy = 0;
        }
        float xDelta = dx * (cropBounds.width() / r.width());
        float yDelta = dy * (cropBounds.height() / r.height());
        // Growth applies to both sides, so a right-edge delta of 10 widens the box by 20. Grabbing
        // the left or top edge flips the sign, so dragging outward grows the box.
        growBy(((edge & 2) != 0 ? -1 : 1) * xDelta, ((edge & 8) != 0 ? -1 : 1) * yDelta);
    }

    public final void moveBy(float dx, float dy) {
        cropBounds.offset(dx, dy);
        // Kept inside the image.
        cropBounds.offset(Math.max(0, imageRect.left - cropBounds.left), Math.max(0, imageRect.top - cropBounds.top));
        cropBounds.offset(Math.min(0, imageRect.right - cropBounds.right), Math.min(0, imageRect.bottom - cropBounds.bottom));
        drawRect = getDisplayRect();
        view.invalidate();
    }

    /** Grows (or shrinks) the box by dx/dy on each side, keeping the aspect when fixed, at least 25px, inside the image. */
    public final void growBy(float dx, float dy) {
        if (aspectFixed) {
            // With a fixed ratio, the nonzero delta drives the other one; dx takes precedence when
            // both are set.
            if (dx != 0) {
                dy = dx / aspectRatio;
            } else if (dy != 0) {
                dx = dy * aspectRatio;
            }
        }
        RectF r = new RectF(cropBounds);
        // Growth is capped at filling the image: a 900-wide box in a 1000-wide image with dx 80
        // gets dx 50 and ends exactly 1000 wide.
        if (dx > 0 && r.width() + 2 * dx > imageRect.width()) {
            dx = (imageRect.width() - r.width()) / 2;
            if (aspectFixed) {
                dy = dx / aspectRatio;
            }
        }
        if (dy > 0 && r.height() + 2 * dy > imageRect.height()) {
            dy = (imageRect.height() - r.height()) / 2;
            if (aspectFixed) {
                dx = dy * aspectRatio;
            }
        }
        r.inset(-dx, -dy);
        float widthCap = 25f;
        // Shrinking stops at 25 bitmap units wide, and at 25/aspectRatio high when the ratio is
        // fixed, regrown evenly around the centre.
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2, 0);
        }
        float heightCap = aspectFixed ? widthCap / aspectRatio : widthCap;
        if (r.height() < heightCap) {
            r.inset(0, -(heightCap - r.height()) / 2);
        }
        // Only one side per axis is corrected, and the box is shifted rather than resized back
        // inside the image.
        if (r.left < imageRect.left) {
            r.offset(imageRect.left - r.left, 0);
        } else if (r.right > imageRect.right) {
            r.offset(-(r.right - imageRect.right), 0);
        }
        if (r.top < imageRect.top) {
            r.offset(0, imageRect.top - r.top);
        } else if (r.bottom > imageRect.bottom) {
            r.offset(0, -(r.bottom - imageRect.bottom));
        }
        cropBounds.set(r);
        drawRect = getDisplayRect();
        view.invalidate();
    }

    /** The focused box darkens everything outside it and shows its resize handles while growing. */
    public final void draw(Canvas canvas) {
        if (isHidden) {
            return;
        }
        // Unfocused boxes get only a black outline, with no shading and no handles.
        if (!isFocused) {
            outlinePaint.setColor(0xFF000000);
            canvas.drawRect(drawRect, outlinePaint);
            return;
        }
        Rect viewRect = new Rect();
        view.getDrawingRect(viewRect);
        Path path = new Path();
        if (circleCrop) {
            float width = drawRect.width();
            path.addCircle(drawRect.left + width / 2, drawRect.top + drawRect.height() / 2f, width / 2, Path.Direction.CW);
            outlinePaint.setColor(0xFFEF04D6);
        } else {
            path.addRect(new RectF(drawRect), Path.Direction.CW);
            outlinePaint.setColor(0xFFFF8A00);
        }
        // Clipping out the box path lets shadowPaint darken only the rest of the view; restore
        // lifts the clip before the outline is drawn.
        canvas.save();
        canvas.clipOutPath(path);
        canvas.drawRect(viewRect, shadowPaint);
        canvas.restore();
        canvas.drawPath(path, outlinePaint);
        if (modifyMode == ModifyMode.Grow) {
            if (circleCrop) {
                int w = autoCropIndicator.getIntrinsicWidth();
                int h = autoCropIndicator.getIntrinsicHeight();
                // The circle's single handle sits at 45 degrees up and right on the rim: radius
                // 100 gives d 71, centring it at (cx+71, cy-71).
                int d = (int) Math.round(Math.cos(Math.PI / 4) * (drawRect.width() / 2d));
                int x = drawRect.left + drawRect.width() / 2 + d - w / 2;
                int y = drawRect.top + drawRect.height() / 2 - d - h / 2;
                autoCropIndicator.setBounds(x, y, x + w, y + h);
                autoCropIndicator.draw(canvas);
            } else {
                // The width handles are centred on the left and right edges at mid-height, and the
                // height handles on the top and bottom edges at mid-width.
                int xMiddle = drawRect.left + drawRect.width() / 2;
                int yMiddle = drawRect.top + drawRect.height() / 2;
                int ww = widthIndicator.getIntrinsicWidth() / 2;
                int wh = widthIndicator.getIntrinsicHeight() / 2;
                int hh = heightIndicator.getIntrinsicHeight() / 2;
                int hw = heightIndicator.getIntrinsicWidth() / 2;
                widthIndicator.setBounds(drawRect.left - ww, yMiddle - wh, drawRect.left + ww, yMiddle + wh);
                widthIndicator.draw(canvas);
                widthIndicator.setBounds(drawRect.right - ww, yMiddle - wh, drawRect.right + ww, yMiddle + wh);
                widthIndicator.draw(canvas);
                heightIndicator.setBounds(xMiddle - hw, drawRect.top - hh, xMiddle + hw, drawRect.top + hh);
                heightIndicator.draw(canvas);
                heightIndicator.setBounds(xMiddle - hw, drawRect.bottom - hh, xMiddle + hw, drawRect.bottom + hh);
                heightIndicator.draw(canvas);
            }
        }
    }
}
