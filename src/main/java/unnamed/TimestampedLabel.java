/*
 * Immutable holder of a millisecond timestamp, a name and a path.
 */
package unnamed;

public final class TimestampedLabel {

    public final long timestampMs;
    public final String name;
    public final String path;

    public TimestampedLabel(long timestampMs, String name, String path) {
        this.timestampMs = timestampMs;
        this.name = name;
        this.path = path;
    }
}
