package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

/**
 * Off the main thread, tells the friend over IM that the caller gave up the voice invite (typeu
 * 32) and leaves the "cancelled" voice call record in the chat.
 */
public final class CallFinishTask extends Thread {
    public final VoiceCallOutDialog dialog;
    public final boolean lastCancelSent;

    public CallFinishTask(VoiceCallOutDialog dialog, boolean lastCancelSent) {
        super("voice-out-cancel");
        this.dialog = dialog;
        this.lastCancelSent = lastCancelSent;
    }

    public void execute() {
        start();
    }

    @Override
    public void run() {
        String me = Analytics.getCurrentUid();
        if (dialog.friendUid == null || me == null) {
            return;
        }
        int code = MessageSender.sendMessage(32, dialog.friendUid, me, null);
        if (code != 0) {
            Log.w("yy6", "voice cancel not sent, code=" + code);
        }
        ShareHelper.sendVoipRecord(MyApplication.sInstance, dialog.friendUid, new VoipRecordMeta(0, 0));
    }
}
