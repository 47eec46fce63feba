/*
 * Draws a circular progress indicator on a canvas. drawIndicator moves the canvas origin to the
 * indicator's centre and scales it to the target rect. It then sets the shared direction,
 * strokeWidth, capRadius and radius fields, which drawTrack and drawIndicatorSegment read, so
 * drawIndicator has to run before them on each frame. Segment positions are fractions of a full
 * turn, and getSize gives one square size from the spec.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec;

public final class CircularDrawingDelegate extends DrawingDelegate {
    public float capRadius;
    public int direction = 1;
    public float radius;
    public float strokeWidth;

    public CircularDrawingDelegate(CircularProgressIndicatorSpec circularProgressIndicatorSpec) {
        super(circularProgressIndicatorSpec);
    }

    /**
     * Draws a filled rounded rectangle centred on the ring at radius and rotated by angle degrees.
     * It spans f along the radius and 2*f2 across, with corner radius f2. save and restore keep
     * the rotation from carrying into later draws.
     */
    public final void drawRoundedCap(Canvas canvas, Paint paint, float f, float f2, float angle) {
        canvas.save();
        canvas.rotate(angle);
        canvas.drawRoundRect(new RectF(this.radius - (f / 2.0f), f2, (f / 2.0f) + this.radius, -f2), f2, f2, paint);
        canvas.restore();
    }

    public final int getSize() {
        // The preferred size is spec g plus twice spec h.
        return ((CircularProgressIndicatorSpec) this.spec).g + (((CircularProgressIndicatorSpec) this.spec).h * 2);
    }

    @Override
    public final void drawIndicator(Canvas canvas, Rect rect, float fraction) {
        // These are per-axis scale factors from spec units to pixels; for example, a 200-px-wide
        // rect with a size of 100 gives a width scale of 2.
        float width = (float) rect.width() / getSize();
        float height = (float) rect.height() / getSize();
        CircularProgressIndicatorSpec circularSpec = (CircularProgressIndicatorSpec) this.spec;
        // size is half the spec's full extent. The translate puts the origin at the rect's centre,
        // and the -90 rotation makes angle 0 point to the top.
        float size = (circularSpec.g / 2.0f) + circularSpec.h;
        canvas.translate((width * size) + rect.left, size * height + rect.top);
        canvas.scale(width, height);
        canvas.rotate(-90.0f);
        float f2 = -size;
        canvas.clipRect(f2, f2, size, size);
        // Spec i equal to 0 keeps angles positive (drawArc's clockwise); any other value negates
        // every sweep.
        this.direction = circularSpec.i == 0 ? 1 : -1;
        // Stroke and cap shrink with fraction; at 0.5 they are half of spec a and spec b.
        this.strokeWidth = circularSpec.a * fraction;
        this.capRadius = circularSpec.b * fraction;
        // Centres the full stroke inside spec g; for example, g=40 and a=4 give radius 18.
        this.radius = (circularSpec.g - circularSpec.a) / 2.0f;
        // Adding a*(1-fraction)/2 keeps the outer edge fixed at g/2 while the stroke thins: g=40,
        // a=4, fraction 0.5 gives radius 19, stroke 2, outer edge 20. The else branch subtracts
        // instead, which fixes the inner edge at g/2-a.
        if ((drawable.isShowing() && circularSpec.e == 2) || (drawable.isHiding() && circularSpec.f == 1)) {
            this.radius += (circularSpec.a * (1.0f - fraction)) / 2.0f;
        } else if ((drawable.isShowing() && circularSpec.e == 1) || (drawable.isHiding() && circularSpec.f == 2)) {
            this.radius -= (circularSpec.a * (1.0f - fraction)) / 2.0f;
        }
    }

    @Override
    public final void drawIndicatorSegment(Canvas canvas, Paint paint, float start, float end, int i) {
        // A zero-length segment draws nothing, not even caps.
        if (start == end) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(i);
        paint.setStrokeWidth(this.strokeWidth);
        // Fractions map to degrees; start 0.25 and end 0.75 give a start of 90 and a sweep of 180.
        // When end is below start the segment wraps past 0: start 0.9 and end 0.1 give a sweep of
        // 0.2 turns, which is 72 degrees.
        float f = this.direction * 360.0f;
        float f2 = start * f;
        float f3 = (end >= start ? end - start : (1.0f + end) - start) * f;
        float f4 = -this.radius;
        float f5 = this.radius;
        canvas.drawArc(new RectF(f4, f4, f5, f5), f2, f3, false, paint);
        // Caps are skipped when capRadius is not positive or the arc is a whole circle, since a
        // full ring has no ends.
        if (this.capRadius <= 0.0f || Math.abs(f3) >= 360.0f) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        drawRoundedCap(canvas, paint, this.strokeWidth, this.capRadius, f2);
        drawRoundedCap(canvas, paint, this.strokeWidth, this.capRadius, f2 + f3);
    }

    @Override
    public final void drawTrack(Canvas canvas, Paint paint) {
        // The track uses spec d with the drawable's alpha applied, on the same radius and stroke
        // width as the segments, so segments lie exactly over it.
        int trackColor = ColorUtil.withAlpha(((CircularProgressIndicatorSpec) this.spec).d, drawable.alpha);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setColor(trackColor);
        paint.setStrokeWidth(this.strokeWidth);
        float f = -this.radius;
        float f2 = this.radius;
        canvas.drawArc(new RectF(f, f, f2, f2), 0.0f, 360.0f, false, paint);
    }

    @Override
    public final int getPreferredHeight() {
        return getSize();
    }

    @Override
    public final int getPreferredWidth() {
        return getSize();
    }
}
