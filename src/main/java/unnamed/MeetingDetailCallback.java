package unnamed;

import android.widget.Toast;

import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;

/**
 * Meeting requests of MeetingDetailActivity. Kind 23 receives the meeting's details: a fetched
 * MeetingInfo is shown, a failure is shown as a toast, and the pull-to-refresh spinner stops.
 * Kind 18 receives a delete: the screen closes once the meeting is gone.
 */
public final class MeetingDetailCallback implements MeetingRequestCallback {
    public final MeetingDetailActivity activity;
    public final int kind;

    public MeetingDetailCallback(MeetingDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (kind == 18) {
            Toast.makeText(activity, "会议已删除", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.refreshLayout.setRefreshing(false);
        if (result instanceof MeetingInfo) {
            activity.meetingInfo = (MeetingInfo) result;
            activity.bindMeetingInfo();
        }
    }

    @Override
    public void onFailure2(String message) {
        activity.refreshLayout.setRefreshing(false);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
