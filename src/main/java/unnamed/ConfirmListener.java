package unnamed;

import android.content.DialogInterface;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * The OK button of the group info screen's (GroupInfoActivityV2) confirm dialogs: 2 leaves the
 * group, 1 dissolves it (the owner: GroupInfoUpdateTask operations 3 and 4), 0 clears the group's
 * chat history (ChatHistoryClearTask, chat type 9).
 */
public final class ConfirmListener implements DialogInterface.OnClickListener {
    public final GroupInfoActivityV2 activity;
    public final int action;

    public ConfirmListener(GroupInfoActivityV2 activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String gid = activity.groupInfo.getG_id();
        switch (action) {
            case 2:
                new GroupInfoUpdateTask(activity).execute(3);
                return;
            case 1: {
                UserEntity me = BaseActivity.getCurrentUser();
                if (me != null) {
                    new GroupInfoUpdateTask(activity).execute(4, me.getUser_uid(), GroupChatHelper.getGroupMemberNickname(activity, gid), gid);
                }
                return;
            }
            default:
                new ChatHistoryClearTask(activity, activity, 9, gid).execute();
                return;
        }
    }
}
