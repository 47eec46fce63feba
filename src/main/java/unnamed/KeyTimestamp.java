/*
 * Immutable pair of a string key and a long timestamp.
 */
package unnamed;

public final class KeyTimestamp {
    public final String key;
    public final long timestamp;

    public KeyTimestamp(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
