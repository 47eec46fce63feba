package unnamed;

/**
 * The outcome of a screen-share stop: whether a start was pending or running, so the service must
 * be stopped.
 */
public final class StopRequest {
    public final boolean needsStop;

    public StopRequest(boolean needsStop) {
        this.needsStop = needsStop;
    }
}
