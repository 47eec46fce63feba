/*
 * Shifts corner drawing vertically by a fixed amount and hands the actual path work to an
 * ArcCornerShape delegate.
 */
package unnamed;

public final class OffsetPathTransform extends PathTreatment {
    public final ArcCornerShape delegate;
    public final float offsetY;

    public OffsetPathTransform(ArcCornerShape delegate, float offsetY) {
        super(0);
        this.delegate = delegate;
        this.offsetY = offsetY;
    }

    @Override
    public final void curveTo(float x, float y, float fraction, PathBuilder pathListener) {
        // offsetY is subtracted from y, so a positive offset moves the corner up.
        this.delegate.addPathCorner(x, y - this.offsetY, fraction, pathListener);
    }

    @Override
    public final boolean isClosed() {
        return true;
    }
}
