/*
 * Mutable pair of a nanosecond timestamp and an enabled flag; DEFAULT is one above Long.MIN_VALUE
 * and disabled, and the no-argument form leaves zero and false.
 */
package unnamed;

public final class TimeoutState {
    public static final TimeoutState DEFAULT = new TimeoutState(-9223372036854775807L, false);
    public long timestampNs;
    public boolean enabled;

    public TimeoutState(long timestampNs, boolean enabled) {
        this.timestampNs = timestampNs;
        this.enabled = enabled;
    }

    public TimeoutState() {
    }
}
