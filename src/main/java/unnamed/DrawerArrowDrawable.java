/*
 * Draws three stroked bars whose length, spacing and angle change with progress, centered in the
 * bounds and optionally rotated. The constructor reads stroke color, width, gap, flip flag and
 * sizes from the theme. draw() rebuilds one Path each call, translates to a pixel-snapped center
 * and rotates according to layout direction.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import life.dp.app.R;

public final class DrawerArrowDrawable extends Drawable {
    /**
     * 45 degrees in radians. Its cosine, about 0.7071, sizes the bar offset.
     */
    public static final float ARROW_ANGLE = (float) Math.toRadians(45.0d);
    public final float arrowHeadLength;
    public final float arrowSize;
    public float barOffset;
    public final float barLength;
    public boolean flipped;
    public float gap;
    /**
     * Serves as both intrinsic width and height, so the drawable is square.
     */
    public final int size;
    public final Paint paint = new Paint();
    public final Path path = new Path();
    public float progress = 0.0f;
    /**
     * Fixed at 2, so draw() mirrors only when the reported layout direction is 1.
     */
    public final int direction = 2;

    public DrawerArrowDrawable(Context context) {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeJoin(Paint.Join.MITER);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        this.paint.setAntiAlias(true);
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, DrawerArrowStyleables.DRAWER_ARROW_TOGGLE, R.attr.drawerArrowStyle, R.style.Base_Widget_AppCompat_DrawerArrowToggle);
        // Attributes are read by index into DRAWER_ARROW_TOGGLE. Missing ones fall back to zero,
        // except the flip flag, which defaults to true.
        int color = obtainStyledAttributes.getColor(3, 0);
        // Each setter invalidates only when the value actually changes.
        if (color != this.paint.getColor()) {
            this.paint.setColor(color);
            invalidateSelf();
        }
        float dimension = obtainStyledAttributes.getDimension(7, 0.0f);
        if (this.paint.getStrokeWidth() != dimension) {
            this.paint.setStrokeWidth(dimension);
            // Example: stroke width 4 gives 0.7071 × 2 ≈ 1.414 for the offset.
            this.barOffset = (float) (Math.cos(ARROW_ANGLE) * (dimension / 2.0f));
            invalidateSelf();
        }
        boolean z = obtainStyledAttributes.getBoolean(6, true);
        if (this.flipped != z) {
            this.flipped = z;
            invalidateSelf();
        }
        // The gap is rounded to whole pixels so the bars stay on pixel rows.
        float round = Math.round(obtainStyledAttributes.getDimension(5, 0.0f));
        if (round != this.gap) {
            this.gap = round;
            invalidateSelf();
        }
        this.size = obtainStyledAttributes.getDimensionPixelSize(4, 0);
        this.arrowHeadLength = Math.round(obtainStyledAttributes.getDimension(2, 0.0f));
        this.arrowSize = Math.round(obtainStyledAttributes.getDimension(0, 0.0f));
        this.barLength = obtainStyledAttributes.getDimension(1, 0.0f);
        // Must come after all reads, because the TypedArray cannot be used once recycled.
        obtainStyledAttributes.recycle();
    }

    public static float interpolate(float f, float f2, float f3) {
        return MiscUtils2.scaleOffsetFloat(f2, f, f3, f);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int i = this.direction;
        boolean z = false;
        // Direction 0 never mirrors, 1 always does, 3 mirrors when the layout direction is 0, and
        // other values mirror when it is 1.
        if (i != 0) {
            if (i == 1) {
                z = true;
            } else if (i != 3 ? DrawableLayoutUtils.getLayoutDirection(this) == 1 : DrawableLayoutUtils.getLayoutDirection(this) == 0) {
                z = true;
            }
        }
        float f = this.arrowSize;
        // The diagonal of a square with side arrowSize. For example, 10 gives 10·√2 ≈ 14.14.
        float sqrt = (float) Math.sqrt((f * f) * 2.0f);
        float interpolate = interpolate(this.arrowHeadLength, sqrt, this.progress);
        float interpolate2 = interpolate(this.arrowHeadLength, this.barLength, this.progress);
        float round = Math.round(interpolate(0.0f, this.barOffset, this.progress));
        float interpolate3 = interpolate(0.0f, ARROW_ANGLE, this.progress);
        // The rotation range is 0 to 180 when mirrored and −180 to 0 otherwise.
        float interpolate4 = interpolate(z ? 0.0f : -180.0f, z ? 180.0f : 0.0f, this.progress);
        float round2 = Math.round(interpolate * Math.cos(interpolate3));
        float round3 = Math.round(interpolate * Math.sin(interpolate3));
        Path path = this.path;
        // rewind clears the reused path but keeps its allocated storage, so nothing is allocated
        // per frame.
        path.rewind();
        // The vertical distance of the outer bars from the middle one: gap plus stroke width at
        // the start, and minus barOffset at the end.
        float interpolate5 = interpolate(this.gap + this.paint.getStrokeWidth(), -this.barOffset, this.progress);
        float f2 = (-interpolate2) / 2.0f;
        path.moveTo(f2 + round, 0.0f);
        // The middle bar is shortened by round at each end.
        path.rLineTo(interpolate2 - (round * 2.0f), 0.0f);
        path.moveTo(f2, interpolate5);
        path.rLineTo(round2, round3);
        path.moveTo(f2, -interpolate5);
        path.rLineTo(round2, -round3);
        path.close();
        // save/restore keeps this translation and rotation from leaking into the caller's canvas.
        canvas.save();
        float strokeWidth = this.paint.getStrokeWidth();
        float height = bounds.height() - (3.0f * strokeWidth);
        float f3 = this.gap;
        // Example: height 48, stroke 2, gap 3 gives 48−6=42, then (int)(42−6)=36, 36/4=9, ×2=18,
        // so y = 3+3+18 = 24. The integer division snaps the offset to an even pixel.
        canvas.translate(bounds.centerX(), (strokeWidth * 1.5f) + f3 + ((((int) (height - (2.0f * f3))) / 4) * 2));
        if (this.flipped) {
            canvas.rotate(interpolate4 * (z ? -1 : 1));
        } else if (z) {
            canvas.rotate(180.0f);
        }
        canvas.drawPath(path, this.paint);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.size;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.size;
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        // −3 is PixelFormat.TRANSLUCENT, since anti-aliased strokes leave partly transparent
        // pixels.
        return -3;
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        if (i != this.paint.getAlpha()) {
            this.paint.setAlpha(i);
            invalidateSelf();
        }
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        // Always invalidates, because filters are not compared.
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }
}
