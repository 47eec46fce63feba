/*
 * Trims the dialog's text, compares it with the group's current value for the chosen field and,
 * when it differs, starts a GroupInfoUpdateTask whose argument order depends on the operation.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * The save button of the group info screen's (GroupInfoActivity) edit dialogs: field 1 renames the
 * group, 2 sets the notice, 0 sets your own in-group nickname (GroupInfoUpdateTask operations 0, 2
 * and 1). An unchanged value sends nothing.
 */
public final class GroupInfoEditSaveListener implements DialogInterface.OnClickListener {
    public final GroupInfoActivity activity;
    public final EditText inputField;
    public final int field;

    public GroupInfoEditSaveListener(GroupInfoActivity activity, EditText inputField, int field) {
        this.activity = activity;
        this.inputField = inputField;
        this.field = field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming means "  Team  " matches a current name "Team" and sends nothing, and text of
        // only spaces becomes empty.
        String text = inputField.getText().toString().trim();
        UserEntity me = BaseActivity.getCurrentUser();
        String gid = activity.groupInfo.getG_id();
        // Without a logged-in user, no field is sent.
        if (me == null) {
            return;
        }
        switch (field) {
            case 1:
                // Only the name rejects empty text; the notice and the nickname can be cleared to
                // "".
                if (!text.isEmpty() && !text.equals(activity.groupInfo.getG_name())) {
                    new GroupInfoUpdateTask(activity).execute(0, text, gid, me.getUser_uid(), GroupChatHelper.getGroupMemberNickname(activity, gid));
                }
                return;
            case 2:
                if (!text.equals(activity.groupInfo.getG_notice())) {
                    // The group id comes third here, after the user id, but second for operations
                    // 0 and 1.
                    new GroupInfoUpdateTask(activity).execute(2, text, me.getUser_uid(), gid);
                }
                return;
            default:
                if (!text.equals(activity.groupInfo.getNickname_ingroup())) {
                    new GroupInfoUpdateTask(activity).execute(1, text, gid, me.getUser_uid());
                }
                return;
        }
    }
}
