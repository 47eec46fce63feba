package unnamed;

import android.widget.CompoundButton;

import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;

/**
 * The switches of a friend's chat info screen: kind 0 "no new message prompt" (stored as the
 * inverse of the chat's notify setting), kind 1 pin the chat on top of the session list.
 */
public final class ChatInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ChatInfoActivity activity;
    public final int kind;

    public ChatInfoCheckedListener(ChatInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 0) {
            LoginInfoStore.setChatNotifyEnabled(activity, activity.uid, !isChecked);
        } else {
            AlarmsProvider.ensureAlwaysTop(4, activity, activity.uid, activity.nickname, isChecked);
        }
    }
}
