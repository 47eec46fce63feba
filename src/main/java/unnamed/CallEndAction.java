package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;

/**
 * The floating call window's tap on a minimized voice call: the call screen comes back for the
 * same peer, taking over the running call.
 */
public final class CallEndAction implements Runnable {
    public final Activity activity;
    public final String peerUid;
    public final String nickname;
    public final boolean receiving;

    public CallEndAction(Activity activity, String peerUid, String nickname, boolean receiving) {
        this.activity = activity;
        this.peerUid = peerUid;
        this.nickname = nickname;
        this.receiving = receiving;
    }

    @Override
    public void run() {
        Context context = MyApplication.sInstance;
        Intent intent = RainbowAvVoiceCallActivity.createIntent(context, peerUid, nickname, receiving);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
