package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;

import java.util.HashMap;

/**
 * Call buttons of the LiveKit call screen: 0 minimizes a voice call to the floating window, 1 and
 * 3 hang up (video, voice), 2 asks to move the call to the other line, 4 shrinks a video call to
 * picture-in-picture.
 */
public final class CallActionClickListener implements View.OnClickListener {
    public final LiveKitCallActivity activity;
    public final int action;

    public CallActionClickListener(LiveKitCallActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                activity.minimizeCall();
                return;
            case 1:
            case 3:
                activity.endReason = "hangup";
                Analytics.getInstance(activity).hangup();
                activity.finishCall();
                return;
            case 2: {
                LiveKitManager manager = LiveKitManager.getInstance(activity);
                if (manager.channel != null) {
                    HashMap<String, Object> args = new HashMap<>();
                    args.put("target", "rainbowav");
                    args.put("video", activity.isVideo);
                    manager.channel.invokeMethod("switchLine", args);
                }
                return;
            }
            default:
                activity.enterPip();
                return;
        }
    }
}
