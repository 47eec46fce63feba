package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;

/**
 * Accepts the incoming voice call: tells the caller over IM (typeu 33), closes the dialog without
 * a reject and opens the voice call screen as the receiving side.
 */
public final class ProfileLoader {
    public final VoiceCallIncomingDialog dialog;
    public final String note;

    public ProfileLoader(VoiceCallIncomingDialog dialog, String note) {
        this.dialog = dialog;
        this.note = note;
    }

    public void load() {
        String friendUid = dialog.friendUid;
        String me = Analytics.getCurrentUid();
        new Thread(() -> {
            int code = me == null ? -1 : MessageSender.sendMessage(33, friendUid, me, null);
            Log.i("ce4", "voice accept " + note + " sent, code=" + code);
        }, "voice-in-accept").start();
        String nickname = String.valueOf(dialog.nicknameView.getText());
        dialog.dismissAccepted();
        dialog.chattingActivity.startActivity(RainbowAvVoiceCallActivity.createIntent(dialog.chattingActivity, friendUid, nickname, true));
    }
}
