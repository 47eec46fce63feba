/*
 * Handles the confirm button of a group edit dialog. It reads the EditText and starts a
 * GroupInfoUpdateTask only when the text differs from the group's current value. actionType picks
 * the field: 0 renames the group, 1 changes the notice, and any other value changes the user's
 * nickname in the group. Each branch passes its own operation code and argument order to the task.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selvanor.chat.http.logic.dto.UserEntity;

public final class GroupEditDialogListener implements DialogInterface.OnClickListener {
    public final int actionType;
    public final GroupInfoActivityV2 groupInfoActivity;
    public final EditText inputField;

    public GroupEditDialogListener(GroupInfoActivityV2 groupInfoActivityV2, EditText editText, int i) {
        this.actionType = i;
        this.groupInfoActivity = groupInfoActivityV2;
        this.inputField = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = this.actionType;
        EditText input = this.inputField;
        GroupInfoActivityV2 groupActivity = this.groupInfoActivity;
        switch (type) {
            case 0:
                String newName = LogUtils.readText(input);
                // A rename needs a non-empty name; e.g. entering "Team" when the group is already
                // named "Team" sends nothing.
                if (!newName.isEmpty() && !newName.equals(groupActivity.groupInfo.getG_name())) {
                    new GroupInfoUpdateTask(groupActivity).execute(0, newName, groupActivity.groupInfo.getG_id(), BaseActivity.getCurrentUser().getUser_uid(), GroupChatHelper.getGroupMemberNickname(groupActivity, groupActivity.groupInfo.getG_id()));
                }
                return;
            case 1:
                String newNotice = LogUtils.readText(input);
                // Unlike a rename, an empty notice is sent, so the notice can be cleared; with no
                // current user nothing is sent.
                if (BaseActivity.getCurrentUser() != null && !newNotice.equals(groupActivity.groupInfo.getG_notice())) {
                    new GroupInfoUpdateTask(groupActivity).execute(2, newNotice, BaseActivity.getCurrentUser().getUser_uid(), groupActivity.groupInfo.getG_id());
                }
                return;
            default:
                // Here the text is trimmed before it is compared, and the user comes from the IM
                // manager, not from BaseActivity.
                String newNickname = input.getText().toString().trim();
                UserEntity mCurrentUser = MyApplication.sInstance.imManager.currentUser;
                if (mCurrentUser != null && !newNickname.equals(groupActivity.groupInfo.getNickname_ingroup())) {
                    new GroupInfoUpdateTask(groupActivity).execute(1, newNickname, groupActivity.groupInfo.getG_id(), mCurrentUser.getUser_uid());
                    return;
                }
                return;
        }
    }
}
