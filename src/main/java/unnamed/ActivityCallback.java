package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * An observer of one screen's IM notifications; kind picks the screen and what arrives: 1 and 2 -
 * the main screen gets a friend's real-time voice (1) or video (2) request (the friend's uid) and
 * opens the chat with that friend (1) or the incoming video call screen (2);
 * 3 - the outgoing video invite gets the peer's answer (1 agreed: the video call starts as the
 * caller; 0 refused); 4 - the incoming video invite gets the caller's cancel (the caller's uid);
 * 6 - the incoming voice dialog gets the caller's cancel; 7 and 8 - the camera or microphone was
 * refused for the incoming video invite (7) or voice dialog (8), which then refuse the call; 9 -
 * the microphone was granted after the voice dialog's accept button: the call is accepted;
 * 20 - the friend chat's hold-to-talk recorder, read by VoiceRecorder (AudioRecorder2).
 */
public final class ActivityCallback implements Observer, AudioRecorder2 {
    public final Object target;
    public Object activity;
    public final int kind;

    /** Kind 1: the main screen's observer of a friend's real-time voice request (activity set after). */
    public ActivityCallback() {
        this.target = null;
        this.kind = 1;
    }

    public ActivityCallback(Object target, int kind) {
        this.target = target;
        this.activity = target;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        switch (kind) {
            case 1:
                ((Activity) activity).startActivity(ChatIntentFactory.createFriendChattingIntent((Activity) activity, String.valueOf(data), true, System.currentTimeMillis(), true));
                return;
            case 2: {
                Intent intent = new Intent((Activity) activity, VideoCallComeActivity.class);
                intent.putExtra("__friendUIDForInit__", String.valueOf(data));
                ((Activity) activity).startActivity(intent);
                return;
            }
            case 3: {
                VideoCallOutActivity out = (VideoCallOutActivity) target;
                if (data instanceof Integer && ((Integer) data).intValue() == 1) {
                    Intent intent = new Intent(out, VideoActivityNew.class);
                    intent.putExtra("toAccount", Long.parseLong(out.friendUid));
                    intent.putExtra("name", VideoCallOutActivity.getFriendDisplayName(out));
                    intent.putExtra("receive", false);
                    intent.putExtra("type", 2);
                    out.startActivity(intent);
                } else {
                    Toast.makeText(out, LocaleStrings.translate(out, "voip_request_refused"), Toast.LENGTH_SHORT).show();
                }
                out.finishAndRelease();
                return;
            }
            case 4: {
                VideoCallComeActivity come = (VideoCallComeActivity) target;
                if (data == null || String.valueOf(data).equals(come.friendUid)) {
                    come.finishInternal();
                }
                return;
            }
            case 6: {
                VoiceCallIncomingDialog dialog = (VoiceCallIncomingDialog) target;
                if (data == null || String.valueOf(data).equals(dialog.friendUid)) {
                    dialog.dismissAccepted();
                }
                return;
            }
            case 7: {
                VideoCallComeActivity come = (VideoCallComeActivity) target;
                Toast.makeText(come, LocaleStrings.translate(come, "video_call_come_receive_failure"), Toast.LENGTH_SHORT).show();
                come.finish();
                return;
            }
            case 8:
                ((VoiceCallIncomingDialog) target).dismiss();
                return;
            case 9:
                ((VoiceCallIncomingDialog) target).respondToCall(true);
                return;
            default:
                throw new IllegalStateException("ActivityCallback kind " + kind);
        }
    }

    private AudioRecorder recorder() {
        return ((com.selsatec.chat.logic.chat_friend.FriendChattingActivity) activity).voiceRecorder;
    }

    @Override
    public boolean isRecording() {
        AudioRecorder r = recorder();
        return r != null && r.recording;
    }

    @Override
    public double getAmplitude() {
        AudioRecorder r = recorder();
        return r != null ? r.getLevel() : 0;
    }

    @Override
    public long getDuration() {
        AudioRecorder r = recorder();
        return r != null ? r.getDuration() : 0;
    }
}
