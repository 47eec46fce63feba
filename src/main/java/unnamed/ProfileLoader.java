/*
 * The constructor picks one of two forms. The dialog form leaves friendInfoActivity null and is
 * used through load(); the FriendInfoActivity form leaves dialog and note null and is used through
 * execute(). Each form needs its own method, since the other method reads the field left null.
 * Both start a named thread for the network work and keep screen changes on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.sns_friend.FriendInfoActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

/**
 * Accepts the incoming voice call: tells the caller over IM (typeu 33), closes the dialog without
 * a reject and opens the voice call screen as the receiving side. The FriendInfoActivity form
 * (ConfirmDialogClickListener 3) deletes the shown friend instead: on the server, then from the
 * conversations and the friend list, and closes the screen with RESULT_OK.
 */
public final class ProfileLoader {
    public final VoiceCallIncomingDialog dialog;
    public final String note;
    public final FriendInfoActivity friendInfoActivity;

    public ProfileLoader(VoiceCallIncomingDialog dialog, String note) {
        this.dialog = dialog;
        this.note = note;
        this.friendInfoActivity = null;
    }

    public ProfileLoader(FriendInfoActivity friendInfoActivity) {
        this.dialog = null;
        this.note = null;
        this.friendInfoActivity = friendInfoActivity;
    }

    public void execute(UserEntity... friends) {
        FriendInfoActivity activity = friendInfoActivity;
        // Only the first friend is used; its uid is read on the calling thread before the worker
        // starts.
        String friendUid = friends[0].getUser_uid();
        new Thread(() -> {
            boolean ok;
            try {
                ok = HttpApi.deleteFriend(MyApplication.sInstance.imManager.currentUser.getUser_uid(), friendUid).isSuccess();
            } catch (Exception e) {
                Log.e("FriendInfoActivity", "deleteFriend failed", e);
                // A thrown exception is treated like a server refusal.
                ok = false;
            }
            boolean deleted = ok;
            // The outcome goes back to the UI thread, where the toast or the list changes happen.
            activity.runOnUiThread(() -> {
                if (!deleted) {
                    ImageUtils.showToast(activity, activity.getString(R.string.general_faild), 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                ChatClient client = MyApplication.sInstance.imManager;
                // A negative index means there is no matching entry, so the removal is skipped;
                // the friend list below follows the same rule.
                int alarmIndex = client.notificationHelper.indexOfAlarm(4, friendUid);
                if (alarmIndex >= 0) {
                    client.notificationHelper.removeAlarm(activity, alarmIndex, true, true, true);
                }
                ComponentHolder holder = client.heartbeatManager;
                int listIndex = holder.indexOfKey(friendUid);
                if (listIndex >= 0) {
                    holder.rosterData.removeAt(listIndex, true);
                }
                // The uid is removed from friendsMap whether or not it was in the list.
                holder.friendsMap.remove(friendUid);
                // The result is set before finish so that the screen that opened this one receives
                // RESULT_OK.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            });
        }, "friend-delete").start();
    }

    public void load() {
        String friendUid = dialog.friendUid;
        String me = Analytics.getCurrentUid();
        new Thread(() -> {
            // Without a current uid nothing is sent and -1 is logged. The send runs on its own
            // thread, and the screen switch below does not wait for it.
            int code = me == null ? -1 : MessageSender.sendMessage(33, friendUid, me, null);
            Log.i("ce4", "voice accept " + note + " sent, code=" + code);
        }, "voice-in-accept").start();
        String nickname = String.valueOf(dialog.nicknameView.getText());
        dialog.dismissAccepted();
        dialog.chattingActivity.startActivity(RainbowAvVoiceCallActivity.createIntent(dialog.chattingActivity, friendUid, nickname, true));
    }
}
