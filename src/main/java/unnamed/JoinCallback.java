package unnamed;

/**
 * Told whether joining a LiveKit room succeeded (LiveKitManager.join, JoinResultCallback).
 */
public interface JoinCallback {
    void onJoinResult(boolean success);
}
