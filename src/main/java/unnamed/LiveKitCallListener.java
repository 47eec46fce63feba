/*
 * Forwards call events to one LiveKitCallActivity. Connection changes set or clear its status
 * text, while end and switch events store an endReason and then call finishCall. A switch to the
 * RainbowAV target first starts the voice or video screen, passing a receive flag worked out by
 * comparing the two numeric user ids.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;

// LiveKitCallActivity 的通话事件回调。
public final class LiveKitCallListener implements CallEventListener {

    public final LiveKitCallActivity activity;

    public LiveKitCallListener(LiveKitCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        // Passing null removes any reconnecting notice shown earlier.
        activity.setStatusText(null);
    }

    @Override
    public void onReconnecting(boolean reconnecting) {
        // 重连中显示本地化提示，否则清除
        activity.setStatusText(reconnecting ? LocaleStrings.translate(activity, "livekit_reconnecting") : null);
    }

    @Override
    public void onSwitchRequested(String target, boolean video) {
        // Any other target is ignored and the LiveKit call keeps running.
        if (!"rainbowav".equals(target)) {
            return;
        }

        // 切换到 RainbowAV 通话页
        activity.endReason = "switch";
        // endReason is already "switch" when finishCall runs, even if starting the new screen
        // fails.
        try {
            Analytics.getInstance(activity);
            String peerUid = activity.peerUid;

            // 当前 uid 小于对端 uid 时 receive 为 false，解析失败时按接收方处理
            boolean currentIsSmaller;
            try {
                String currentUid = Analytics.getCurrentUid();
                // Example: current "100" and peer "200" give receive false; a null current uid or
                // an unparsable id gives receive true.
                currentIsSmaller = currentUid != null && Long.parseLong(currentUid) < Long.parseLong(peerUid);
            } catch (Exception e) {
                currentIsSmaller = false;
            }
            boolean receive = !currentIsSmaller;

            if (!video) {
                // 语音切换
                activity.startActivity(RainbowAvVoiceCallActivity.createIntent(activity, activity.peerUid,
                        activity.nickname != null ? activity.nickname : activity.peerUid, receive));
            } else {
                // 视频切换
                Intent intent = new Intent(activity, VideoActivityNew.class);
                intent.addFlags(262144);
                // peerUid is parsed again here; a non-numeric id throws, the outer catch logs it,
                // and no video screen starts.
                intent.putExtra("toAccount", Long.parseLong(activity.peerUid));
                intent.putExtra("name", activity.nickname != null ? activity.nickname : activity.peerUid);
                intent.putExtra("receive", receive);
                intent.putExtra("type", 2);
                intent.putExtra("switch_from_livekit", true);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            Log.e("RainbowAV_LK", "切换到 RainbowAV 拉起通话页失败", e);
        }
        // Runs after either branch and after a failed launch, so a matching target always ends the
        // LiveKit call.
        activity.finishCall();
    }

    @Override
    public void onCallEnded(String reason) {
        Log.i("RainbowAV_LK", "[LiveKitCallActivity] 通话结束: " + reason);
        // A null reason becomes an empty string, so this path never stores null in endReason.
        if (reason == null) {
            reason = "";
        }
        activity.endReason = reason;
        activity.finishCall();
    }
}
