package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selsatec.chat.logic.meeting.MeetingInfo;

import io.flutter.plugin.common.MethodChannel;

/**
 * The mine page's meeting launch (meeting channel "launchMeeting"), run at once or after the
 * microphone permission was answered. A voice-room audio meeting joins with the microphone on and
 * the camera off; any other with the camera and microphone asked for. The call is answered with
 * null once the join started.
 */
public final class MeetingLauncher implements Runnable {
    public final MineImagePickerFragment fragment;
    public final Boolean voiceRoomAudio;
    public final Activity activity;
    public final MeetingInfo meetingInfo;
    public final boolean isHost;
    public final boolean enableCamera;
    public final boolean enableMic;
    public final MethodChannel.Result result;

    public MeetingLauncher(MineImagePickerFragment fragment, Boolean voiceRoomAudio, Activity activity, MeetingInfo meetingInfo,
                           boolean isHost, boolean enableCamera, boolean enableMic, MethodChannel.Result result) {
        this.fragment = fragment;
        this.voiceRoomAudio = voiceRoomAudio;
        this.activity = activity;
        this.meetingInfo = meetingInfo;
        this.isHost = isHost;
        this.enableCamera = enableCamera;
        this.enableMic = enableMic;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            if (Boolean.TRUE.equals(this.voiceRoomAudio)) {
                ToastHelper.startMeeting(this.activity, this.meetingInfo, this.isHost, false, true);
            } else {
                ToastHelper.startMeeting(this.activity, this.meetingInfo, this.isHost, this.enableCamera, this.enableMic);
            }
            this.result.success(null);
        } catch (Exception e) {
            Log.e("MyFlutter", "meeting-launchMeeting 失败: " + e.getMessage(), e);
            this.result.error("MEETING_ERROR", e.getMessage(), null);
        }
    }
}
