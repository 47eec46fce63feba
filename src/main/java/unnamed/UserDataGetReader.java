package unnamed;

import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

/**
 * Kind 0, a thread: asks the server for a user's current info (by uid) and shows it on the
 * friend info screen; a failed request leaves the screen as it is.
 */
public final class UserDataGetReader extends Thread {
    public final FriendInfoActivity activity;
    public final String uid;
    public final int kind;

    public UserDataGetReader(FriendInfoActivity activity, String uid, int kind) {
        this.activity = activity;
        this.uid = uid;
        this.kind = kind;
    }

    @Override
    public void run() {
        DataFromServer result = HttpApi.queryUserInfo(uid);
        if (result == null || !result.isSuccess() || result.getReturnValue() == null) {
            return;
        }
        UserEntity user = HttpApi.parseUser(String.valueOf(result.getReturnValue()));
        activity.runOnUiThread(() -> activity.onDataLoaded(user));
    }
}
