package unnamed;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

import java.util.Observable;
import java.util.Observer;

/**
 * Starts a call from a friend chat once its permissions are granted (the "+" panel's call items):
 * kind 1 a video call, kind 2 a voice call invite to the friend (ChattingListener's kinds 1 and 2).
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
        new ChattingListener(activity, kind).update(observable, data);
    }
}
