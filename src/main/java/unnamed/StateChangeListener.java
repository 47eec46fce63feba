package unnamed;

/**
 * Registered with the calls' state (Analytics) while the friend chat's voice call runs (kind 1):
 * it reports that call as running, and ends it when another call takes over.
 */
public final class StateChangeListener implements CallStateListener {
    public final RealTimeVoiceWrapper wrapper;
    public final int kind;

    public StateChangeListener(RealTimeVoiceWrapper wrapper, int kind) {
        this.wrapper = wrapper;
        this.kind = kind;
    }

    @Override
    public final boolean isInCall() {
        return this.wrapper.isInCall();
    }

    @Override
    public final void onCallEnded() {
        this.wrapper.saveRecordAndStop(true);
    }
}
