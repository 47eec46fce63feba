/*
 * Routes every click on the group info screen through one listener class, choosing the action by
 * the id fixed at construction. Each click reads the activity's groupInfo and controls afresh. An
 * action either starts another screen, flips one of four switches, opens an edit dialog whose save
 * button hands its EditText to GroupInfoEditSaveListener, or opens a confirmation whose OK button
 * hands a code to GroupInfoConfirmListener. Owner-only actions compare the owner uid with the
 * current user, or call isOwner, and warn with a toast otherwise. Ids 0 to 14 have their own
 * cases, and any other value falls to the clear-history prompt.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import life.dp.app.R;

public final class GroupInfoClickListener implements View.OnClickListener {
    // Selects which control of the group info screen this listener handles.
    public final int actionId;
    /**
     * Host screen; groupInfo, the switches and the layout inflater are all read from it at click
     * time, so its groupInfo must be set before any click arrives.
     */
    public final GroupInfoActivity activity;

    public GroupInfoClickListener(GroupInfoActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GroupInfoActivity groupInfoActivity = this.activity;
        // Id map: 0 owner profile, 1 chat info, 2 QR code, 3 to 6 switches, 7 group name, 8 own
        // nickname, 9 notice, 10, 11 and 14 member screens, 12 quit, 13 dissolve.
        switch (this.actionId) {
            case 0:
                // The uid comes from the owner field of groupInfo, so the profile opened is always
                // the owner's.
                ChatNavigator.openFriendInfo(groupInfoActivity, groupInfoActivity.groupInfo.getG_owner_user_uid());
                return;
            case 1:
                ChatInfoActivity.startChatInfoActivity(groupInfoActivity, 1, groupInfoActivity.groupInfo.getG_id());
                return;
            case 2:
                // The intent is built from a fixed join-group URI prefix and the group id.
                groupInfoActivity.startActivity(ChatIntentFactory.createQRCodeIntent(groupInfoActivity, "demoapp://join_group/", groupInfoActivity.groupInfo.getG_id()));
                return;
            case 3:
                CompoundButton msgNoPromptSwitch = groupInfoActivity.msgNoPromptSwitch;
                // true ^ isChecked() is plain negation; setChecked notifies any
                // OnCheckedChangeListener attached to the switch, so whatever the activity does on
                // a switch change follows from this. Cases 4 to 6 repeat the pattern for the other
                // switches.
                msgNoPromptSwitch.setChecked(true ^ msgNoPromptSwitch.isChecked());
                return;
            case 4:
                CompoundButton topSwitch = groupInfoActivity.topSwitch;
                topSwitch.setChecked(true ^ topSwitch.isChecked());
                return;
            case 5:
                CompoundButton showNickSwitch = groupInfoActivity.showNickSwitch;
                showNickSwitch.setChecked(true ^ showNickSwitch.isChecked());
                return;
            case 6:
                CompoundButton noAddFriendSwitch = groupInfoActivity.noAddFriendSwitch;
                noAddFriendSwitch.setChecked(true ^ noAddFriendSwitch.isChecked());
                return;
            case 7:
                // Renaming is owner-only: anyone else gets a warning toast and no dialog.
                if (!GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid())) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主可以修改群名称!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // inflate(int, ViewGroup) attaches the layout to a non-null root and returns that
                // root, and otherwise returns the new view; findViewById on the result finds the
                // field either way. Cases 8 and 9 inflate the same way.
                View gnameLayout = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_gname, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_gname_LL));
                EditText groupNameEdit = (EditText) gnameLayout.findViewById(R.id.groupchat_groupinfo_edit_gnameView);
                // The field is prefilled with the current name, so saving untouched text keeps it.
                groupNameEdit.setText(groupInfoActivity.groupInfo.getG_name());
                // VariantHolder serves as the dialog builder: its value is the AlertParams whose
                // title and customView are set directly before the buttons are added.
                VariantHolder groupNameDialog = new VariantHolder(groupInfoActivity);
                AlertParams groupNameParams = (AlertParams) groupNameDialog.value;
                groupNameParams.title = "群聊名称";
                groupNameParams.customView = gnameLayout;
                // Save mode 1 pairs with the group name field; the nickname dialog passes 0 and
                // the notice dialog passes 2.
                groupNameDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, groupNameEdit, 1));
                groupNameDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                groupNameDialog.showDialog();
                return;
            case 8:
                int i = GroupInfoActivity.DEFAULT_CODE;
                // No owner check is made here, because the field edited is the user's own in-group
                // nickname.
                View nicknameLayout = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_group_LL));
                EditText nicknameEdit = (EditText) nicknameLayout.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView);
                nicknameEdit.setText(groupInfoActivity.groupInfo.getNickname_ingroup());
                VariantHolder nicknameDialog = new VariantHolder(groupInfoActivity);
                AlertParams nicknameParams = (AlertParams) nicknameDialog.value;
                nicknameParams.title = "\"我\"的群昵称";
                nicknameParams.customView = nicknameLayout;
                nicknameDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, nicknameEdit, 0));
                nicknameDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                nicknameDialog.showDialog();
                return;
            case 9:
                // Non-owners are stopped only when no notice exists; if one exists they reach a
                // read-only view. For example, an owner with an empty notice gets the editable
                // dialog, a non-owner with a notice gets the read-only one, and a non-owner
                // without one gets the toast.
                if (!GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()) && StringUtils2.isEmpty(groupInfoActivity.groupInfo.getG_notice(), false)) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主可以编辑群公告!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                View noticeLayout = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_notice_LL));
                View lastEditInfoLayout = noticeLayout.findViewById(R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL);
                ImageView lastEditAvatarView = (ImageView) noticeLayout.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView);
                TextView lastEditNameView = (TextView) noticeLayout.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditNameView);
                TextView lastEditTimeView = (TextView) noticeLayout.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditTimeView);
                EditText noticeEdit = (EditText) noticeLayout.findViewById(R.id.groupchat_groupinfo_edit_noticeView);
                boolean isCurrentUser = GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid());
                // Without an updater uid the last-edit row is hidden; otherwise it shows that
                // user's avatar and the stored nickname and time.
                if (StringUtils2.isEmpty(groupInfoActivity.groupInfo.getG_notice_updateuid(), false)) {
                    lastEditInfoLayout.setVisibility(View.GONE);
                } else {
                    UserEntity userEntity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(groupInfoActivity.groupInfo.getG_notice_updateuid());
                    String g_notice_updateuid = groupInfoActivity.groupInfo.getG_notice_updateuid();
                    // getFriend can yield null, and the avatar file name then goes to loadImage as
                    // null together with the default avatar resource.
                    String userAvatarFileName = userEntity == null ? null : userEntity.getUserAvatarFileName();
                    int defaultAvatarResId = com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x;
                    GroupAvatarLoader.loadImage(Glide.with(groupInfoActivity), g_notice_updateuid, userAvatarFileName, lastEditAvatarView, 25, defaultAvatarResId, false, false);
                    lastEditNameView.setText(groupInfoActivity.groupInfo.getG_notice_updatenick());
                    lastEditTimeView.setText(groupInfoActivity.groupInfo.getG_notice_updatetime());
                }
                // Non-owners get a disabled field, so they can read the notice but not change it.
                noticeEdit.setEnabled(isCurrentUser);
                noticeEdit.setText(groupInfoActivity.groupInfo.getG_notice());
                // Only the owner's dialog gets a save listener, with mode 2.
                if (isCurrentUser) {
                    VariantHolder noticeDialog = new VariantHolder(groupInfoActivity);
                    AlertParams noticeParams = (AlertParams) noticeDialog.value;
                    noticeParams.title = "群公告";
                    noticeParams.customView = noticeLayout;
                    noticeDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, noticeEdit, 2));
                    noticeDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                    noticeDialog.showDialog();
                    return;
                }
                // The read-only dialog has no save action; only the cancel button is given a
                // label.
                VariantHolder readOnlyNoticeDialog = new VariantHolder(groupInfoActivity);
                AlertParams readOnlyNoticeParams = (AlertParams) readOnlyNoticeDialog.value;
                readOnlyNoticeParams.title = "群公告";
                readOnlyNoticeParams.customView = noticeLayout;
                readOnlyNoticeDialog.setPositiveButton(null, null);
                readOnlyNoticeDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                readOnlyNoticeDialog.showDialog();
                return;
            case 10:
                // When noAddFriend is set, non-owners cannot open the list at all; the owner still
                // can, and the flag is passed on to the member screen.
                if (groupInfoActivity.groupInfo.isNoAddFriend() && !groupInfoActivity.isOwner()) {
                    ImageUtils.showToast(groupInfoActivity, "群主已禁止查看群员信息", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // Request code 1008 lets the activity's onActivityResult tell this list apart from
                // cases 11 (1009) and 14 (1010); the mode argument is 1 here, and 2 and 3 there.
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 1, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, groupInfoActivity.groupInfo.isNoAddFriend()), 1008, null);
                return;
            case 11:
                // Unlike case 10, no noAddFriend check is made, and false is passed in its place.
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 2, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, false), 1009, null);
                return;
            case 12:
                int i4 = GroupInfoActivity.DEFAULT_CODE;
                VariantHolder quitDialog = new VariantHolder(groupInfoActivity);
                String resString = groupInfoActivity.getResString(R.string.general_prompt);
                AlertParams quitParams = (AlertParams) quitDialog.value;
                quitParams.title = resString;
                quitParams.message = "一旦退群，与此群有关的聊天记录都会被删除，确认退群吗？";
                // Confirm code 2 means quit here; dissolve passes 1 and clear history passes 0.
                quitDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_ok), new GroupInfoConfirmListener(groupInfoActivity, 2));
                quitDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                quitDialog.showDialog();
                return;
            case 13:
                int i5 = GroupInfoActivity.DEFAULT_CODE;
                // Uses isOwner, whereas the other owner checks compare the owner uid through
                // isCurrentUser.
                if (!groupInfoActivity.isOwner()) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主才能解散群!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // When getCurrentUser is null, the click ends with no dialog and no message.
                if (BaseActivity.getCurrentUser() != null) {
                    VariantHolder dissolveDialog = new VariantHolder(groupInfoActivity);
                    String resString2 = groupInfoActivity.getResString(R.string.general_prompt);
                    AlertParams dissolveParams = (AlertParams) dissolveDialog.value;
                    dissolveParams.title = resString2;
                    dissolveParams.message = "一旦解散群，所有与此群有关的记录都会被删除，确认解散吗？";
                    dissolveDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_ok), new GroupInfoConfirmListener(groupInfoActivity, 1));
                    dissolveDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                    dissolveDialog.showDialog();
                    return;
                }
                return;
            case 14:
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 3, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, false), 1010, null);
                return;
            // Reached by every id outside 0 to 14, so an unknown id shows the clear-history prompt
            // instead of failing.
            default:
                int i6 = GroupInfoActivity.DEFAULT_CODE;
                VariantHolder clearHistoryDialog = new VariantHolder(groupInfoActivity);
                String resString3 = groupInfoActivity.getResString(R.string.general_are_u_sure);
                AlertParams clearHistoryParams = (AlertParams) clearHistoryDialog.value;
                clearHistoryParams.title = resString3;
                clearHistoryParams.message = "确定清空本群的聊天记录吗？";
                clearHistoryDialog.setPositiveButton(groupInfoActivity.getResString(R.string.general_clear), new GroupInfoConfirmListener(groupInfoActivity, 0));
                clearHistoryDialog.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                clearHistoryDialog.showDialog();
                return;
        }
    }
}
