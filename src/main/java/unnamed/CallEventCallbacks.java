package unnamed;

/**
 * Marks the video call screen, whose helper runnables and listeners act on it.
 */
public interface CallEventCallbacks {
}
