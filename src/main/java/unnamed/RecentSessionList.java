package unnamed;

import android.app.AlertDialog;
import android.widget.EditText;

import com.selsatec.chat.logic.chat_guest.TempChattingActivity;

import life.dp.app.R;

/**
 * The add-friend request dialog's state read by ConfirmDialogClickListener kind 13 when it is
 * confirmed: the request text field (an EditText), the host activity, the user to ask (uid, name)
 * and the friend limit (maxCount, 0 or less = none).
 */
public final class RecentSessionList {
    public Object inputField;
    public Object activity;
    public Object uid;
    public Object name;
    public int maxCount;

    /** Shows the add-friend request dialog for uid (nickname) over the guest chat. */
    public static void open(int maxFriend, TempChattingActivity activity, String uid, String nickname) {
        RecentSessionList state = new RecentSessionList();
        EditText input = new EditText(activity);
        state.inputField = input;
        state.activity = activity;
        state.uid = uid;
        state.name = nickname;
        state.maxCount = maxFriend;
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.sns_friend_info_form_info_add_friend))
                .setView(input)
                .setPositiveButton(activity.getString(R.string.general_ok), new ConfirmDialogClickListener(state, 13))
                .setNegativeButton(activity.getString(R.string.general_cancel), null)
                .show();
    }
}
