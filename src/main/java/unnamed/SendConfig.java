package unnamed;

/**
 * Limits of what a chat may send.
 */
public final class SendConfig {
    /** The largest file (in bytes) the file message sends: 100 MB. */
    public static final long MAX_FILE_SIZE = 100 * 1024 * 1024L;
}
