package unnamed;

/**
 * Timing of the chat list's time headers.
 */
public abstract class MessageTimeConfig {
    /** A message more than this many milliseconds after the one before it shows its time above it. */
    public static final long TOP_TIME_INTERVAL = 5 * 60 * 1000L;
}
