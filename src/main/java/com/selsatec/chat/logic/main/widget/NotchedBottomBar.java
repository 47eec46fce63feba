/*
 * Draws a bottom-bar background in pixels: a filled shape and a thin top line, both rebuilt as
 * paths on every onDraw from the current width and height and the arch fields. The dp setters
 * convert to px with the display density and call invalidate, so a change shows on the next draw.
 * With the default archHeight of 0 the view takes the plain-rectangle branch. Only a positive
 * height below the view height, with a positive half chord, gives a raised arch centred
 * horizontally, and the stroke and the fill share that outline.
 */
package com.selsatec.chat.logic.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * BottomBar 背景层（绘制底色/凹槽/顶边线）。
 *
 * 以 px 绘制（onDraw 的 0,0 即顶部）。凹槽高度或半弦长不大于 0、或凹槽高度不小于视图高度时，
 * 退化为普通矩形背景加一条顶边线。
 */
public class NotchedBottomBar extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final Path fillPath = new Path();
    public final Path strokePath = new Path();

    // px
    public final float density = getResources().getDisplayMetrics().density;
    /**
     * A default of zero sends every draw into the rectangle fallback until setArchHeightDp is
     * given a positive value.
     */
    public float archHeight = 0f * density;
    public float archHalfChord = 44f * density;
    public final float strokeWidth = 0.5f * density;

    public NotchedBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotchedBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xFFE5E5EA);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // Without this flag the framework may skip onDraw for a plain View.
        setWillNotDraw(false);
    }

    public void setArchHeightDp(float dp) {
        this.archHeight = dp * density;
        invalidate();
    }

    public void setArchHalfChordDp(float dp) {
        this.archHalfChord = dp * density;
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setTopStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        // Skipped before the first layout, while the size is still zero.
        if (w <= 0 || h <= 0) return;

        // 凹槽参数（px）
        final float cx = w * 0.5f;
        final float depth = archHeight;
        final float span = 2f * archHalfChord;

        // 背景尺寸
        final float left = 0f;
        final float top = 0f;
        final float right = w;
        final float bottom = h;

        fillPath.reset();
        strokePath.reset();

        // 凹槽不可用：退化为普通矩形背景
        if (depth <= 0f || span <= 0f || depth >= bottom) {
            fillPath.addRect(left, top, right, bottom, Path.Direction.CW);

            // 仅保留顶边线，至少下移半个线宽，使线条落在背景内侧
            float y = depth >= bottom ? strokeWidth * 0.5f : Math.max(depth, strokeWidth * 0.5f);
            strokePath.moveTo(left, y);
            strokePath.lineTo(right, y);
        } else {
            // Example at density 2 with archHeight 10dp and width 400: depth 20, half 88, leftX
            // 112, rightX 288 and ctrlDx 44, so the line runs at y = 20 and rises to y = 0 at x =
            // 200.
            float half = span / 2f;
            float leftX = cx - half;
            float rightX = cx + half;

            // 曲线控制点水平偏移：半弦长的一半
            float ctrlDx = archHalfChord * 0.5f;

            // 顶边线：直线 -> 两段 cubic 拱起 -> 直线
            float topY = depth;
            strokePath.moveTo(left, topY);
            strokePath.lineTo(leftX, topY);
            // Each cubic has one control point at the baseline and one at the apex height, so the
            // tangent is flat at both ends and at the peak, and the arch meets the straight
            // segments without a corner.
            strokePath.cubicTo(
                    leftX + ctrlDx, topY,
                    cx - ctrlDx, top,
                    cx, top
            );
            strokePath.cubicTo(
                    cx + ctrlDx, top,
                    rightX - ctrlDx, topY,
                    rightX, topY
            );
            strokePath.lineTo(right, topY);

            // 填充：顶边 -> 右侧 -> 左侧 闭合
            fillPath.addPath(strokePath);
            fillPath.lineTo(right, bottom);
            fillPath.lineTo(left, bottom);
            fillPath.close();
        }

        canvas.drawPath(fillPath, fillPaint);

        // The line is drawn after the fill so it stays on top of it.
        if (strokeWidth > 0f) {
            canvas.drawPath(strokePath, strokePaint);
        }
    }
}
