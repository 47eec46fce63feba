package unnamed;

import java.util.Observable;
import java.util.Observer;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

/**
 * The friend chat's watch on users' online state (UserEntity.addLiveStatusChangeObs): each change
 * comes as {nickname, status ("1" online), uid}, and the page shows it when it is the friend's.
 */
public final class LiveStatusListener implements Observer {
    public final FriendChattingActivity activity;
    public final int kind;

    public LiveStatusListener(FriendChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object data) {
        final String[] values = (String[]) data;
        if (values == null || values.length < 3) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateLiveStatus(values[2], "1".equals(values[1]));
            }
        });
    }
}
