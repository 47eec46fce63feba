package com.selsatec.android.widget.cropimage;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selsatec.chat.R;

/**
 * One crop box. cropBounds is in bitmap coordinates; drawRect is the same box in view coordinates.
 */
public final class HighlightView {
    public final Paint shadowPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint outlinePaint = new Paint();
    public RectF cropBounds;
    public RectF imageRect;
    public Matrix imageMatrix;
    public final View view;
    public HighlightView$ModifyMode modifyMode;
    // cropBounds经imageMatrix映射后在界面上的显示矩形
    public Rect drawRect;
    public boolean isFocused;
    public boolean isHidden;
    public float aspectRatio;
    public Drawable widthIndicator;
    public Drawable heightIndicator;
    public boolean aspectFixed;
    public Drawable autoCropIndicator;
    public boolean circleCrop;

    /**
     * setup must be called before getDisplayRect or computeHitMode, since cropBounds and
     * imageMatrix stay null until then.
     */
    public HighlightView(View view) {
        this.modifyMode = HighlightView$ModifyMode.Grow;
        this.aspectFixed = false;
        this.circleCrop = false;
        this.view = view;
    }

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
        // Bits: 1 outside, 2 left, 4 right, 8 top, 16 bottom, 32 inside. Corners combine, e.g.
        // top-left gives 1|2|8 = 11.
        int hitMode = 1;
        // 裁剪框当前在显示view中的矩形的坐标
        Rect displayRect = this.getDisplayRect();
        // 20px的误差认为，用户的输入点在区域之上或之下
        int horizontal = 20;
        if (this.circleCrop) {
            float querdrateX = x - (float)displayRect.centerX();
            float querdrateY = y - (float)displayRect.centerY();
            int distance = (int)Math.sqrt((double)(querdrateX * querdrateX + querdrateY * querdrateY));
            int radius = drawRect.width() / 2;
            if (Math.abs(distance - radius) <= (float)horizontal) {
                // A hit on the circle's edge counts as the nearer axis: mostly vertical gives top
                // or bottom, otherwise left or right.
                if (Math.abs(querdrateY) > Math.abs(querdrateX)) {
                    hitMode = querdrateY < 0.0F ? 8 : 16;
                } else {
                    hitMode = querdrateX < 0.0F ? 2 : 4;
                }
                return hitMode;
            }

            // Points past the edge band return 1; points inside the circle fall through to 32.
            if (distance >= radius)
                return 1;
        } else {
            // An edge counts only within the box's span plus 20px, so a point level with the top
            // edge but far to the side is no hit.
            boolean verticalValid = y >= displayRect.top - (float)horizontal && y < displayRect.bottom + (float)horizontal;
            boolean horizontalValid = x >= displayRect.left - (float)horizontal && x < displayRect.right + (float)horizontal;

            if (Math.abs(displayRect.left - x) < (float)horizontal && verticalValid) {
                hitMode = 1 | 2;
            }
            if (Math.abs(displayRect.right - x) < (float)horizontal && verticalValid)
                hitMode |= 4;
            if (Math.abs(displayRect.top - y) < (float)horizontal && horizontalValid)
                hitMode |= 8;
            if (Math.abs(displayRect.bottom - y) < (float)horizontal && horizontalValid)
                hitMode |= 16;
            // Any edge bit wins; with none, the point is inside (32) or outside (1).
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
        // A copy, so later changes to the caller's matrix do not move this box.
        this.imageMatrix = new Matrix(imgMatrix);
        // cropRect是当前裁剪框在bitmap中的rect，跟展示在手机界面上的大小有差别
        this.cropBounds = cropRect;
        this.imageRect = new RectF(imgRect);
        // A circle crop always keeps a fixed aspect.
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
        this.modifyMode = HighlightView$ModifyMode.Grow;
        Resources res = this.view.getResources();
        // Drawable: width_drawable/height_drawable
        this.widthIndicator = res.getDrawable(R.drawable.camera_crop_width_2019);
        this.heightIndicator = res.getDrawable(R.drawable.camera_crop_height_2019);
        this.autoCropIndicator = res.getDrawable(R.drawable.indicator_autocrop);
    }
}
