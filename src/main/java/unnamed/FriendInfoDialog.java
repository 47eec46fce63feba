package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

/**
 * The friend info screen's "more" (FriendInfoFlutterActivity "showMore", DispatchRunnable4 0): a
 * dialog with what the user keeps about that friend: remark, mobile number and description, one a
 * line, the empty ones left out. A uid that is no friend shows its uid only.
 */
public final class FriendInfoDialog {
    public final Activity activity;
    public final String friendUid;

    public FriendInfoDialog(Activity activity, String friendUid) {
        this.activity = activity;
        this.friendUid = friendUid;
    }

    public void show() {
        UserEntity friend = MyApplication.sInstance.imManager.heartbeatManager.getFriend(friendUid);
        StringBuilder text = new StringBuilder();
        String title = friendUid;
        if (friend != null) {
            title = friend.getNickNameWithRemark();
            for (String line : new String[]{friend.getFriendRemark(), friend.getFriendMobileNum(), friend.getFriendMoreDesc()}) {
                if (line != null && !line.isEmpty()) {
                    text.append(text.length() > 0 ? "\n" : "").append(line);
                }
            }
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text.length() > 0 ? text : friendUid)
                .setPositiveButton(R.string.general_ok, null).show();
    }
}
