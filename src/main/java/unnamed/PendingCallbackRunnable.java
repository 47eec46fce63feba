package unnamed;

import com.selsatec.chat.logic.meeting.MeetingManager;

import java.util.ArrayList;

/**
 * Answers a meeting-list request made while a sync is already running with the meetings held now.
 */
public final class PendingCallbackRunnable implements Runnable {
    public final MeetingRequestCallback callback;
    public final int kind;

    public PendingCallbackRunnable(MeetingRequestCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        MeetingManager manager = MeetingManager.instance;
        ArrayList copy = new ArrayList<>();
        if (manager != null) {
            synchronized (manager.meetings) {
                copy.addAll(manager.meetings);
            }
        }
        callback.onSuccess(copy);
    }
}
