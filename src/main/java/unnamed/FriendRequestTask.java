package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;

import life.dp.app.R;

/**
 * Sends an add-friend request (AddFriendHelper, over the IM link) off the main thread; a send that
 * fails is reported with a toast.
 */
public final class FriendRequestTask {
    public final Activity activity;
    public final String friendUid;
    public final String message;

    public FriendRequestTask(Activity activity, String friendUid, String message) {
        this.activity = activity;
        this.friendUid = friendUid;
        this.message = message;
    }

    public void execute() {
        new Thread(() -> {
            int code;
            try {
                code = AddFriendHelper.sendAddFriendRequest(activity, friendUid, message);
            } catch (Exception e) {
                Log.e("FriendRequestTask", "sendAddFriendRequest failed", e);
                code = -1;
            }
            if (code != 0) {
                activity.runOnUiThread(() -> ImageUtils.showToast(activity, activity.getString(R.string.general_faild), 0, WidgetUtils.ToastType.WARN));
            }
        }, "friend-request").start();
    }
}
