package unnamed;

/** Callback invoked when loading native code fails with an {@link UnsatisfiedLinkError}. */
public interface LinkErrorHandler {
    /**
     * Receives the link error and the session array, and returns a boolean result.
     */
    boolean handleLinkError(UnsatisfiedLinkError error, ChatSession[] session);
}
