package unnamed;

/**
 * Told of every change of the screen-share service state, on the thread that made it.
 */
public interface ScreenShareStateListener {
    void onStateChanged(ServiceStateSnapshot snapshot);
}
