/*
 * Builds a 2D path through timed knots in which each span is either a straight line or a
 * quarter-ellipse arc, then answers position, x value, x rate and tangent for any time. The
 * constructor turns the mode codes into one ArcSegment per span. For arcs it also precomputes a
 * 101-entry table that maps fractions of arc length to fractions of the quarter angle. Queries
 * pick the first segment whose end time is at or after the time, and call setPoint before the
 * getters that read the point it stores. Times outside the range are extrapolated along the end
 * slope or clamped, depending on the method.
 */
package unnamed;

import java.util.Arrays;

public final class ArcLengthCurve extends Curve {

    /**
     * One segment per gap between knots; segment i spans p[i] to p[i+1].
     */
    public final ArcSegment[] segments;
    public final double[] values;

    /**
     * Expects p in ascending time order with at least two entries, mode with at least p.length - 1
     * codes, and an {x, y} pair in y for every knot; with a single knot, segments is empty and
     * every query throws on segments[0].
     */
    public ArcLengthCurve(int[] mode, double[] p, double[][] y) {
        values = p;
        segments = new ArcSegment[p.length - 1];
        // pre remembers the last arc orientation (1 or 2) across spans, including linear ones, so
        // a later mode 3 toggles relative to that arc; post is this span's kind: 1 a vertical arc,
        // 2 the other arc, 3 a line. Modes {1, 0, 3} give post 1, 3, then 2; codes outside 0 to 3
        // leave both unchanged and repeat the previous kind.
        int pre = 1;
        int post = 1;
        for (int i = 0; i < segments.length; i++) {
            switch (mode[i]) {
                case 3:
                    // flips the direction of the previous arc
                    pre = pre != 1 ? 1 : 2;
                    post = pre;
                    break;
                case 2:
                    pre = 2;
                    post = pre;
                    break;
                case 1:
                    pre = 1;
                    post = pre;
                    break;
                case 0:
                    post = 3;
                    break;
            }
            double t1 = p[i], t2 = p[i + 1];
            double x1 = y[i][0], y1 = y[i][1];
            double x2 = y[i + 1][0], y2 = y[i + 1][1];
            ArcSegment segment = new ArcSegment();
            segment.linear = false;
            boolean vertical = post == 1;
            segment.vertical = vertical;
            segment.startTime = t1;
            segment.endTime = t2;
            double dt = t2 - t1;
            double oneOverDt = segment.oneOverDeltaTime = 1.0 / dt;
            if (post == 3) {
                segment.linear = true;
            }
            double dx = x2 - x1;
            double dy = y2 - y1;
            // An arc whose dx or dy is under 0.001 in magnitude takes the straight-line branch
            // instead, because a quarter ellipse with a near-zero radius is effectively a line.
            if (!segment.linear && !(Math.abs(dx) < 0.001) && !(Math.abs(dy) < 0.001)) {
                double[] lut = segment.lut = new double[101];
                segment.radiusX = (vertical ? -1 : 1) * dx;
                segment.radiusY = dy * (vertical ? 1 : -1);
                segment.centerX = vertical ? x2 : x1;
                segment.centerY = vertical ? y1 : y2;
                double dyDown = y1 - y2;
                double length = 0.0;
                double prevX = 0.0;
                double prevY = 0.0;
                // Static scratch array shared by every segment; each arc overwrites entries 1
                // through 90 before reading them.
                double[] table = ArcSegment.percentTable;
                // sample a quarter ellipse in 90 steps to build the cumulative arc length
                for (int k = 0; k < 91; k++) {
                    // Evaluates to k degrees, so the quarter turn is sampled in 1° steps.
                    double angle = Math.toRadians(k * 90.0 / 90);
                    double px = Math.sin(angle) * dx;
                    // At k = 0 the point is (0, y1 - y2) and at k = 90 it is (dx, 0); summing
                    // chords between samples approximates the quarter-ellipse length, e.g. about
                    // 1.5708 for dx = dyDown = 1.
                    double py = Math.cos(angle) * dyDown;
                    if (k > 0) {
                        length += Math.hypot(px - prevX, py - prevY);
                        // table[k] is the cumulative length up to k degrees; at k = 0 the pass
                        // only seeds prevX and prevY.
                        table[k] = length;
                    }
                    prevY = py;
                    prevX = px;
                }
                segment.arcLength = length;
                // After this division table[90] is exactly 1.0, and entries 1 to 90 never decrease
                // because chord lengths are non-negative, which binarySearch relies on.
                for (int k = 0; k < 91; k++) {
                    table[k] /= length;
                }
                // map evenly spaced fractions of the length back to angle fractions
                for (int k = 0; k < 101; k++) {
                    double pos = (double) k / 100;
                    // A miss returns -(insertion point) - 1, so below, -index is the insertion
                    // point plus one.
                    int index = Arrays.binarySearch(table, pos);
                    if (index >= 0) {
                        lut[k] = (double) index / 90;
                    } else if (index == -1) {
                        lut[k] = 0.0;
                    } else {
                        // Interpolates between the two samples around pos: if table[44] = 0.49 and
                        // table[45] = 0.51, pos 0.5 returns -46, so lower = 44 and lut = ((0.01 /
                        // 0.02) + 44) / 90 ≈ 0.4944.
                        int insertion = -index;
                        int lower = insertion - 2;
                        double low = table[lower];
                        lut[k] = ((pos - low) / (table[insertion - 1] - low) + lower) / 90;
                    }
                }
                // Arc length covered per unit time over the span.
                segment.arcVelocity = segment.arcLength * segment.oneOverDeltaTime;
            } else {
                // In linear segments centerX and centerY hold the velocity (dx/dt, dy/dt), not a
                // center; extrapolation, speedAt and tangentAt read them that way.
                segment.linear = true;
                segment.x1 = x1;
                segment.x2 = x2;
                segment.y1 = y1;
                segment.y2 = y2;
                segment.arcVelocity = (segment.arcLength = Math.hypot(dy, dx)) * oneOverDt;
                segment.centerX = dx / dt;
                segment.centerY = dy / dt;
            }
            segments[i] = segment;
        }
    }

