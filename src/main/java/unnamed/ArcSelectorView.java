/*
 * Draws a bottom panel with a curved body and two side tabs that follow the same arc, and
 * highlights the tab whose number is in selectedTab (3 for the body, 1 for left, 2 for right).
 * onDraw first lays out the three RectF areas with updateBounds, then fills and labels the body,
 * then calls drawSideTab for each side. Each side tab is built by computeBezier, which fits a
 * quadratic to the parabola from computeCurveHeight, and appendTip rounds off its inner end. All
 * drawing shares one Paint and reuses the path and bounds fields, resetting them on each pass.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.view.View;

public final class ArcSelectorView extends View {

    public final android.graphics.Paint fillPaint;
    public final android.graphics.Path bodyPath;
    public final android.graphics.Path arrowPath;
    public final android.graphics.Path textPath;
    public final PathMeasure pathMeasure;
    public final RectF leftBounds;
    public final RectF rightBounds;
    public final RectF bottomBounds;
    public final RectF scratchBounds;
    public final int[] location;
    public int selectedTab;

    public final String sendLabel;
    public final String voiceLabel;
    public final String cancelLabel;

    public ArcSelectorView(Context context) {
        super(context);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so every shape and label is drawn anti-aliased.
        this.fillPaint = new android.graphics.Paint(1);
        this.bodyPath = new android.graphics.Path();
        this.arrowPath = new android.graphics.Path();
        this.textPath = new android.graphics.Path();
        this.pathMeasure = new PathMeasure();
        this.leftBounds = new RectF();
        this.rightBounds = new RectF();
        this.bottomBounds = new RectF();
        this.scratchBounds = new RectF();
        this.location = new int[2];
        // Starts with the body (3) selected, so the first frame shows the send label and the
        // enlarged body.
        this.selectedTab = 3;
        this.sendLabel = LocaleStrings.translate(context, "chat_release_send");
        this.voiceLabel = LocaleStrings.translate(context, "message_preview_voice");
        this.cancelLabel = LocaleStrings.translate(context, "common_cancel");
        this.fillPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        this.fillPaint.setStrokeJoin(android.graphics.Paint.Join.ROUND);
    }

    // Rounds off the tab tip with a cubic bulge along the arc's tangent at the tip.
    public static void appendTip(android.graphics.Path path, ArcGeometry geometry, float tipX, float radius) {
        float dx = tipX - geometry.controlX;
        float endTop = geometry.endTop;
        float dy = endTop - geometry.controlTop;
        float length = (float) Math.sqrt(dy * dy + dx * dx);
        // If the control point and the tip's top nearly coincide there is no usable direction to
        // divide by, so the tip becomes a straight edge down to the bottom curve.
        if (length < 0.01f) {
            path.lineTo(tipX, geometry.endBottom);
            return;
        }
        // Both cubic control points are pushed the same distance, radius, past the tip, so the
        // bulge's depth equals radius at the top and bottom alike.
        float bulgeX = dx / length * radius + tipX;
        float bulgeY = dy / length * radius;
        float endBottom = geometry.endBottom;
        path.cubicTo(bulgeX, endTop + bulgeY, bulgeX, endBottom + bulgeY, tipX, endBottom);
    }

    /**
     * The rectangle is grown by slop on every side before the test; for a rect spanning x 0..10
     * with slop 2, any x from -2 to 12 passes.
     */
    public static boolean isInside(RectF rect, float x, float y, float slop) {
        return x >= rect.left - slop && x <= rect.right + slop && y >= rect.top - slop && y <= rect.bottom + slop;
    }

    /**
     * Puts the tab tip 34% of the tab's height in from one edge; for a 96 px tall rect, true gives
     * right - 32.64 and false gives left + 32.64.
     */
    public static float tipX(RectF rectF, boolean z) {
        float f = rectF.height() * 0.34f;
        if (z) {
            return rectF.right - f;
        }
        return rectF.left + f;
    }

    // Quadratic curve that follows the bottom arc from startX to endX, shifted to pass through endY.
    public final ArcGeometry computeBezier(float startX, float endX, float endY, float thickness) {
        float offset = endY - computeCurveHeight(endX);
        float startY = computeCurveHeight(startX) + offset;
        float controlX = (startX + endX) / 2.0f;
        float controlY = ((computeCurveHeight(controlX) + offset) * 4.0f - startY - endY) / 2.0f;
        return new ArcGeometry(startY, endY, controlX, controlY, startY + thickness, endY + thickness, controlY + thickness);
    }

    public final int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 28 dp at density 2.625 gives
        // 73.5 + 0.5, which becomes 74.
        return (int) (f * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void drawSideTab(android.graphics.Canvas canvas, int tab, RectF bounds) {
        // Bounds are refreshed here as well, so a tab drawn outside onDraw still uses the current
        // view size.
        updateBounds();
        RectF scratch = this.scratchBounds;
        scratch.set(bounds);
        boolean selected = this.selectedTab == tab;
        float scale = selected ? 1.08f : 1.0f;
        canvas.save();
        // A selected tab is enlarged 8% around its own centre, and both the shape and the label
        // are drawn inside this save/restore.
        canvas.scale(scale, scale, scratch.centerX(), scratch.centerY());
        boolean leftSide = tab == 1;
        android.graphics.Path shape = this.arrowPath;
        shape.reset();
        float height = scratch.height();
        // The band is 64% of the tab height thick and starts 12% below the tab top; for a 96 px
        // tab that is 61.44 px thick, starting 11.52 px down.
        float thickness = height * 0.64f;
        float tipRadius = dpToPx(selected ? 28.0f : 24.0f);
        float topY = height * 0.12f + scratch.top;
        // The shape runs from the screen edge (x 0 or getWidth()), not from the bounds' outer
        // side, which lies off screen. It follows the top curve to the tip, rounds the tip,
        // returns along the bottom curve and closes.
        if (leftSide) {
            float tip = tipX(scratch, true);
            ArcGeometry geometry = computeBezier(0.0f, tip, topY, thickness);
            float controlX = geometry.controlX;
            shape.moveTo(0.0f, geometry.startTop);
            shape.quadTo(controlX, geometry.controlTop, tip, geometry.endTop);
            appendTip(shape, geometry, tip, tipRadius);
            shape.quadTo(controlX, geometry.controlBottom, 0.0f, geometry.startBottom);
            shape.close();
        } else {
            float edge = getWidth();
            float tip = tipX(scratch, false);
            ArcGeometry geometry = computeBezier(edge, tip, topY, thickness);
            float controlX = geometry.controlX;
            shape.moveTo(edge, geometry.startTop);
            shape.quadTo(controlX, geometry.controlTop, tip, geometry.endTop);
            appendTip(shape, geometry, tip, tipRadius);
            shape.quadTo(controlX, geometry.controlBottom, edge, geometry.startBottom);
            shape.close();
        }
        android.graphics.Paint.Style style = android.graphics.Paint.Style.FILL;
        android.graphics.Paint paint = this.fillPaint;
        paint.setStyle(style);
        paint.setColor(selected ? -1 : -866559655);
        canvas.drawPath(shape, paint);
        paint.setStyle(style);
        android.graphics.Paint.Align align = android.graphics.Paint.Align.CENTER;
        paint.setTextAlign(align);
        paint.setTextSize((selected ? 18.0f : 17.0f) * getResources().getDisplayMetrics().scaledDensity);
        paint.setFakeBoldText(true);
        paint.setColor(selected ? -14737633 : -1);
        // The text geometry is recomputed from the same inputs as the shape, so the label path
        // lies inside the unscaled band.
        float textHeight = scratch.height();
        float textThickness = textHeight * 0.64f;
        float edgeX = leftSide ? 0.0f : getWidth();
        float textTipX = tipX(scratch, leftSide);
        ArcGeometry textGeometry = computeBezier(edgeX, textTipX, textHeight * 0.12f + scratch.top, textThickness);
        float endTop = textGeometry.endTop;
        float controlTop = textGeometry.controlTop;
        float controlX = textGeometry.controlX;
        float startTop = textGeometry.startTop;
        android.graphics.Path text = this.textPath;
        text.reset();
        // The label runs along the middle of the tab, always left to right.
        float half = textThickness / 2.0f;
        if (leftSide) {
            text.moveTo(edgeX, startTop + half);
            text.quadTo(controlX, controlTop + half, textTipX, endTop + half);
        } else {
            text.moveTo(textTipX, endTop + half);
            text.quadTo(controlX, controlTop + half, edgeX, startTop + half);
        }
        PathMeasure measure = this.pathMeasure;
        measure.setPath(text, false);
        float length = measure.getLength();
        float textWidth = paint.measureText(this.cancelLabel);
        android.graphics.Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // Centres the label along the path, clamped at 0 so text longer than the path starts at
        // its beginning instead of before it.
        float startOffset = Math.max(0.0f, (length - textWidth) / 2.0f);
        // Half of −(ascent + descent) moves the baseline so the glyphs are centred vertically on
        // the path instead of sitting on it.
        float baselineOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2.0f;
        paint.setTextAlign(android.graphics.Paint.Align.LEFT);
        // Both side tabs show cancelLabel. Drawing uses LEFT alignment because startOffset already
        // centres the text.
        canvas.drawTextOnPath(this.cancelLabel, text, startOffset, baselineOffset, paint);
        // The paint is shared with onDraw, so CENTER alignment and normal weight are put back
        // before the canvas is restored.
        paint.setTextAlign(align);
        paint.setFakeBoldText(false);
        canvas.restore();
    }

    public final float computeCurveHeight(float f) {
        // Width is at least 1 so the division never hits zero, and f is clamped into the view, so
        // fraction stays in 0..1.
        final float width = Math.max(1.0f, getWidth());
        float fraction = Math.max(0.0f, Math.min(width, f)) / width;
        // 2·fraction·(1 − fraction) is 0 at either edge and 0.5 at the centre. The curve therefore
        // sits 32 dp above the bottom at the edges and 32 + 38 = 70 dp above it mid-screen.
        return getHeight() - dpToPx(32f) - (1.0f - fraction) * (2.0f * fraction) * dpToPx(76f);
    }

    public final void updateBounds() {
        // Side tabs are 96 dp tall, starting 184 dp above the bottom. Each one reaches 64 dp past
        // its screen edge, and they are kept 84 dp apart around the centre line.
        final float gap = dpToPx(84f);
        final float overhang = dpToPx(64f);
        float top = getHeight() - dpToPx(184f);
        float tabHeight = dpToPx(96f);
        float halfWidth = getWidth() / 2.0f;
        float halfGap = gap / 2.0f;
        float bottom = tabHeight + top;
        this.leftBounds.set(-overhang, top, halfWidth - halfGap, bottom);
        float rightStart = getWidth() / 2.0f + halfGap;
        float rightEnd = getWidth() + overhang;
        this.rightBounds.set(rightStart, top, rightEnd, bottom);
        // The body area is the full width and covers the bottom 116 dp.
        float bottomTop = getHeight() - dpToPx(116f);
        float bottomRight = getWidth();
        float bottomBottom = getHeight();
        this.bottomBounds.set(0.0f, bottomTop, bottomRight, bottomBottom);
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing is drawn until the view has a size, because every position here is derived from
        // width and height.
        if (width > 0 && height > 0) {
            updateBounds();
            boolean selected = this.selectedTab == 3;
            float scale = selected ? 1.045f : 1.0f;
            float edgeY = height - dpToPx(32.0f);
            // The body's control point is 108 dp up (124 dp when selected). The quad's midpoint is
            // then (32 + 108) / 2 = 70 dp above the bottom, which matches computeCurveHeight, so
            // the unselected body lines up with the side tabs.
            float peakY = height - dpToPx(selected ? 124.0f : 108.0f);
            android.graphics.Path body = this.bodyPath;
            body.reset();
            float bottom = height;
            body.moveTo(0.0f, bottom);
            float right = width;
            body.lineTo(right, bottom);
            body.lineTo(right, edgeY);
            float centerX = right / 2.0f;
            body.quadTo(centerX, peakY, 0.0f, edgeY);
            body.close();
            canvas.save();
            // The selected body grows 4.5% around its bottom centre, so it rises without leaving
            // the bottom edge. The restore before the label keeps the text unscaled.
            canvas.scale(scale, scale, centerX, bottom);
            android.graphics.Paint.Style style = android.graphics.Paint.Style.FILL;
            android.graphics.Paint paint = this.fillPaint;
            paint.setStyle(style);
            paint.setColor(selected ? -1 : -866559655);
            canvas.drawPath(body, paint);
            canvas.restore();
            paint.setStyle(style);
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            paint.setFakeBoldText(true);
            paint.setTextSize((selected ? 18.0f : 17.0f) * getResources().getDisplayMetrics().scaledDensity);
            paint.setColor(selected ? -14737633 : -1);
            // The body shows sendLabel when selected and voiceLabel otherwise, with a baseline 51
            // or 48 dp above the bottom.
            canvas.drawText(selected ? this.sendLabel : this.voiceLabel, centerX, height - dpToPx(selected ? 51.0f : 48.0f), paint);
            paint.setFakeBoldText(false);
            // Side tabs are drawn after the body so they overlap it.
            drawSideTab(canvas, 1, this.leftBounds);
            drawSideTab(canvas, 2, this.rightBounds);
        }
    }
}
