package unnamed;

import android.widget.Toast;

import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;

/**
 * Receives a meeting's details for MeetingDetailActivity: a fetched MeetingInfo is shown, a failure
 * is shown as a toast; either way the pull-to-refresh spinner stops.
 */
public final class MeetingDetailCallback implements ResultCallback8 {
    public final MeetingDetailActivity activity;
    public final int kind;

    public MeetingDetailCallback(MeetingDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        activity.refreshLayout.setRefreshing(false);
        if (result instanceof MeetingInfo) {
            activity.meetingInfo = (MeetingInfo) result;
            activity.bindMeetingInfo();
        }
    }

    @Override
    public void onFailure(String message) {
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
