package unnamed;

/**
 * A value holder; kind 10 counts the running voice and video calls for VoipCallForegroundService
 * (callers synchronize on it).
 */
public final class ItemValue {
    public final int kind;
    public int voiceCount;
    public int videoCount;

    public ItemValue(int kind) {
        this.kind = kind;
    }

    /**
     * The foreground service's next step. priority carries the notification flags: bit 1 for a
     * voice call, bits 1 and 2 for a video call (it needs the microphone too).
     */
    public StateFlags updateState(boolean enabled, boolean selected) {
        int flags = (voiceCount > 0 ? 1 : 0) | (videoCount > 0 ? 3 : 0);
        return new StateFlags(flags, enabled, selected);
    }
}
