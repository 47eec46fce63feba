package unnamed;

import android.content.Intent;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Starts a call from a friend chat once its permissions are granted (the "+" panel's call items):
 * kind 1 a video call (as ChattingListener kind 1 does), kind 2 a voice call to the friend.
 */
public final class CallPermissionAction implements Observer {
    public final FriendChattingActivity activity;
    public final int kind;

    public CallPermissionAction(FriendChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        if (kind == 1) {
            new ChattingListener(activity, 1).update(observable, data);
            return;
        }
        Intent intent = new Intent(activity, RainbowAvVoiceCallActivity.class);
        intent.putExtra("peer_uid", activity.friendId);
        intent.putExtra("nickname", String.valueOf(activity.nickNameView.getText()));
        intent.putExtra("receive", false);
        activity.startActivity(intent);
    }
}
