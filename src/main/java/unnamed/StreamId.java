/*
 * Wraps a stream number as a value. Equality and hashing use only the number, and toString returns
 * the text built by formatName.
 */
package unnamed;

public final class StreamId {
    public final int streamNumber;

    public StreamId(int i) {
        this.streamNumber = i;
    }

    public static String formatName(int i) {
        // Built by concatStringInt from the number and the "Stream-" prefix.
        return MiscUtils2.concatStringInt(i, "Stream-");
    }

    public final boolean equals(Object obj) {
        if (obj instanceof StreamId) {
            return this.streamNumber == ((StreamId) obj).streamNumber;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.streamNumber);
    }

    @Override
    public final String toString() {
        return formatName(this.streamNumber);
    }
}
