/*
 * Handles the server responses that drive the join-group screen, with one observer class whose
 * behaviour is chosen by kind. Kind 0 handles the group-info lookup and stores the parsed group on
 * the activity. Kind 1 stores the user who shared the group. Any other kind handles the join
 * request itself. The join branch reads the groupInfo and sharedByUser fields the other two
 * branches filled in. So the join only completes after a group-info lookup has succeeded; a
 * missing sharing user only drops text from the system message.
 */
package unnamed;

import android.app.Dialog;
import android.util.Log;

import androidx.lifecycle.Observer;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.chat.logic.sns_group.JoinGroupActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import life.dp.app.R;

public final class JoinGroupResultObserver implements Observer {

    /**
     * Selects the branch in onChanged: 0 for the group-info result, 1 for the sharing-user result,
     * and every other value for the join result.
     */
    public final int kind;

    public final JoinGroupActivity activity;

    public JoinGroupResultObserver(JoinGroupActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    // 调用HTTP服务器API加入群聊的观察者
    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                DataFromServer dataFromServer = (DataFromServer) value;
                int defaultJoinBy = JoinGroupActivity.DEFAULT_JOIN_BY;
                JoinGroupActivity joinGroupActivity = this.activity;
                // A null response and a server-reported failure are handled alike: the loading
                // dialog closes and groupInfo keeps its previous value.
                if (dataFromServer == null || !dataFromServer.isSuccess()) {
                    System.out.println("--失败");
                    Dialog progressDialog = joinGroupActivity.loadingDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (dataFromServer != null) {
                        dataFromServer.getReturnValue();
                    }
                    return;
                }
                System.out.println("--成功");
                Dialog progressDialog = joinGroupActivity.loadingDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The return value is read as a JSON string. A null string, or one that
                // parseGroupInfo cannot turn into a group, shows the group-not-exists dialog
                // instead.
                String result = (String) dataFromServer.getReturnValue();
                GroupEntity parseGroupEntity = result != null ? HttpApi.parseGroupInfo(result) : null;
                if (parseGroupEntity != null) {
                    // Storing groupInfo here is what lets the join branch later register the
                    // group. Without it, a successful join still ends in the failure toast.
                    joinGroupActivity.groupInfo = parseGroupEntity;
                    joinGroupActivity.showGroupInfo(parseGroupEntity);
                    return;
                }
                joinGroupActivity.showErrorDialog(joinGroupActivity.getResString(R.string.join_group_activity_group_not_exists));
                return;
            }
            case 1: {
                DataFromServer dataFromServer = (DataFromServer) value;
                int defaultJoinBy = JoinGroupActivity.DEFAULT_JOIN_BY;
                // Failure is only logged, so sharedByUser stays null and the join message is later
                // written without the shared-by text.
                if (dataFromServer == null || !dataFromServer.isSuccess()) {
                    Log.w("JoinGroupActivity", "processLoadedSharedByUserInfo中无法解析result内容，因为dataFromServer=" + dataFromServer + "， dataFromServer.isSuccess()?" + (dataFromServer != null && dataFromServer.isSuccess()));
                    return;
                }
                Object jsonOfResult = dataFromServer.getReturnValue();
                if (jsonOfResult != null) {
                    ThreadLocal threadLocal = HttpApi.threadLocal;
                    // Parses the JSON string into a UserEntity, which the join branch reads for
                    // the sharer's nickname.
                    this.activity.sharedByUser = (UserEntity) MiscUtils2.fromJson2(UserEntity.class, (String) jsonOfResult);
                    return;
                }
                Log.w("JoinGroupActivity", "processLoadedSharedByUserInfo中jsonOfResult=null!");
                return;
            }
            default: {
                DataFromServer dataFromServer = (DataFromServer) value;
                int defaultJoinBy = JoinGroupActivity.DEFAULT_JOIN_BY;
                JoinGroupActivity joinGroupActivity = this.activity;
                // The dialog is dismissed before the outcome is checked, so it closes on success
                // and on failure alike.
                Dialog progressDialog = joinGroupActivity.loadingDialog;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (dataFromServer == null || !dataFromServer.isSuccess()) {
                    Log.w("JoinGroupActivity", "Join group request failed, dataFromServer=" + dataFromServer);
                    ImageUtils.showToast(joinGroupActivity, R.string.join_group_activity_join_fail, 0, WidgetUtils.ToastType.WARN);
                    return;
                }
                System.out.println("--成功");
                // Only the exact string "1" counts as joined. Any other value, including null,
                // falls through to the failure toast at the end.
                boolean joinSucess = "1".equals((String) dataFromServer.getReturnValue());
                if (joinSucess) {
                    GroupEntity group = joinGroupActivity.groupInfo;
                    // groupInfo is set only by the kind 0 branch. If that lookup never succeeded,
                    // the join is reported as failed even though the server accepted it.
                    if (group != null) {
                        // Adds the group to the session manager and raises the stored member count
                        // by one for the user who just joined.
                        MyApplication.sInstance.imManager.sessionManager.addGroup(group);
                        GroupMemberActivity.updateGroupMemberCount(joinGroupActivity, joinGroupActivity.groupId, 1);
                        int joinBy = joinGroupActivity.joinBy;
                        UserEntity sharedByUser = joinGroupActivity.sharedByUser;
                        String sharedByName = sharedByUser == null ? null : sharedByUser.getNickname();
                        String groupId = joinGroupActivity.groupId;
                        String groupName = joinGroupActivity.groupInfo.getG_name();
                        int memberCount = StringUtils2.toInt(joinGroupActivity.groupInfo.getG_member_count());
                        String memberCountText = "";
                        // A null or blank nickname leaves the shared-by part empty instead of
                        // formatting an empty name into it.
                        String sharedByText = !StringUtils2.isEmpty(sharedByName, true)
                                ? LocaleStrings.formatText(joinGroupActivity, "group_system_shared_by", sharedByName)
                                : "";
                        // The count text is added only when the parsed member count is above zero.
                        // For example, "12" formats group_system_member_count with "12", while a
                        // count read as 0 leaves it empty.
                        if (memberCount > 0) {
                            memberCountText = LocaleStrings.formatText(joinGroupActivity, "group_system_member_count", String.valueOf(memberCount));
                        }
                        // joinBy 0 means the group was joined by scanning a QR code, otherwise via a shared card
                        GroupMessages.saveSystemMessage(joinGroupActivity, groupId, groupName,
                                joinBy == 0 ? LocaleStrings.formatText(joinGroupActivity, "group_system_join_qr_format", sharedByText, memberCountText)
                                : LocaleStrings.formatText(joinGroupActivity, "group_system_join_card_format", sharedByText, memberCountText), false, false);
                        // Runs after the system message is saved and before the chat screen opens.
                        GroupChatHelper.markGroupImageUpdated(joinGroupActivity.groupInfo);
                        ImageUtils.showToast(joinGroupActivity, joinGroupActivity.getResString(R.string.join_group_activity_join_sucess), 0, WidgetUtils.ToastType.OK);
                        // Opens the group chat, then finishes this screen so Back does not return
                        // to the join page.
                        joinGroupActivity.startActivity(ChatIntentFactory.createGroupChattingIntent(joinGroupActivity, joinGroupActivity.groupId, joinGroupActivity.groupInfo.getG_name(), true));
                        joinGroupActivity.finish();
                        return;
                    }
                }
                // This point is reached either when the server did not return "1" or when
                // groupInfo was null. The log records both values to tell these cases apart.
                Log.w("JoinGroupActivity", "扫码加群失败，原因是：joinSucess=" + joinSucess + "， groupInfo=" + joinGroupActivity.groupInfo);
                ImageUtils.showToast(joinGroupActivity, R.string.join_group_activity_join_fail, 0, WidgetUtils.ToastType.WARN);
                return;
            }
        }
    }
}
