package unnamed;

import android.widget.CompoundButton;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

/**
 * The switches of the group info screen (GroupInfoActivity), one per kind: 0 "no new message
 * prompt" (stored as the inverse of the group's notify setting), 1 pin the group's chat on top,
 * 2 show the members' nicknames, 3 (owner) forbid adding friends through the group, sent to the
 * server on a worker thread; the group and its cached copy take it once the server accepts,
 * otherwise a toast says it failed.
 */
public final class GroupInfoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final GroupInfoActivity activity;
    public final int kind;

    public GroupInfoCheckedListener(GroupInfoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String gid = activity.groupInfo.getG_id();
        switch (kind) {
            case 0:
                LoginInfoStore.setChatNotifyEnabled(activity, gid, !isChecked);
                return;
            case 1:
                AlarmsProvider.ensureAlwaysTop(9, activity, gid, activity.groupInfo.getG_name(), isChecked);
                return;
            case 2:
                LoginInfoStore.setNickShown(activity, gid, isChecked);
                return;
            default:
                String uid = MyApplication.sInstance.imManager.currentUser.getUser_uid();
                new Thread(() -> {
                    DataFromServer result = HttpApi.submitNoAddFriend(isChecked ? 1 : 0, uid, gid);
                    activity.runOnUiThread(() -> {
                        if (result != null && result.isSuccess()) {
                            activity.groupInfo.setG_no_add_friend(isChecked ? "1" : "0");
                            MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupInfo);
                        } else {
                            ImageUtils.showToast(activity, activity.getResString(R.string.general_faild), 1, WidgetUtils.ToastType.WARN);
                        }
                    });
                }).start();
        }
    }
}
