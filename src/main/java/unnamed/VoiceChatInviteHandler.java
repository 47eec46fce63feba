/*
 * Handles an incoming real-time voice chat request whose event payload is the caller's uid string.
 * If an incoming-call dialog is already showing, it shows a warning toast. If the voice chat
 * manager is set and a session is active, it shows a prompt naming the caller. Otherwise it opens
 * an incoming-call dialog, but only when the caller is a known friend who is online, and logs a
 * warning in every other case.
 */
package unnamed;

import android.util.Log;
import android.view.ViewGroup;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.text.MessageFormat;

import life.dp.app.R;

public final class VoiceChatInviteHandler extends EventSink {
    /**
     * The three fields must be set before events arrive; the activity is dereferenced on every
     * event.
     */
    public FriendChattingActivity chattingActivity;
    public ViewGroup container;
    public RealTimeVoiceWrapper voiceChatManager;

    @Override // unnamed.EventSink
    public final void onEvent(Object event) {
        FriendChattingActivity friendChattingActivity = this.chattingActivity;
        if (VoiceCallIncomingDialog.isShowing) {
            ImageUtils.showToast(friendChattingActivity, friendChattingActivity.getString(R.string.real_time_chat_be_request_from_notification_duplicate_be_calling), 0, WidgetUtils.ToastType.WARN);
            return;
        }
        // The payload must be a String, or the cast throws ClassCastException.
        String uid = (String) event;
        int startupState = MyApplication.launchState;
        // Null when the uid is not among the heartbeat manager's friends.
        UserEntity entity = ((MyApplication) friendChattingActivity.getApplicationContext()).imManager.heartbeatManager.getFriend(uid);
        if (this.voiceChatManager != null && RealTimeVoiceWrapper.active) {
            VariantHolder variantHolder = new VariantHolder(friendChattingActivity);
            AlertParams params = (AlertParams) variantHolder.value;
            params.title = friendChattingActivity.getString(R.string.general_prompt);
            Object[] formatArgs = new Object[1];
            // With a friend, the argument is the nickname plus a trailing space; without one, it
            // is empty.
            formatArgs[0] = entity != null ? entity.getNickNameWithRemark() + " " : "";
            params.message = MessageFormat.format(friendChattingActivity.getString(R.string.real_time_chat_request_at_real_time_voice_chating), formatArgs);
            variantHolder.setPositiveButton(friendChattingActivity.getString(R.string.general_got_it), null);
            variantHolder.showDialog();
            return;
        }
        // The uid must parse as a long here, or NumberFormatException is thrown before the online
        // check.
        System.out.println(">>>>Long.parseLong(A_UID)=" + Long.parseLong(uid));
        if (entity != null && entity.isOnline()) {
            Log.i("", "！接收到的视频请求用户的UID是：" + uid + ",user_id=" + entity.getUser_uid());
            // The uid is passed as both of the dialog's string arguments.
            new VoiceCallIncomingDialog(this, friendChattingActivity, uid, uid).show();
            return;
        }
        // Reached when the caller is unknown or offline; the request is dropped.
        Log.w("", "！接收到的实时语音聊天请求用户的UID是：" + uid + "，但他现在不在线，实时语音聊天取消！");
    }
}
