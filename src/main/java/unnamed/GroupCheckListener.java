/*
 * Handles check changes from several switches of a group info screen, with the action code chosen
 * at construction. Code 0 stores the nick-shown flag and 1 stores the notify setting for the group
 * id, while 2 calls AlarmsProvider.ensureAlwaysTop with code 9, the group id and name. Code 3 and
 * any other code start a thread running PendingAction with code 3, the current user's uid and the
 * new state.
 */
package unnamed;

import android.widget.CompoundButton;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

public final class GroupCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final GroupInfoActivityV2 activity;
    public GroupCheckListener(GroupInfoActivityV2 activity, int i) {
        this.action = i;
        this.activity = activity;
    }
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.action) {
            default: {
                final int initValue = GroupInfoActivityV2.DEFAULT_VALUE;
                // Work runs on a new thread, so the listener returns at once and PendingAction
                // runs off the UI thread.
                new Thread(new PendingAction(this.activity, 3,
                        MyApplication.sInstance.imManager.currentUser.getUser_uid(),
                        isChecked
                ))
                        .start();
                return;
            }
            case 0: {
                LoginInfoStore.setNickShown(this.activity, this.activity.groupInfo.getG_id(), isChecked);
                return;
            }
            case 1: {
                // Inverted: checking the switch passes false, so checked means notifications are
                // off for this group.
                LoginInfoStore.setChatNotifyEnabled(this.activity, this.activity.groupInfo.getG_id(), !isChecked);
                return;
            }
            case 2: {
                AlarmsProvider.ensureAlwaysTop(9, this.activity, this.activity.groupInfo.getG_id(), this.activity.groupInfo.getG_name(), isChecked);
                return;
            }
            case 3: {
                final int initValue = GroupInfoActivityV2.DEFAULT_VALUE;
                new Thread(new PendingAction(this.activity, 3,
                        MyApplication.sInstance.imManager.currentUser.getUser_uid(),
                        isChecked
                ))
                        .start();
                return;
            }
        }
    }
}
