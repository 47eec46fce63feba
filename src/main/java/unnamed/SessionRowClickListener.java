/*
 * Handles a click on a row of the alarms list by opening a screen chosen by the clicked message's
 * type. Type 1 opens friend requests. Type 8 shows an already-friends dialog or opens the chat.
 * Type 4 opens the chat, and first updates the alarm type when the sender is not yet a friend.
 * Type 2 opens friend info, type 9 opens a group chat, and any other type shows an invalid-session
 * toast.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;

import java.util.concurrent.ConcurrentHashMap;

public final class SessionRowClickListener implements RowClickCallback {
    public final AlarmsFragment fragment;
    public SessionRowClickListener(AlarmsFragment alarmsFragment) {
        this.fragment = alarmsFragment;
    }

    @Override
    public void onRowClick(int i) {
        AlarmsFragment alarmsFragment = this.fragment;

        AlarmsListAdapter sessionAdapter = alarmsFragment.adapter;
        // A negative index throws. A null item at the index is ignored.
        if (i < 0) {
            throw new IllegalArgumentException(DebugLogger.format("无效的参数,rowIndex=", i));
        }
        final AlarmMessage message = (AlarmMessage) sessionAdapter.items.get(i);
        if (message == null) {
            return;
        } else if (message.type == 1) {
            alarmsFragment.startActivity(new Intent(alarmsFragment.getActivity(), FriendRequestsFlutterActivity.class));
        } else if (message.type == 8) {
            final String str = message.dataId;
            final String nickname = message.title;
            // If the sender is already in the friends map, a dialog is shown and the chat is not
            // opened directly.
            if (((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(str)) {
                VariantHolder dialogBuilder = new VariantHolder(alarmsFragment.getContext());
                AlertParams params = (AlertParams) dialogBuilder.value;
                params.title = LocaleStrings.translate(alarmsFragment.getContext(), "common_prompt");
                params.message = LocaleStrings.formatText(alarmsFragment.getContext(), "message_already_friend", nickname);
                // The positive button's listener receives the fragment, message, id and nickname.
                dialogBuilder.setPositiveButton(LocaleStrings.translate(alarmsFragment.getContext(), "common_got_it"), new AlarmClickListener(alarmsFragment, message, str, nickname, 0));
                dialogBuilder.showDialog();
                return;
            }
            AlarmsFragment.openChat(alarmsFragment.getActivity(), str, nickname, null, true);
        } else if (message.type == 4) {
            final String str2 = message.dataId;
            String title = message.title;
            // For a sender not in the friends map, calls updateAlarmType with the message's type
            // and 8 for this dataId before opening the chat.
            if (!((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(str2)) {
                MyApplication.sInstance.imManager.notificationHelper.updateAlarmType(message.type, 8, message.dataId);
            }
            AlarmsFragment.openChat(alarmsFragment.getActivity(), str2, title, null, true);
        } else if (message.type == 2) {
            ChatNavigator.openFriendInfo(alarmsFragment.getActivity(), message.dataId);
        } else if (message.type == 9) {
            String str3 = message.dataId;
            String str4 = message.title;
            Log.i("hf", "从首页点击进入群聊：gid=" + str3 + ", gname=" + str4);
            // The group chat opens only when both the group id and the title are present;
            // otherwise the click does nothing.
            if (str3 != null && str4 != null) {
                alarmsFragment.startActivity(ChatIntentFactory.createGroupChattingIntent(alarmsFragment.getActivity(), str3, str4, true));
            }
        } else {
            ImageUtils.showToast(alarmsFragment.getActivity(), LocaleStrings.translate(alarmsFragment.getContext(), "message_invalid_session"), 0, WidgetUtils.ToastType.NONE);
        }
    }
}
