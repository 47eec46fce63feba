/*
 * Immutable result pairing two maps of stream specs, one for use cases and one for attached
 * surfaces, with the highest supported frame rate. Equality, hashing and the text form all use
 * exactly these three fields.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class StreamSpecQueryResult {
    public final LinkedHashMap useCaseStreamSpecs;
    public final LinkedHashMap attachedSurfaceStreamSpecs;
    public final int maxSupportedFrameRate;

    /**
     * The maps are stored as passed, so later changes to them change this object's equality and
     * hash.
     */
    public StreamSpecQueryResult(LinkedHashMap useCaseStreamSpecs, LinkedHashMap attachedSurfaceStreamSpecs, int maxSupportedFrameRate) {
        super();
        this.useCaseStreamSpecs = useCaseStreamSpecs;
        this.attachedSurfaceStreamSpecs = attachedSurfaceStreamSpecs;
        this.maxSupportedFrameRate = maxSupportedFrameRate;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StreamSpecQueryResult)) {
            return false;
        } else {
            StreamSpecQueryResult that = (StreamSpecQueryResult) other;
            // The maps compare by content through LinkedHashMap.equals, so insertion order does
            // not affect equality even though it shows in toString.
            if (this.useCaseStreamSpecs.equals(that.useCaseStreamSpecs) && this.attachedSurfaceStreamSpecs.equals(that.attachedSurfaceStreamSpecs) && this.maxSupportedFrameRate == that.maxSupportedFrameRate) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Example: map hashes 1 and 2 with rate 30 give (1*31 + 2)*31 + 30 = 1053.
        int result = this.useCaseStreamSpecs.hashCode() * 31;
        result = (this.attachedSurfaceStreamSpecs.hashCode() + result) * 31;
        return Integer.hashCode(this.maxSupportedFrameRate) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("SurfaceStreamSpecQueryResult(useCaseStreamSpecs=");
        builder.append(this.useCaseStreamSpecs);
        builder.append(", attachedSurfaceStreamSpecs=");
        builder.append(this.attachedSurfaceStreamSpecs);
        builder.append(", maxSupportedFrameRate=");
        builder.append(this.maxSupportedFrameRate);
        builder.append(')');
        return builder.toString();
    }
}
