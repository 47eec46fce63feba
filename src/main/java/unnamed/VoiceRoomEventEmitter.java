/*
 * Turns conference callbacks into named events posted to the voice room activity, each carrying a
 * map with string keys. Null strings are sent as empty strings, so receivers always get a value.
 * The mute state is also kept in a static flag on MineImagePickerFragment, so the termination
 * event can report the last stored mute state.
 */
package unnamed;

import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;

import java.util.HashMap;

public final class VoiceRoomEventEmitter implements ConferenceSink {

    public final VoiceRoomFlutterActivity activity;

    public VoiceRoomEventEmitter(VoiceRoomFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onParticipantJoined(String remoteId, String jwtId, String email,
                                    String displayName, boolean audioMuted) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("participantId", remoteId != null ? remoteId : "");
        m.put("jwtId", jwtId != null ? jwtId : "");
        m.put("email", email != null ? email : "");
        m.put("displayName", displayName != null ? displayName : "");
        // The display name is sent under both displayName and name.
        m.put("name", displayName != null ? displayName : "");
        m.put("audioMuted", audioMuted);
        VoiceRoomFlutterActivity.postToActivity(activity, "participantJoined", m);
    }

    @Override
    public final void onParticipantLeft(String id) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("participantId", id != null ? id : "");
        VoiceRoomFlutterActivity.postToActivity(activity, "participantLeft", m);
    }

    @Override
    public final void onAudioLevelsChanged(String json) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("levels", json != null ? json : "");
        VoiceRoomFlutterActivity.postToActivity(activity, "audioLevelsChanged", m);
    }

    @Override
    public final void onDominantSpeakerChanged(String userId) {
        HashMap<String, Object> m = new HashMap<>();
        m.put("userId", userId != null ? userId : "");
        VoiceRoomFlutterActivity.postToActivity(activity, "dominantSpeakerChanged", m);
    }

    @Override
    public final void onMuteChanged(boolean isMuted) {
        // Stores the mute state for onConferenceTerminated to report later.
        MineImagePickerFragment.sPendingFlag = isMuted;
        HashMap<String, Object> m = new HashMap<>();
        m.put("muted", isMuted);
        VoiceRoomFlutterActivity.postToActivity(activity, "muteChanged", m);
    }

    @Override
    public final void onConferenceJoined() {
        // No payload map is sent with this event.
        VoiceRoomFlutterActivity.postToActivity(activity, "conferenceJoined", null);
    }

    @Override
    public final void onConferenceTerminated() {
        HashMap<String, Object> m = new HashMap<>();
        // Sends the last stored mute flag with the termination event.
        m.put("muted", MineImagePickerFragment.sPendingFlag);
        VoiceRoomFlutterActivity.postToActivity(activity, "conferenceTerminated", m);
        // 会议结束后注销广播接收器，忽略注销时的异常。
        if (activity.jitsiEventReceiver != null) {
            try { activity.unregisterReceiver(activity.jitsiEventReceiver); }
            catch (Exception ignored) { }
            // Clearing the field keeps a later termination from unregistering the same receiver
            // again.
            activity.jitsiEventReceiver = null;
        }
    }
}
