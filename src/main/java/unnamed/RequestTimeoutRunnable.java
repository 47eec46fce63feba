package unnamed;

import android.util.Log;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.vc.sdk.AccountManager;
import com.vc.sdk.util.NetworkUtil;

/**
 * A video call taken over from LiveKit: the callee answers the SDK request 1.5 s after asking for
 * it, and retries up to four times, 1.5 s apart, before the screen closes.
 */
public final class RequestTimeoutRunnable implements Runnable {
    public final VideoActivityNew activity;
    public final int kind;

    public RequestTimeoutRunnable(VideoActivityNew activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        VideoActivityNew a = activity;
        if (a.released || a.isFinishing()) {
            return;
        }
        int rc = VideoActivityNew.p2pControllerOf(a).receiveAction(AccountManager.myAccount, a.toAccount,
                NetworkUtil.getApn(a), a.chatType, 0);
        Log.i("VideoActivityNew", "switch back receiveAction(accept) " + (a.requestRetryCount + 1) + "/4 result=" + rc);
        if (rc == 0) {
            if (!a.startAudioOnce()) {
                a.finish();
            }
            return;
        }
        a.requestRetryCount++;
        if (a.requestRetryCount < 4) {
            a.handler.postDelayed(this, 1500L);
        } else {
            a.finish();
        }
    }
}
