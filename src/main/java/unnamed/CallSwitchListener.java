/*
 * Handles two LiveKit call events. A switch request tagged "rainbowav" opens the matching
 * RainbowAV voice or video screen for the same peer from the application context, then tears down
 * the LiveKit call; any other tag is ignored. Call end runs the same teardown: reset the floating
 * window, stop the foreground service if it is active, zero the start time, cancel the pending
 * timeout and clear the active call. The activity is used only by onCallEnded; the switch path
 * uses the account and display name captured at construction.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;
import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;

/** LiveKit 通话的切换回调：切换到 RainbowAV 通话，或结束时清理当前通话状态 */
public final class CallSwitchListener implements CallEventListener {
    public final LiveKitCallActivity activity;
    public final String toAccount;
    public final String displayName;

    public CallSwitchListener(LiveKitCallActivity activity, String toAccount, String displayName) {
        this.activity = activity;
        this.toAccount = toAccount;
        this.displayName = displayName;
    }

    @Override
    public final void onSwitchRequested(String targetCallTag, boolean isVideo) {
        // 只处理切换到 RainbowAV 的情况
        if (!"rainbowav".equals(targetCallTag)) {
            return;
        }

        FloatingCallWindow.INSTANCE.resetState();

        Context _safeCtx = MyApplication.sInstance;
        String peerId = toAccount;
        boolean keepSpeaker = LiveKitCallActivity.lastSpeakerOn;
        try {
            Intent avIntent;
            Analytics.getInstance(_safeCtx).getClass();
            // Decides which side answers. With local "100" and peer "200" the check sets true and
            // the flip below makes it false, so this side is not the receiver. With local "300", a
            // null uid or an unparsable number, the flag ends up true.
            boolean receivedFallback = false;
            try {
                String localAccount = Analytics.getCurrentUid();
                if (localAccount != null && Long.parseLong(localAccount) < Long.parseLong(peerId)) {
                    receivedFallback = true;
                }
            } catch (Exception ignored) {
            }
            // 本端账号小于对端账号时不作为接听方
            receivedFallback = !receivedFallback;
            if (!isVideo) {
                avIntent = RainbowAvVoiceCallActivity.createIntent(
                        _safeCtx, peerId, displayName,
                        receivedFallback);
            } else {
                avIntent = new Intent(_safeCtx, VideoActivityNew.class);
                avIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                // Long.parseLong throws on a non-numeric peer id; the catch below logs it and no
                // activity starts, but the teardown after the catch still runs.
                avIntent.putExtra("toAccount", Long.parseLong(peerId));
                avIntent.putExtra("name", displayName);
                avIntent.putExtra("receive", receivedFallback);
                avIntent.putExtra("type", 2);
                avIntent.putExtra("switch_from_livekit", true);
            }
            // Starting an activity from the application context rather than from an activity needs
            // FLAG_ACTIVITY_NEW_TASK, so it is added for both branches.
            avIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _safeCtx.startActivity(avIntent);
        } catch (Exception e) {
            Log.e("RainbowAV_LK",
                    "最小化期间切换到 RainbowAV 失败", e);
        }
        // The teardown runs whether or not the new activity started. It matches onCallEnded and should
        // be kept in step with it.
        if (VoipCallForegroundService.isActive()) {
            VoipCallForegroundService.stop(MyApplication.sInstance, isVideo);
        }
        LiveKitCallActivity.callStartTime = 0;
        LiveKitCallActivity.mainHandler.removeCallbacks(
                LiveKitCallActivity.timeoutRunnable);
        LiveKitCallActivity.clearActiveCall();
    }

    @Override
    public final void onCallEnded(String reason) {
        FloatingCallWindow.INSTANCE.resetState();
        if (VoipCallForegroundService.isActive()) {
            VoipCallForegroundService.stop(activity.getApplicationContext(), activity.isVideo);
        }
        LiveKitCallActivity.callStartTime = 0;
        LiveKitCallActivity.mainHandler.removeCallbacks(
                LiveKitCallActivity.timeoutRunnable);
        LiveKitCallActivity.clearActiveCall();
    }
}
