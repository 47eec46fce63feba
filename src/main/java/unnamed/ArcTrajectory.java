/*
 * Positions a point on a quarter ellipse, or on a straight segment, as time advances. setPoint
 * turns time into eased progress and caches the sine and cosine of the resulting angle, which
 * getX, getY and the normal getters then read, so it must run first for each time. The linear
 * getters compute their own progress from the time they are given.
 */
package unnamed;

public final class ArcTrajectory {
    public static final double[] ANGLE_TABLE = new double[91];
    public double baseLength;
    public double cos;
    public double end;
    public double endX;
    public double endY;
    public double magnitude;
    public boolean mirrored;
    public double offsetX;
    public double offsetY;
    public double radiusX;
    public double radiusY;
    public boolean reverse;
    public double scale;
    public double sin;
    public double start;
    public double startX;
    public double startY;
    /**
     * Easing curve sampled at equal progress steps; it needs at least two entries, because
     * setPoint reads both table[index] and table[index + 1].
     */
    public double[] table;

    public final double getNormalX() {
        double dx = this.radiusX * this.cos;
        double dy = -this.radiusY * this.sin;
        // Scales the vector (radiusX·cos, −radiusY·sin), the rate of change of (getX, getY) with
        // angle, to length magnitude, and negates it when mirrored; with both radii zero, hypot is
        // 0 and the result is not finite.
        double factor = this.magnitude / Math.hypot(dx, dy);
        if (this.mirrored) {
            return -dx * factor;
        }
        return dx * factor;
    }

    public final double getNormalY() {
        double dx = this.radiusX * this.cos;
        double dy = -this.radiusY * this.sin;
        double factor = this.magnitude / Math.hypot(dx, dy);
        if (this.mirrored) {
            return -dy * factor;
        }
        return dy * factor;
    }

    public final double getLinearX(double time) {
        // Unlike setPoint, progress is not clamped, so times outside the range extrapolate; for
        // example start 2, scale 0.5 and time 3 give progress 0.5, the midpoint.
        double progress = (time - this.start) * this.scale;
        double startX = this.startX;
        return (this.endX - startX) * progress + startX;
    }

    public final double getLinearY(double time) {
        double progress = (time - this.start) * this.scale;
        double startY = this.startY;
        return (this.endY - startY) * progress + startY;
    }

    public final double getX() {
        return (this.radiusX * this.sin) + this.offsetX;
    }

    public final double getY() {
        return (this.radiusY * this.cos) + this.offsetY;
    }

    // Maps the time to an angle on the quarter arc through the lookup table and caches its sine and cosine.
    public final void setPoint(double time) {
        double progress = (this.mirrored ? this.end - time : time - this.start) * this.scale;
        double fraction = 0.0;
        if (!(progress <= 0.0)) {
            fraction = 1.0;
            // Clamping at 1 keeps position below length − 1, so index + 1 stays in bounds; with
            // length 91, progress 0.25 gives position 22.5, halfway between table[22] and
            // table[23].
            if (!(progress >= 1.0)) {
                double[] table = this.table;
                double position = progress * (table.length - 1);
                int index = (int) position;
                double lower = table[index];
                fraction = (table[index + 1] - lower) * (position - index) + lower;
            }
        }
        double angle = fraction * 1.5707963267948966;
        this.sin = Math.sin(angle);
        this.cos = Math.cos(angle);
    }
}
