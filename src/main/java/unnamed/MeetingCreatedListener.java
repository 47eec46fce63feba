package unnamed;

import com.selsatec.chat.logic.meeting.MeetingListActivity;

/**
 * Ties a create-meeting dialog to the meeting list that opened it, so the list reloads after a
 * meeting is created.
 */
public final class MeetingCreatedListener {
    public final MeetingListActivity activity;

    public MeetingCreatedListener(MeetingListActivity activity) {
        this.activity = activity;
    }
}
