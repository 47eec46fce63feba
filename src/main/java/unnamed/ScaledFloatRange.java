/*
 * A FloatRange that also carries a scale factor.
 */
package unnamed;

public final class ScaledFloatRange extends FloatRange {
    public final float scale;

    public ScaledFloatRange(float min, float max, float scale) {
        super(min, max);
        this.scale = scale;
    }
}
