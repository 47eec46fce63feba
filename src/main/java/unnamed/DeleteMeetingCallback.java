package unnamed;

import android.app.Activity;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the Flutter "deleteMeeting" call once the delete request has finished: true on success,
 * an error with the server's text or the exception's message otherwise.
 */
public final class DeleteMeetingCallback implements MeetingRequestCallback {
    public final Activity activity;
    public final String meetingId;
    public final MethodChannel.Result result;

    public DeleteMeetingCallback(Activity activity, String meetingId, MethodChannel.Result result) {
        this.activity = activity;
        this.meetingId = meetingId;
        this.result = result;
    }

    @Override
    public void onSuccess(Object ignored) {
        Log.d("MeetingFlutter", "【会议Flutter】删除会议成功: " + meetingId);
        result.success(true);
    }

    @Override
    public void onFailure2(String message) {
        Log.w("MeetingFlutter", "【会议Flutter】删除会议失败: " + message);
        result.error("DELETE_FAILED", message, null);
    }
}
