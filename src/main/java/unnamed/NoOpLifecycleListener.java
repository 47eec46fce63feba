package unnamed;

/** A ComponentLifecycleListener which performs no operation when its methods are called. */
public final class NoOpLifecycleListener implements ComponentLifecycleListener {
    /**
     * Holds no state, so one instance can serve wherever a listener is required.
     */
    @Override
    public final void onStart() {
        // Do nothing.
    }

    @Override
    public final void onStop() {
        // Do nothing.
    }

    @Override
    public final void onDestroy() {
        // Do nothing.
    }
}
