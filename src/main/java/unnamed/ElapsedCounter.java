package unnamed;

/**
 * The time recorded so far by a profile voice clip recording (VoiceClipRecorder.counter), in ms:
 * set to 0 when a recording starts, advanced by RecordTicker.
 */
public final class ElapsedCounter {
    public long value;
}
