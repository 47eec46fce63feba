/*
 * Collects three offload support flags and turns them into OffloadAttributes. build refuses
 * gapless or speed-change support without format support, and isOffloadSupported needs format
 * support plus at least one of the other two.
 */
package unnamed;

public final class OffloadAttributesBuilder {
    public boolean isFormatSupported;
    public boolean isGaplessSupported;
    public boolean isSpeedChangeSupported;

    public OffloadAttributesBuilder() {
    }

    public OffloadAttributes build() {
        // The check only runs when the format is unsupported. Then either secondary flag being
        // true throws IllegalStateException with the same message.
        if (!this.isFormatSupported) {
            if (this.isGaplessSupported) {
                throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
            }
            else if (this.isSpeedChangeSupported) {
                throw new IllegalStateException("Secondary offload attribute fields are true but primary isFormatSupported is false");
            }
        }
        return new OffloadAttributes(this);
    }

    public boolean isOffloadSupported() {
        boolean v1;
        // With format true, gapless false and speed change false this returns false. Format
        // support alone is not enough.
        if ((this.isSpeedChangeSupported || this.isGaplessSupported) && this.isFormatSupported) {
            v1 = true;
        }
        else {
            v1 = false;
        }
        return v1;
    }
}
