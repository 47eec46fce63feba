package unnamed;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;

/**
 * Closes a call screen when Analytics reports the end of its call. kind picks the screen: 0 the
 * voice call, 1 the outgoing video invite, 2 the video call, 3 the incoming video invite, 4 the
 * incoming voice dialog, 5 the outgoing voice dialog.
 */
public final class ActivityListener implements CallEventListener {
    public final Object target;
    public final int kind;

    public ActivityListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCallEnded(String reason) {
        switch (kind) {
            case 0:
                ((RainbowAvVoiceCallActivity) target).onCallEnded();
                return;
            case 1:
                ((VideoCallOutActivity) target).finishAndRelease();
                return;
            case 2: {
                VideoActivityNew owner = (VideoActivityNew) target;
                VideoActivityNew.onRemoteEvent(owner, owner.toAccount, 0);
                return;
            }
            case 3:
                ((VideoCallComeActivity) target).finishInternal();
                return;
            case 4:
                ((VoiceCallIncomingDialog) target).dismissAccepted();
                return;
            default:
                ((VoiceCallOutDialog) target).endCall();
                return;
        }
    }
}
