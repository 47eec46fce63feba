package unnamed;

/**
 * Told of the current call's events by Analytics: connected, reconnecting, a request to move the
 * call to another line (target "rainbowav" or "livekit"), and the end of the call.
 */
public interface CallEventListener {
    default void onConnected() {
    }

    default void onReconnecting(boolean reconnecting) {
    }

    default void onSwitchRequested(String target, boolean video) {
    }

    default void onCallEnded(String reason) {
    }
}