    @Override
    public final double valueAt(double x) {
        // Before the first knot the value continues along the start slope: for a line from x = 0
        // at t = 0 to x = 4 at t = 2, centerX is 2, so if linearX(0) is 0 then valueAt(-1) gives
        // -2.
        if (x < segments[0].startTime) {
            if (segments[0].linear) {
                return segments[0].linearX(segments[0].startTime) + (x - segments[0].startTime) * segments[0].centerX;

            } else {
                segments[0].setPoint(segments[0].startTime);
                return segments[0].getX() + (x - segments[0].startTime) * segments[0].getDX();

            }
        }
        if (x > segments[segments.length - 1].endTime) {
            if (segments[segments.length - 1].linear) {
                return segments[segments.length - 1].linearX(segments[segments.length - 1].endTime) +
                        (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].centerX;
            } else {
                segments[segments.length - 1].setPoint(segments[segments.length - 1].endTime);
                return segments[segments.length - 1].getX() +
                        (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].getDX();
            }
        }
        // A time equal to a shared knot belongs to the earlier segment; the loop falls through
        // only when x is NaN, since every comparison is then false, and NaN comes back.
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].endTime) {
                if (segments[i].linear) {
                    return segments[i].linearX(x);
                } else {
                    segments[i].setPoint(x);
                    return segments[i].getX();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Same time lookup as valueAt, but writes x and y into pos[0] and pos[1], so pos needs at
     * least two slots.
     */
    @Override
    public final void pointAt(double x, double[] pos) {
        if (x < segments[0].startTime) {
            if (segments[0].linear) {
                pos[0] = segments[0].linearX(segments[0].startTime) + (x - segments[0].startTime) * segments[0].centerX;
                pos[1] = segments[0].linearY(segments[0].startTime) + (x - segments[0].startTime) * segments[0].centerY;
                return;
            } else {
                segments[0].setPoint(segments[0].startTime);
                pos[0] = segments[0].getX() + (x - segments[0].startTime) * segments[0].getDX();
                pos[1] = segments[0].getY() + (x - segments[0].startTime) * segments[0].getDY();
                return;
            }
        }
        if (x > segments[segments.length - 1].endTime) {
            if (segments[segments.length - 1].linear) {
                pos[0] = segments[segments.length - 1].linearX(segments[segments.length - 1].endTime)
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].centerX;
                pos[1] = segments[segments.length - 1].linearY(segments[segments.length - 1].endTime)
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].centerY;
                return;
            } else {
                segments[segments.length - 1].setPoint(x);
                pos[0] = segments[segments.length - 1].getX()
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].getDX();
                pos[1] = segments[segments.length - 1].getY()
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].getDY();
                return;
            }
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].endTime) {
                if (segments[i].linear) {
                    pos[0] = segments[i].linearX(x);
                    pos[1] = segments[i].linearY(x);
                    return;
                } else {
                    segments[i].setPoint(x);
                    pos[0] = segments[i].getX();
                    pos[1] = segments[i].getY();
                    return;
                }
            }
        }
    }

    /**
     * Float counterpart of pointAt; each coordinate is computed in double and cast only on store.
     */
    @Override
    public final void pointAtFloat(double x, float[] pos) {
        if (x < segments[0].startTime) {
            if (segments[0].linear) {
                pos[0] = (float) (segments[0].linearX(segments[0].startTime) + (x - segments[0].startTime) * segments[0].centerX);
                pos[1] = (float) (segments[0].linearY(segments[0].startTime) + (x - segments[0].startTime) * segments[0].centerY);
                return;
            } else {
                segments[0].setPoint(segments[0].startTime);
                pos[0] = (float) (segments[0].getX() + (x - segments[0].startTime) * segments[0].getDX());
                pos[1] = (float) (segments[0].getY() + (x - segments[0].startTime) * segments[0].getDY());
                return;
            }
        }
        if (x > segments[segments.length - 1].endTime) {
            if (segments[segments.length - 1].linear) {
                pos[0] = (float) (segments[segments.length - 1].linearX(segments[segments.length - 1].endTime)
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].centerX);
                pos[1] = (float) (segments[segments.length - 1].linearY(segments[segments.length - 1].endTime)
                        + (x - segments[segments.length - 1].endTime) * segments[segments.length - 1].centerY);
                return;
            } else {
                segments[segments.length - 1].setPoint(x);
                pos[0] = (float) (segments[segments.length - 1].getX());
                pos[1] = (float) (segments[segments.length - 1].getY());
                return;
            }
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].endTime) {
                if (segments[i].linear) {
                    pos[0] = (float) segments[i].linearX(x);
                    pos[1] = (float) segments[i].linearY(x);
                    return;
                } else {
                    segments[i].setPoint(x);
                    pos[0] = (float) (segments[i].getX());
                    pos[1] = (float) (segments[i].getY());
                    return;
                }
            }
        }
    }

    /**
     * Clamps x into the knot range instead of extrapolating, then returns the x rate: centerX for
     * lines, getDX after setPoint for arcs.
     */
    @Override
    public final double speedAt(double x) {
        if (x < segments[0].startTime) {
            x = segments[0].startTime;
        }
        if (x > segments[segments.length - 1].endTime) {
            x = segments[segments.length - 1].endTime;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].endTime) {
                if (segments[i].linear) {
                    return segments[i].centerX;
                } else {
                    segments[i].setPoint(x);
                    return segments[i].getDX();
                }
            }
        }
        return Double.NaN;
    }

    /**
     * Clamps like speedAt and writes the x and y rates into slope[0] and slope[1].
     */
    @Override
    public final void tangentAt(double x, double[] slope) {
        if (x < segments[0].startTime) {
            x = segments[0].startTime;
        } else if (x > segments[segments.length - 1].endTime) {
            x = segments[segments.length - 1].endTime;
        }
        for (int i = 0; i < segments.length; i++) {
            if (x <= segments[i].endTime) {
                if (segments[i].linear) {
                    slope[0] = segments[i].centerX;
                    slope[1] = segments[i].centerY;
                    return;
                } else {
                    segments[i].setPoint(x);
                    slope[0] = segments[i].getDX();
                    slope[1] = segments[i].getDY();
                    return;
                }
            }
        }
    }

    /**
     * Returns the array given to the constructor itself, so changes made through it are seen by
     * this curve.
     */
    @Override
    public final double[] getValues() {
        return values;
    }
}
