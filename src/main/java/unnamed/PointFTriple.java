/*
 * Holds three PointF values. The no-argument constructor creates three new zero points; the other
 * stores the given points by reference, so both sides share them.
 */
package unnamed;

import android.graphics.PointF;

public final class PointFTriple {
    public final PointF first;
    public final PointF second;
    public final PointF third;

    public PointFTriple() {
        this.first = new PointF();
        this.second = new PointF();
        this.third = new PointF();
    }

    public PointFTriple(PointF first, PointF second, PointF third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
