package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selvanor.chat.http.logic.dto.UserEntity;

import org.jitsi.meet.sdk.BroadcastIntentHelper;

/**
 * Starts and ends the app's conferences: meetings from the meeting pages (host, participant or
 * observer) and voice rooms. One conference runs at a time; jitsiMeetManager is its manager. A
 * meeting join is also reported to the meeting server (participants/join).
 */
public final class ToastHelper {
    private static final String TAG = "MeetingLauncher";

    /** The running conference's manager, or null. */
    public static JitsiMeetManager jitsiMeetManager;

    private ToastHelper() {
    }

    public static void startMeeting(Activity activity, MeetingInfo meetingInfo, boolean isHost, boolean cameraOn, boolean micOn) {
        openMeeting(activity, meetingInfo, isHost, cameraOn, micOn);
    }

    /** Joins a meeting with the given camera and microphone state. */
    public static void openMeeting(Activity activity, MeetingInfo meetingInfo, boolean isHost, boolean cameraOn, boolean micOn) {
        JitsiMeetManager manager = newManager(activity);
        manager.listener = meetingCallback(activity, meetingInfo, isHost);
        join(activity, manager, meetingInfo, micOn, cameraOn);
    }

    /** Joins a meeting as an observer: microphone and camera off, media buttons hidden. */
    public static void joinAsObserver(Activity activity, MeetingInfo meetingInfo) {
        JitsiMeetManager manager = newManager(activity);
        manager.listener = meetingCallback(activity, meetingInfo, false);
        manager.observerMode = true;
        join(activity, manager, meetingInfo, false, false);
    }

    /**
     * Joins a voice room (audio only, in its own conference screen); its events go to sink.
     * isH5Entrance marks a room opened from a web page; the join itself is the same.
     */
    public static void join(Activity activity, MeetingInfo meetingInfo, boolean isH5Entrance, ConferenceSink sink) {
        JitsiMeetManager manager = newManager(activity);
        manager.listener = new SinkCallback(sink);
        manager.voiceRoomMode = true;
        Log.d(TAG, "join voice room " + meetingInfo.getRoomId() + ", h5=" + isH5Entrance);
        join(activity, manager, meetingInfo, true, false);
    }

    /** A short plain toast. */
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Hangs up the running conference (its screen leaves and reports the end). */
    public static void endConference() {
        if (jitsiMeetManager != null) {
            LocalBroadcastManager.getInstance(jitsiMeetManager.appContext)
                    .sendBroadcast(BroadcastIntentHelper.buildHangUpIntent());
        }
    }

    /** Drops the running conference's manager and its event receiver. */
    public static void dismiss() {
        if (jitsiMeetManager != null) {
            jitsiMeetManager.unregisterReceiver();
            jitsiMeetManager = null;
        }
    }

    private static JitsiMeetManager newManager(Activity activity) {
        dismiss();
        jitsiMeetManager = new JitsiMeetManager(activity);
        return jitsiMeetManager;
    }

    private static MeetingHelper meetingCallback(Activity activity, MeetingInfo meetingInfo, boolean isHost) {
        MeetingHelper helper = new MeetingHelper();
        helper.context = activity;
        helper.meetingId = meetingInfo.getMeetingId();
        helper.sessionInfo = currentUser();
        helper.isHost = isHost;
        return helper;
    }

    private static void join(Activity activity, JitsiMeetManager manager, MeetingInfo meetingInfo, boolean micOn, boolean cameraOn) {
        UserEntity user = currentUser();
        String uid = user == null ? null : user.getUser_uid();
        String name = user == null ? null
                : user.getNickname() != null && !user.getNickname().isEmpty() ? user.getNickname() : "用户" + uid;
        String avatar = user == null ? null : AvatarHelper.getAvatarUrl(uid);
        if (uid != null && meetingInfo.getRoomId() != null && !manager.voiceRoomMode) {
            MeetingManager meetingManager = MeetingManager.getInstance(activity);
            meetingManager.executor.execute(new BackgroundTask(meetingManager, meetingInfo.getRoomId(), uid, name, avatar, 3));
        }
        manager.joinMeeting(activity, meetingInfo.getRoomId(), meetingInfo.getMeetingName(), name, null, avatar, micOn, cameraOn);
    }

    private static UserEntity currentUser() {
        try {
            return MyApplication.sInstance.imManager.currentUser;
        } catch (Exception e) {
            return null;
        }
    }

    /** Passes a voice room's conference events on to its sink. */
    static final class SinkCallback implements ConferenceCallback {
        final ConferenceSink sink;

        SinkCallback(ConferenceSink sink) {
            this.sink = sink;
        }

        @Override
        public void onConferenceWillJoin(String url) {
        }

        @Override
        public void onConferenceJoined(String url) {
            sink.onConferenceJoined();
        }

        @Override
        public void onConferenceTerminated(String url) {
            sink.onConferenceTerminated();
        }

        @Override
        public void onParticipantJoined(String participantId) {
        }

        @Override
        public void onParticipantInfo(String participantId, String jwtId, String email, String displayName, String name, boolean audioMuted) {
            sink.onParticipantJoined(participantId, jwtId, email, displayName, audioMuted);
        }

        @Override
        public void onParticipantLeft(String participantId) {
            sink.onParticipantLeft(participantId);
        }

        @Override
        public void onEndConferenceForAll() {
            Log.d(TAG, "voice room ended for all");
        }

        @Override
        public void onError(String message) {
            Log.e(TAG, "voice room error: " + message);
        }

        @Override
        public void onAudioMutedChanged(boolean muted) {
            sink.onMuteChanged(muted);
        }

        @Override
        public void onDominantSpeakerChanged(String participantId) {
            sink.onDominantSpeakerChanged(participantId);
        }

        @Override
        public void onAudioLevelsChanged(String levels) {
            sink.onAudioLevelsChanged(levels);
        }
    }
}
