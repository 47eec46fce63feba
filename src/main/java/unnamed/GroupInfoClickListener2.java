/*
 * One click handler shared by many controls on the group info screen, where the constructor's
 * clickId picks the action: 0 to 13 each have a branch, and any other value opens the group's QR
 * code screen. Each action does one of four things: opens an edit or confirm dialog built on
 * VariantHolder and AlertParams, flips one of the activity's switches, starts another screen, or
 * expands and loads the member list. All state read or changed lives on the GroupInfoActivityV2
 * passed in, chiefly its groupInfo, its owner check and its member list.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.selsatec.android.widget.BaseActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.logic.sns_friend.ChatInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;

import java.util.ArrayList;

import life.dp.app.R;

public final class GroupInfoClickListener2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick; values outside 0 to 13 fall to the default branch.
     */
    public final int clickId;

    public final GroupInfoActivityV2 activity;

    public GroupInfoClickListener2(GroupInfoActivityV2 groupInfoActivityV2, int clickId) {
        this.clickId = clickId;
        this.activity = groupInfoActivityV2;
    }

    @Override
    public final void onClick(View view) {
        String logMessage;
        int which = this.clickId;
        GroupInfoActivityV2 groupInfoActivityV2 = this.activity;
        switch (which) {
            // Group name: non-owners get a warning toast and no dialog. Owners get a dialog whose
            // custom view holds an EditText pre-filled with the current name; the positive button
            // hands that EditText to GroupEditDialogListener with kind 0, and the negative button
            // has no listener.
            case 0:
                int defaultValue = GroupInfoActivityV2.DEFAULT_VALUE;
                if (!groupInfoActivityV2.isOwner()) {
                    ImageUtils.showToast(groupInfoActivityV2, "\u53ea\u6709\u7fa4\u4e3b\u53ef\u4ee5\u4fee\u6539\u7fa4\u540d\u79f0!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                View nameView = groupInfoActivityV2.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_gname, null);
                EditText nameEdit = (EditText) nameView.findViewById(R.id.groupchat_groupinfo_edit_gnameView);
                nameEdit.setText(groupInfoActivityV2.groupInfo.getG_name());
                // The holder's value is an AlertParams that is filled in directly before the
                // buttons are set and showDialog is called.
                VariantHolder dialog = new VariantHolder(groupInfoActivityV2);
                AlertParams params = (AlertParams) dialog.value;
                params.title = "\u7fa4\u804a\u540d\u79f0";
                params.customView = nameView;
                dialog.setPositiveButton("\u4fdd\u5b58", new GroupEditDialogListener(groupInfoActivityV2, nameEdit, 0));
                dialog.setNegativeButton("\u53d6\u6d88", null);
                dialog.showDialog();
                return;
            case 1:
                // Opens the user info screen for the group owner's uid.
                ChatNavigator.showUserInfo(groupInfoActivityV2, groupInfoActivityV2.groupInfo.getG_owner_user_uid());
                return;
            case 2:
                // Nickname in group: unlike the group name, this is open to every member; the edit
                // dialog uses GroupEditDialogListener with kind 2.
                int defaultValue2 = GroupInfoActivityV2.DEFAULT_VALUE;
                View nicknameView = groupInfoActivityV2.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_nickname_in_group, null);
                EditText nicknameEdit = (EditText) nicknameView.findViewById(R.id.groupchat_groupinfo_edit_nickname_in_groupView);
                nicknameEdit.setText(groupInfoActivityV2.groupInfo.getNickname_ingroup());
                VariantHolder nicknameDialog = new VariantHolder(groupInfoActivityV2);
                AlertParams nicknameParams = (AlertParams) nicknameDialog.value;
                nicknameParams.title = "\u6211\u5728\u672c\u7fa4\u7684\u6635\u79f0";
                nicknameParams.customView = nicknameView;
                nicknameDialog.setPositiveButton("\u4fdd\u5b58", new GroupEditDialogListener(groupInfoActivityV2, nicknameEdit, 2));
                nicknameDialog.setNegativeButton("\u53d6\u6d88", null);
                nicknameDialog.showDialog();
                return;
            case 3:
                // Cases 3, 4, 5 and 7 only flip the checked state of one switch on the activity;
                // nothing else is done here.
                CompoundButton showNickSwitch = groupInfoActivityV2.showNickSwitch;
                showNickSwitch.setChecked(!showNickSwitch.isChecked());
                return;
            case 4:
                CompoundButton msgNoPromptSwitch = groupInfoActivityV2.msgNoPromptSwitch;
                msgNoPromptSwitch.setChecked(!msgNoPromptSwitch.isChecked());
                return;
            case 5:
                CompoundButton topSwitch = groupInfoActivityV2.topSwitch;
                topSwitch.setChecked(!topSwitch.isChecked());
                return;
            case 6:
                int defaultValue3 = GroupInfoActivityV2.DEFAULT_VALUE;
                // Handler for the member list's more button. The current state is logged first,
                // and a null memberList counts as 0 loaded.
                StringBuilder sb = new StringBuilder("\u3010\u7fa4\u6210\u5458\u5217\u8868\u3011\u70b9\u51fb\u66f4\u591a\u6309\u94ae, \u5f53\u524disExpanded=");
                sb.append(groupInfoActivityV2.membersAdapter.expanded);
                sb.append(", \u6210\u5458\u6570=");
                ArrayList arrayList = groupInfoActivityV2.memberList;
                LogUtils.appendAndLog(sb.append(arrayList != null ? arrayList.size() : 0).append(", expectedMemberCount="), groupInfoActivityV2.expectedMemberCount, "GroupInfoActivityV2");
                // Expanded branch: if every expected member is loaded, the list collapses, is
                // measured again and the button is refreshed; otherwise the list stays expanded
                // and the next batch is requested.
                if (groupInfoActivityV2.membersAdapter.expanded) {
                    ArrayList arrayList2 = groupInfoActivityV2.memberList;
                    int loadedCount = arrayList2 != null ? arrayList2.size() : 0;
                    if (loadedCount >= groupInfoActivityV2.expectedMemberCount) {
                        logMessage = "\u3010\u7fa4\u6210\u5458\u5217\u8868\u3011\u6536\u8d77\u5217\u8868";
                        Log.d("GroupInfoActivityV2", logMessage);
                        groupInfoActivityV2.membersAdapter.setExpanded(false);
                        groupInfoActivityV2.measureMembersList();
                        groupInfoActivityV2.updateLoadMoreButton();
                        return;
                    }
                    String loadMoreMessage = "\u3010\u7fa4\u6210\u5458\u5217\u8868\u3011\u7ee7\u7eed\u52a0\u8f7d\u66f4\u591a\u6210\u5458";
                    Log.d("GroupInfoActivityV2", loadMoreMessage);
                    groupInfoActivityV2.loadMoreMembersIfNeeded();
                    return;
                }
                // Collapsed branch: the list expands first, then loads more if members are still
                // missing. Example: 20 loaded of an expected 50 expands the list and calls
                // loadMoreMembersIfNeeded; 50 of 50 only expands it.
                Log.d("GroupInfoActivityV2", "\u3010\u7fa4\u6210\u5458\u5217\u8868\u3011\u5c55\u5f00\u5217\u8868");
                groupInfoActivityV2.membersAdapter.setExpanded(true);
                groupInfoActivityV2.measureMembersList();
                groupInfoActivityV2.updateLoadMoreButton();
                ArrayList arrayList3 = groupInfoActivityV2.memberList;
                int loadedCount = arrayList3 != null ? arrayList3.size() : 0;
                if (loadedCount < groupInfoActivityV2.expectedMemberCount) {
                    Log.d("GroupInfoActivityV2", "\u3010\u7fa4\u6210\u5458\u5217\u8868\u3011\u9700\u8981\u7ee7\u7eed\u52a0\u8f7d, loadedCount=" + loadedCount);
                    groupInfoActivityV2.loadMoreMembersIfNeeded();
                    return;
                }
                return;
            case 7:
                CompoundButton noAddFriendSwitch = groupInfoActivityV2.noAddFriendSwitch;
                noAddFriendSwitch.setChecked(!noAddFriendSwitch.isChecked());
                return;
            case 8:
                int defaultValue4 = GroupInfoActivityV2.DEFAULT_VALUE;
                // Notice: a non-owner is turned away with a warning only when there is no notice
                // (null or empty); when a notice exists, they may view it.
                if (!groupInfoActivityV2.isOwner() && (groupInfoActivityV2.groupInfo.getG_notice() == null || groupInfoActivityV2.groupInfo.getG_notice().isEmpty())) {
                    ImageUtils.showToast(groupInfoActivityV2, "\u53ea\u6709\u7fa4\u4e3b\u53ef\u4ee5\u7f16\u8f91\u7fa4\u516c\u544a!", 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                View noticeView = groupInfoActivityV2.getLayoutInflater().inflate(R.layout.groupchat_groupinfo_edit_notice, null);
                EditText noticeEdit = (EditText) noticeView.findViewById(R.id.groupchat_groupinfo_edit_noticeView);
                // The EditText is enabled only for the owner, so non-owners see the text but
                // cannot change it.
                boolean isOwner = groupInfoActivityV2.isOwner();
                noticeEdit.setEnabled(isOwner);
                noticeEdit.setText(groupInfoActivityV2.groupInfo.getG_notice());
                // Owners get a save button wired to GroupEditDialogListener with kind 1. Others
                // get no positive button and a single negative button that closes the dialog.
                if (isOwner) {
                    VariantHolder noticeDialog = new VariantHolder(groupInfoActivityV2);
                    AlertParams noticeParams = (AlertParams) noticeDialog.value;
                    noticeParams.title = "\u7fa4\u516c\u544a";
                    noticeParams.customView = noticeView;
                    noticeDialog.setPositiveButton("\u4fdd\u5b58", new GroupEditDialogListener(groupInfoActivityV2, noticeEdit, 1));
                    noticeDialog.setNegativeButton("\u53d6\u6d88", null);
                    noticeDialog.showDialog();
                    return;
                }
                VariantHolder readOnlyNoticeDialog = new VariantHolder(groupInfoActivityV2);
                AlertParams readOnlyNoticeParams = (AlertParams) readOnlyNoticeDialog.value;
                readOnlyNoticeParams.title = "\u7fa4\u516c\u544a";
                readOnlyNoticeParams.customView = noticeView;
                readOnlyNoticeDialog.setPositiveButton(null, null);
                readOnlyNoticeDialog.setNegativeButton("\u5173\u95ed", null);
                readOnlyNoticeDialog.showDialog();
                return;
            case 9:
                // Opens the chat info screen, passing 1 and the group id.
                ChatInfoActivity.startChatInfoActivity(groupInfoActivityV2, 1, groupInfoActivityV2.groupInfo.getG_id());
                return;
            case 10:
                int defaultValue5 = GroupInfoActivityV2.DEFAULT_VALUE;
                // Clear history: a confirmation dialog whose positive button runs ConfirmListener
                // with kind 0.
                VariantHolder clearHistoryDialog = new VariantHolder(groupInfoActivityV2);
                AlertParams clearHistoryParams = (AlertParams) clearHistoryDialog.value;
                clearHistoryParams.title = "\u786e\u8ba4";
                clearHistoryParams.message = "\u786e\u5b9a\u6e05\u7a7a\u672c\u7fa4\u7684\u804a\u5929\u8bb0\u5f55\u5417\uff1f";
                clearHistoryDialog.setPositiveButton("\u6e05\u7a7a", new ConfirmListener(groupInfoActivityV2, 0));
                clearHistoryDialog.setNegativeButton("\u53d6\u6d88", null);
                clearHistoryDialog.showDialog();
                return;
            case 11:
                // Member screen, opened for a result with request code 1010; the group id and the
                // owner flag are passed through.
                groupInfoActivityV2.startActivityForResult(ChatIntentFactory.createGroupMemberIntent(groupInfoActivityV2, 3, groupInfoActivityV2.groupInfo.getG_id(), groupInfoActivityV2.isOwner(), null, false), 1010, null);
                return;
            case 12:
                int defaultValue6 = GroupInfoActivityV2.DEFAULT_VALUE;
                // Dissolve: non-owners get a warning toast. An owner gets nothing at all when
                // BaseActivity.getCurrentUser() is null; otherwise they get a confirmation dialog
                // with ConfirmListener kind 1.
                if (!groupInfoActivityV2.isOwner()) {
                    ImageUtils.showToast(groupInfoActivityV2, "\u53ea\u6709\u7fa4\u4e3b\u624d\u80fd\u89e3\u6563\u7fa4!", 0, WidgetUtils.ToastType.WARN);
                    return;
                } else if (BaseActivity.getCurrentUser() != null) {
                    VariantHolder dissolveDialog = new VariantHolder(groupInfoActivityV2);
                    AlertParams dissolveParams = (AlertParams) dissolveDialog.value;
                    dissolveParams.title = "\u786e\u8ba4";
                    dissolveParams.message = "\u4e00\u65e6\u89e3\u6563\u7fa4\uff0c\u6240\u6709\u4e0e\u6b64\u7fa4\u6709\u5173\u7684\u8bb0\u5f55\u90fd\u4f1a\u88ab\u5220\u9664\uff0c\u786e\u8ba4\u89e3\u6563\u5417\uff1f";
                    dissolveDialog.setPositiveButton("\u89e3\u6563", new ConfirmListener(groupInfoActivityV2, 1));
                    dissolveDialog.setNegativeButton("\u53d6\u6d88", null);
                    dissolveDialog.showDialog();
                    return;
                } else {
                    return;
                }
            case 13:
                int defaultValue7 = GroupInfoActivityV2.DEFAULT_VALUE;
                // Quit: any member gets a confirmation dialog with ConfirmListener kind 2; no
                // owner check is made here.
                VariantHolder quitDialog = new VariantHolder(groupInfoActivityV2);
                AlertParams quitParams = (AlertParams) quitDialog.value;
                quitParams.title = "\u786e\u8ba4";
                quitParams.message = "\u4e00\u65e6\u9000\u7fa4\uff0c\u4e0e\u6b64\u7fa4\u6709\u5173\u7684\u804a\u5929\u8bb0\u5f55\u90fd\u4f1a\u88ab\u5220\u9664\uff0c\u786e\u8ba4\u9000\u7fa4\u5417\uff1f";
                quitDialog.setPositiveButton("\u9000\u51fa", new ConfirmListener(groupInfoActivityV2, 2));
                quitDialog.setNegativeButton("\u53d6\u6d88", null);
                quitDialog.showDialog();
                return;
            default:
                // Default branch: builds the QR code intent from the join-group scheme prefix and
                // the group id.
                groupInfoActivityV2.startActivity(ChatIntentFactory.createQRCodeIntent(groupInfoActivityV2, "demoapp://join_group/", groupInfoActivityV2.groupInfo.getG_id()));
                return;
        }
    }
}
