package unnamed;

/**
 * A running voice call the app holds as its current one (ChatClient.lock): asked whether the call
 * is live, and told when the peer ends it.
 */
public interface CallStateListener {
    boolean isInCall();

    void onCallEnded();
}
