package unnamed;

/**
 * The app's side of the IM link events: the login answer goes to loginObserver once and to
 * statusObserver every time.
 */
public final class ChatConnectionEventListener {
    public Object application = null;
    public Object loginObserver = null;
    public Object statusObserver = null;

    /**
     * Drops the observers of the login that was kicked out.
     */
    public final void resetUi() {
        loginObserver = null;
        statusObserver = null;
    }
}
