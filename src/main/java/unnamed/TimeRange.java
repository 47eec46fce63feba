/*
 * Immutable start and end pair; UNSET gives both ends the same sentinel value to mark a range with
 * no values.
 */
package unnamed;

public final class TimeRange {
    public final long endUs;
    public final long startUs;
    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L);

    public TimeRange(long startUs, long endUs) {
        this.startUs = startUs;
        this.endUs = endUs;
    }
}
