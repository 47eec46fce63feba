package unnamed;

import com.selsatec.chat.logic.meeting.ScreenShareForegroundServiceState;

/**
 * The screen-share service state at one moment: generation, status and the failure text (null
 * unless FAILED).
 */
public final class ServiceStateSnapshot {
    public final long generation;
    public final ScreenShareForegroundServiceState.Status status;
    public final String error;

    public ServiceStateSnapshot(long generation, ScreenShareForegroundServiceState.Status status, String error) {
        this.generation = generation;
        this.status = status;
        this.error = error;
    }
}
