package unnamed;

/**
 * The outcome of asking for a screen-share start: the state seen, and whether this caller moved it
 * to STARTING and so must start the service.
 */
public final class StartRequest {
    public final Object snapshot;
    public final boolean shouldStart;

    public StartRequest(Object snapshot, boolean shouldStart) {
        this.snapshot = snapshot;
        this.shouldStart = shouldStart;
    }
}
