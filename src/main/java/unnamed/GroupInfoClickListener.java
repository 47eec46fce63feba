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

/**
 * One listener class serves every clickable control of the group info screen. actionId picks the
 * branch, and any id not matched below, including negative ones, falls through to the
 * clear-history confirmation.
 */
public final class GroupInfoClickListener implements View.OnClickListener {
    // Selects which control of the group info screen this listener handles.
    public final int actionId;
    public final GroupInfoActivity activity;

    public GroupInfoClickListener(GroupInfoActivity groupInfoActivity, int i) {
        this.actionId = i;
        this.activity = groupInfoActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        GroupInfoActivity groupInfoActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // Opens the profile of the group owner, not of the user who tapped.
                ChatNavigator.openFriendInfo(groupInfoActivity, groupInfoActivity.groupInfo.getG_owner_user_uid());
                return;
            case 1:
                ChatInfoActivity.startChatInfoActivity(groupInfoActivity, 1, groupInfoActivity.groupInfo.getG_id());
                return;
            case 2:
                groupInfoActivity.startActivity(ChatIntentFactory.createQRCodeIntent(groupInfoActivity, "demoapp://join_group/", groupInfoActivity.groupInfo.getG_id()));
                return;
            case 3:
                // Flipping the switch here lets the whole row act as the switch. Any change
                // listener on it then fires as for a direct tap.
                CompoundButton compoundButton = groupInfoActivity.msgNoPromptSwitch;
                compoundButton.setChecked(true ^ compoundButton.isChecked());
                return;
            case 4:
                CompoundButton compoundButton2 = groupInfoActivity.topSwitch;
                compoundButton2.setChecked(true ^ compoundButton2.isChecked());
                return;
            case 5:
                CompoundButton compoundButton3 = groupInfoActivity.showNickSwitch;
                compoundButton3.setChecked(true ^ compoundButton3.isChecked());
                return;
            case 6:
                CompoundButton compoundButton4 = groupInfoActivity.noAddFriendSwitch;
                compoundButton4.setChecked(true ^ compoundButton4.isChecked());
                return;
            case 7:
                // Only the owner may rename the group. Anyone else gets a warning toast and no
                // dialog.
                if (!GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid())) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主可以修改群名称!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                View gnameLayout = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_gname, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_gname_LL));
                EditText editText = (EditText) gnameLayout.findViewById(R.id.groupchat_groupinfo_edit_gnameView);
                // The field is prefilled with the current value, so saving without edits resubmits
                // the same name.
                editText.setText(groupInfoActivity.groupInfo.getG_name());
                VariantHolder variantHolder = new VariantHolder(groupInfoActivity);
                AlertParams alertParams = (AlertParams) variantHolder.value;
                alertParams.title = "群聊名称";
                alertParams.customView = gnameLayout;
                // The last argument picks the field to save: 1 is the group name, 0 the in-group
                // nickname, 2 the notice.
                variantHolder.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, editText, 1));
                variantHolder.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                variantHolder.showDialog();
                return;
            case 8:
                int i = GroupInfoActivity.DEFAULT_CODE;
                View nicknameLayout = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_group_LL));
                EditText editText2 = (EditText) nicknameLayout.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView);
                editText2.setText(groupInfoActivity.groupInfo.getNickname_ingroup());
                VariantHolder variantHolder2 = new VariantHolder(groupInfoActivity);
                AlertParams alertParams2 = (AlertParams) variantHolder2.value;
                alertParams2.title = "\"我\"的群昵称";
                alertParams2.customView = nicknameLayout;
                variantHolder2.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, editText2, 0));
                variantHolder2.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                variantHolder2.showDialog();
                return;
            case 9:
                if (!GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()) && StringUtils2.isEmpty(groupInfoActivity.groupInfo.getG_notice(), false)) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主可以编辑群公告!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                View inflate = groupInfoActivity.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice, (ViewGroup) groupInfoActivity.findViewById(R.id.groupchat_groupinfo_edit_notice_LL));
                View findViewById = inflate.findViewById(R.id.groupchat_groupinfo_edit_notice_updateUserInfo_LL);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditAvatarView);
                TextView textView = (TextView) inflate.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditNameView);
                TextView textView2 = (TextView) inflate.findViewById(R.id.groupchat_groupinfo_edit_notice_lastEditTimeView);
                EditText editText3 = (EditText) inflate.findViewById(R.id.groupchat_groupinfo_edit_noticeView);
                // This one owner check decides both whether the notice text can be edited and
                // whether the dialog gets a save button.
                boolean isCurrentUser = GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid());
                if (StringUtils2.isEmpty(groupInfoActivity.groupInfo.getG_notice_updateuid(), false)) {
                    findViewById.setVisibility(8);
                } else {
                    // The last editor may not be among the contacts. userEntity is then null, the
                    // avatar file name stays null, and the default avatar resource is passed
                    // instead.
                    UserEntity userEntity = MyApplication.sInstance.imManager.heartbeatManager.getFriend(groupInfoActivity.groupInfo.getG_notice_updateuid());
                    String g_notice_updateuid = groupInfoActivity.groupInfo.getG_notice_updateuid();
                    String userAvatarFileName = userEntity == null ? null : userEntity.getUserAvatarFileName();
                    int defaultAvatarResId = com.selsatec.chat.R.drawable.default_avatar_yuan_50_3x;
                    GroupAvatarLoader.loadImage(Glide.with(groupInfoActivity), g_notice_updateuid, userAvatarFileName, imageView, 25, defaultAvatarResId, false, false);
                    textView.setText(groupInfoActivity.groupInfo.getG_notice_updatenick());
                    textView2.setText(groupInfoActivity.groupInfo.getG_notice_updatetime());
                }
                // Non-owners see the notice read-only.
                editText3.setEnabled(isCurrentUser);
                editText3.setText(groupInfoActivity.groupInfo.getG_notice());
                if (isCurrentUser) {
                    VariantHolder variantHolder3 = new VariantHolder(groupInfoActivity);
                    AlertParams alertParams3 = (AlertParams) variantHolder3.value;
                    alertParams3.title = "群公告";
                    alertParams3.customView = inflate;
                    variantHolder3.setPositiveButton(groupInfoActivity.getResString(R.string.general_save), new GroupInfoEditSaveListener(groupInfoActivity, editText3, 2));
                    variantHolder3.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                    variantHolder3.showDialog();
                    return;
                }
                // Read-only variant of the notice dialog: no positive button, so only cancel is
                // offered.
                VariantHolder variantHolder4 = new VariantHolder(groupInfoActivity);
                AlertParams alertParams4 = (AlertParams) variantHolder4.value;
                alertParams4.title = "群公告";
                alertParams4.customView = inflate;
                variantHolder4.setPositiveButton(null, null);
                variantHolder4.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                variantHolder4.showDialog();
                return;
            case 10:
                // When the owner has disabled adding friends, only the owner may open the member
                // list.
                if (groupInfoActivity.groupInfo.isNoAddFriend() && !groupInfoActivity.isOwner()) {
                    ImageUtils.showToast(groupInfoActivity, "群主已禁止查看群员信息", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // Request codes 1008, 1009 and 1010 tell the three member-list launches apart when
                // their results come back. Only this one passes the no-add-friend flag; the others
                // pass false.
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 1, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, groupInfoActivity.groupInfo.isNoAddFriend()), 1008, null);
                return;
            case 11:
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 2, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, false), 1009, null);
                return;
            case 12:
                int i4 = GroupInfoActivity.DEFAULT_CODE;
                VariantHolder variantHolder5 = new VariantHolder(groupInfoActivity);
                String resString = groupInfoActivity.getResString(R.string.general_prompt);
                AlertParams alertParams5 = (AlertParams) variantHolder5.value;
                alertParams5.title = resString;
                alertParams5.message = "一旦退群，与此群有关的聊天记录都会被删除，确认退群吗？";
                // The confirm listener's second argument selects the action: 2 quits the group, 1
                // dissolves it, 0 clears the chat history.
                variantHolder5.setPositiveButton(groupInfoActivity.getResString(R.string.general_ok), new GroupInfoConfirmListener(groupInfoActivity, 2));
                variantHolder5.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                variantHolder5.showDialog();
                return;
            case 13:
                int i5 = GroupInfoActivity.DEFAULT_CODE;
                // Only the owner may dissolve the group.
                if (!groupInfoActivity.isOwner()) {
                    ImageUtils.showToast(groupInfoActivity, "只有群主才能解散群!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                // With no logged-in user the tap does nothing, and no message is shown.
                if (BaseActivity.getCurrentUser() != null) {
                    VariantHolder variantHolder6 = new VariantHolder(groupInfoActivity);
                    String resString2 = groupInfoActivity.getResString(R.string.general_prompt);
                    AlertParams alertParams6 = (AlertParams) variantHolder6.value;
                    alertParams6.title = resString2;
                    alertParams6.message = "一旦解散群，所有与此群有关的记录都会被删除，确认解散吗？";
                    variantHolder6.setPositiveButton(groupInfoActivity.getResString(R.string.general_ok), new GroupInfoConfirmListener(groupInfoActivity, 1));
                    variantHolder6.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                    variantHolder6.showDialog();
                    return;
                }
                return;
            case 14:
                groupInfoActivity.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivity, 3, groupInfoActivity.groupInfo.getG_id(), GroupChatHelper.isCurrentUser(groupInfoActivity.groupInfo.getG_owner_user_uid()), null, false), 1010, null);
                return;
            // Also reached for every id outside 0 to 14.
            default:
                int i6 = GroupInfoActivity.DEFAULT_CODE;
                VariantHolder variantHolder7 = new VariantHolder(groupInfoActivity);
                String resString3 = groupInfoActivity.getResString(R.string.general_are_u_sure);
                AlertParams alertParams7 = (AlertParams) variantHolder7.value;
                alertParams7.title = resString3;
                alertParams7.message = "确定清空本群的聊天记录吗？";
                variantHolder7.setPositiveButton(groupInfoActivity.getResString(R.string.general_clear), new GroupInfoConfirmListener(groupInfoActivity, 0));
                variantHolder7.setNegativeButton(groupInfoActivity.getResString(R.string.general_cancel), null);
                variantHolder7.showDialog();
                return;
        }
    }
}
