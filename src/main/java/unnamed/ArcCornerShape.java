/*
 * Adds a pointed bump centred at f2 to a ShapePath: the path reaches a point left of f2, rises to
 * a peak at f2, then falls symmetrically to the right.
 */
package unnamed;

public final class ArcCornerShape extends ContactCallbackFactory {
    public final float radius;

    public ArcCornerShape(float f) {
        super(0);
        this.radius = f - 0.001f;
    }

    @Override
    public final void addPathCorner(float f, float f2, float f3, ShapePath shapePath) {
        double r = this.radius;
        float sqrt = (float) (Math.sqrt(2.0d) * r / 2.0d);
        // This equals sqrt, since r² − r²/2 = r²/2, so both offsets are r·√2/2; for r = 10 both
        // are about 7.07 and the peak sits at y ≈ −4.14.
        float sqrt2 = (float) Math.sqrt(Math.pow(r, 2.0d) - Math.pow(sqrt, 2.0d));
        shapePath.arcTo(f2 - sqrt, ((float) -(Math.sqrt(2.0d) * r - r)) + sqrt2, 270.0f, 0.0f);
        shapePath.lineTo(f2, (float) -(Math.sqrt(2.0d) * r - r));
        shapePath.lineTo(f2 + sqrt, ((float) -(Math.sqrt(2.0d) * r - r)) + sqrt2);
    }
}
