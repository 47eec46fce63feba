package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;

/**
 * Tells the peer over IM that a video invite ended here, and leaves the call record in the chat:
 * kind 1 - the callee refused (IM 20, record "rejected"); kind 2 - the caller gave up (IM 18,
 * record "cancelled"). Runs off the main thread.
 */
public final class CallEndTask extends Thread {
    public final Object activity;
    public final int kind;

    public CallEndTask(Object activity, int kind) {
        super("video-call-end");
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        String peer = kind == 1 ? ((VideoCallComeActivity) activity).friendUid : ((VideoCallOutActivity) activity).friendUid;
        String me = Analytics.getCurrentUid();
        if (peer == null || me == null) {
            return;
        }
        int code = MessageSender.sendMessage(kind == 1 ? 20 : 18, peer, me, null);
        if (code != 0) {
            Log.w("CallEndTask", "video call end not sent, code=" + code + ", kind=" + kind);
        }
        ShareHelper.sendVoipRecord(MyApplication.sInstance, peer, new VoipRecordMeta(1, kind == 1 ? 1 : 0));
    }
}
