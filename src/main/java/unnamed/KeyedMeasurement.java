/*
 * Immutable holder pairing a SessionResult with a long offset and a float scale, all fixed at
 * construction.
 */
package unnamed;

public final class KeyedMeasurement {
    public final SessionResult sessionResult;
    public final long offset;
    public final float scale;

    public KeyedMeasurement(SessionResult sessionResult, long offset, float scale, boolean flag, long value) {
        this.sessionResult = sessionResult;
        this.offset = offset;
        this.scale = scale;
    }
}
