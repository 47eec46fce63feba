package unnamed;

public final class RetryGuard {
    public long version;
    public long ownerId;
    public int slot;
    public long lastTimestamp;

    /**
     * Clears owner, slot and version to -1 only when all three match. A mismatched caller leaves
     * a newer entry intact, and lastTimestamp is never touched.
     */
    public final synchronized void resetIfMatch(int s, long id, long expectedTs) {
        if (ownerId == id && slot == s && version == expectedTs) {
            ownerId = -1;
            slot = -1;
            version = -1;
        }
    }
}
