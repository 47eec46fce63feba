/*
 * Immutable value holder for per-frame image metadata: a format bundle, a timestamp, a rotation, a
 * sensor-to-buffer matrix and a flash state. The constructor stores the five values as given.
 * equals and hashCode both cover all five fields, and toString lists them in declaration order.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImmutableImageInfo implements FrameInfo {
    public final ImageFormat tagBundle;
    public final long timestamp;
    public final int rotationDegrees;
    public final Matrix sensorToBufferTransformMatrix;
    public final int flashState;

    public ImmutableImageInfo(ImageFormat tagBundle, long timestamp, int rotationDegrees,
            Matrix sensorToBufferTransformMatrix, int flashState) {
        // tagBundle is the only argument rejected when null; equals and hashCode dereference it
        // without further checks.
        if (tagBundle == null) {
            throw new NullPointerException("Null tagBundle");
        }
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
        this.rotationDegrees = rotationDegrees;
        this.sensorToBufferTransformMatrix = sensorToBufferTransformMatrix;
        this.flashState = flashState;
    }

    @Override
    public final ImageFormat getFormat() {
        return this.tagBundle;
    }

    @Override
    public final int getWidth() {
        return this.flashState;
    }

    @Override
    public final int getHeight() {
        return this.rotationDegrees;
    }

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof ImmutableImageInfo) {
            ImmutableImageInfo other = (ImmutableImageInfo) o;
            // Timestamps are compared as raw longs and the matrix through its own equals, so two
            // infos are equal only when all five fields match.
            return this.tagBundle.equals(other.tagBundle) && this.timestamp == other.timestamp && this.rotationDegrees == other.rotationDegrees && this.sensorToBufferTransformMatrix.equals(other.sensorToBufferTransformMatrix) && this.flashState == other.flashState;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003, so order matters and
        // swapping two int fields changes the hash.
        int hash = this.tagBundle.hashCode() ^ 1000003;
        long timestamp = this.timestamp;
        // The 64-bit timestamp is reduced to 32 bits by XORing its high and low halves, e.g.
        // 0x100000002 gives 1 ^ 2 = 3.
        int h = ((((hash * 1000003) ^ ((int) (timestamp >>> 32)) ^ ((int) timestamp)) * 1000003) ^ this.rotationDegrees) * 1000003;
        return (h ^ this.sensorToBufferTransformMatrix.hashCode()) * 1000003 ^ this.flashState;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ImmutableImageInfo{tagBundle=");
        sb.append(this.tagBundle);
        sb.append(", timestamp=");
        sb.append(this.timestamp);
        sb.append(", rotationDegrees=");
        sb.append(this.rotationDegrees);
        sb.append(", sensorToBufferTransformMatrix=");
        sb.append(this.sensorToBufferTransformMatrix);
        sb.append(", flashState=");
        return StringHelper.appendIntAndString(sb, this.flashState, "}");
    }
}
