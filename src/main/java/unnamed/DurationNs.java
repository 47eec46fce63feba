/*
 * Immutable wrapper around a single long that equals another wrapper only when the values match,
 * with a static three-way compare on raw longs.
 */
package unnamed;

public final class DurationNs {
    public final long value;

    public DurationNs(long value) {
        this.value = value;
    }

    /**
     * Returns -1, 0 or 1; for example, compare(3, 7) gives -1.
     */
    public static final int compare(long j, long j2) {
        if (j == j2) {
            return 0;
        }
        return j < j2 ? -1 : 1;
    }

    @Override
    public final String toString() {
        return "DurationNs(value=" + value + ")";
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof DurationNs) && value == ((DurationNs) obj).value;
    }
}
