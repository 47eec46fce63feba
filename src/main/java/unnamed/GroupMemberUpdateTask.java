/*
 * Runs one change to a group's members off the UI thread, then applies the outcome to the activity
 * and the cached group. The three modes are removing members (1), inviting members (2) and handing
 * group ownership to another member (3). doInBackground takes the mode from its first argument and
 * stores it in a field, then sends the matching HttpApi request. onPostExecuteImpl reads that same
 * field to choose which counts, cached group data, system messages and toast to update. The user
 * is read once, in the constructor, from the application's IM manager. If that user, the transfer
 * target or the cached group is missing, or the mode is unknown, a DataFromServer marked as failed
 * is returned instead of sending a request.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupMemberActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.util.ArrayList;

import life.dp.app.R;

public final class GroupMemberUpdateTask extends AsyncTaskBase
{
    public final GroupMemberActivity activity;
    /**
     * Raw arguments of the last doInBackground call: index 0 is the mode as an Integer, and for
     * modes 1 and 2 index 1 is the member list sent to the server.
     */
    public Object[] args;
    /**
     * Stays 0 until doInBackground sets it. onPostExecuteImpl depends on that having happened;
     * with 0 none of its mode branches run and only the generic toast is shown.
     */
    public int mode = 0;
    /**
     * Captured once at construction; when null, none of the three modes sends a request and the
     * failure fallback is returned.
     */
    public UserEntity user = null;
    
    public GroupMemberUpdateTask(GroupMemberActivity activity) {
        super(activity, activity.getResString(R.string.general_submitting));
        this.activity = activity;
        MyApplication app = (MyApplication)this.activity.getApplicationContext();
        int someSignal = MyApplication.launchState;
        this.user = app.imManager.currentUser;
    }
    
    @Override
    public final void onPostExecuteImpl(final Object result) {
        final String resultCode = (String) result;
        // Only the exact string "1" counts as success. Null or any other code takes the failure
        // path, which starts from the general failure text.
        final boolean backgroundThreadDone = "1".equals(resultCode);
        String toastStr = backgroundThreadDone ? this.activity.getResString(R.string.user_info_update_success) : this.activity.getResString(R.string.general_faild);
        int activityState = MyApplication.launchState;
        // for debug
        Log.e("GroupMemberActivity", "【转让群主-DEBUG-C】进onPostExecuteImpl里了，updateSucess=" + backgroundThreadDone + "， result=" + result);
        if(backgroundThreadDone) {
            // 群成员移除时需要：更新UI
            if(this.mode == 1) {
                // The removed members are read again from the activity's current selection here,
                // not from args[1].
                ArrayList selectedMembers = this.activity.getSelectedMembers();
                // 更新群成员数量
                GroupMemberActivity.updateGroupMemberCount(this.activity, this.activity.groupId, -selectedMembers.size());
                // 获取最新的群对象
                GroupEntity groupFromCache = ((MyApplication) this.activity.getApplicationContext()).imManager.sessionManager.findGroupById(this.activity.groupId);
                // Without a cached group, the count is still adjusted but no notice is saved and
                // no image update is marked.
                if (groupFromCache != null) {
                    // 群成员删除时提示
                    if (selectedMembers.size() > 0) {
                        // 生成此移除动作的系统提示消息
                        String noticeStr = LocaleStrings.formatText(this.activity, // context
                                "group_system_remove_members_format", // key
                                // args（被移出者名称）
                                GroupMessages.formatMemberNames(this.activity, selectedMembers.size(), ((GroupMemberEntity) selectedMembers.get(0)).getNickname()));
                        GroupMessages.saveSystemMessage(this.activity, this.activity.groupId, groupFromCache.getG_name(), noticeStr, false, false);
                    }
                    ((MyApplication) this.context.getApplicationContext()).imManager.sessionManager.getClass();
                    // Membership changed, so the cached group is flagged for its image to be
                    // refreshed.
                    GroupChatHelper.markGroupImageUpdated(groupFromCache);
                }
            }
            // 群成员转让群主时需要：更新UI
            else if(this.mode == 3) {
                // The new owner comes from the activity's selection, the same source
                // doInBackground used for the request.
                GroupMemberEntity transferTo = GroupMemberActivity.getSelectedMember(this.activity);
                Log.e("GroupMemberActivity", "【转让群主-DEBUG-D】transferTo=" + transferTo);
                if (transferTo != null) {
                    // 获取当前被编辑群id所对应的群对象
                    int someSignal = MyApplication.launchState;
                    GroupEntity ge = ((MyApplication) this.activity.getApplicationContext()).imManager.sessionManager.findGroupById(this.activity.groupId);
                    Log.e("GroupMemberActivity", "【转让群主-DEBUG-E】ge=" + ge);
                    if (ge != null) {
                        // The cached group is updated locally to the new owner's uid. The owner
                        // name is chosen by chooseName from the in-group nickname and the general
                        // nickname.
                        ge.setG_owner_user_uid(transferTo.getUser_uid());
                        ge.setG_owner_name(GroupChatHelper.chooseName(transferTo.getNickname_ingroup(),
                                transferTo.getNickname()));
                        // 标识已不再是群主，以便刷新界面上的群主字样显示或隐藏
                        this.activity.isGroupOwner = false;
                        // With a null owner name, no notice is saved, but the result is still
                        // returned and the activity still closes.
                        String s = ge.getG_owner_name();
                        if (s != null) {
                            // 生成此转让动作的系统提示消息
                            String noticeStr = LocaleStrings.formatText(this.activity, "group_system_transfer_owner_format", s);
                            GroupMessages.saveSystemMessage(this.activity, this.activity.groupId, ge.getG_name(), noticeStr, false, false);
                        }
                        // The updated group goes back to the caller under "__updatedGroupInfo__"
                        // with RESULT_OK, before the common success step below shows the toast and
                        // calls finish again.
                        Intent intent = new Intent();
                        intent.putExtra("__updatedGroupInfo__", ge);
                        this.activity.setResult(Activity.RESULT_OK, intent);
                        this.activity.finish();
                        Log.e("GroupMemberActivity", "【转让群主-DEBUG-F】activityFinish了！");
                    }
                }
            }
            // 群成员邀请时需要：更新UI
            else if(this.mode == 2) {
                ArrayList selectedMembers = this.activity.getSelectedMembers();
                // 更新群成员数量
                GroupMemberActivity.updateGroupMemberCount(this.activity, this.activity.groupId, selectedMembers.size());
                GroupEntity groupFromCache = ((MyApplication) this.activity.getApplicationContext()).imManager.sessionManager.findGroupById(this.activity.groupId);
                if (groupFromCache != null) {
                    // 群成员邀请时提示
                    GroupMessages.notifyGroupCreated(this.activity, selectedMembers, this.activity.groupId, groupFromCache.getG_name());
                    ((MyApplication) this.context.getApplicationContext()).imManager.sessionManager.getClass();
                    GroupChatHelper.markGroupImageUpdated(groupFromCache);
                }
                // Invites replace the standard success text with this fixed message.
                toastStr = "邀请成功！";
            }
        }
        // 群主转让失败时的提示
        else if(this.mode == 3){
            // Only a failed transfer gets a specific message: code "2" for the current user no
            // longer owning the group and "3" for the target not being in it. Any other code keeps
            // the general failure text.
            if("2".equals(resultCode)){
                toastStr = "您已不是群主，本次转让失败！";
            } else if("3".equals(resultCode)){
                GroupMemberEntity gme = GroupMemberActivity.getSelectedMember(this.activity);
                // If the selection is gone by now, the general failure text stays.
                if(gme != null)
                    toastStr = GroupChatHelper.chooseName(gme.getNickname_ingroup(), gme.getNickname()) + "不在群内，本次转让失败！";
            }
        }

        // On success an OK-style toast is shown and the activity closes. On failure a warning
        // toast is shown and the activity stays open so the user can retry.
        if(backgroundThreadDone){
            ImageUtils.showToast(this.activity, toastStr, 0, WidgetUtils.ToastType.OK);
            this.activity.finish();
        } else {
            ImageUtils.showToast(this.activity, toastStr, 0, WidgetUtils.ToastType.WARN);
        }
    }

    @Override
    public final Object doInBackground(Object... parms) {
        // Stored in fields so that onPostExecuteImpl, which runs later, sees the same mode.
        this.args = parms;
        // Unboxing the cast requires args[0] to be a non-null Integer; anything else throws here,
        // before any request is sent.
        this.mode = (Integer) this.args[0];
        // 执行网络访问并返回最终结果
        // 移出组员的处理
        if(this.mode == 1){
            if(this.user != null) {
                // The removal request carries the user's uid, the user's nickname in this group,
                // the group id and the list from args[1].
                return HttpApi.removeGroupMembers(this.user.getUser_uid(),
                        GroupChatHelper.getGroupMemberNickname(this.context, this.activity.groupId),
                        this.activity.groupId, (ArrayList) this.args[1]);
            }
        }
        // 邀请组员的处理
        else if(this.mode == 2){
            if(this.user != null) {
                // The invite request has the same shape as the removal request, with an extra
                // leading "0".
                return HttpApi.addGroupMembers("0",
                        this.user.getUser_uid(),
                        GroupChatHelper.getGroupMemberNickname(this.context, this.activity.groupId),
                        this.activity.groupId, (ArrayList) this.args[1]);
            }
        } else if(this.mode == 3) {
            // 群主转让到某群成员的处理
            GroupMemberEntity gme = GroupMemberActivity.getSelectedMember(this.activity);
            int someSignal = MyApplication.launchState;
            // 获取当前被编辑群id所对应的群对象
            GroupEntity ge = ((MyApplication) this.context.getApplicationContext()).imManager.sessionManager.findGroupById(this.activity.groupId);
            // for debug
            Log.i("GroupMemberActivity", "【转让群主-DEBUG-A】gme=" + gme
                    + ", ge=" + ge
                    + ", GroupsProvider.sie=" + ((ObservableList)((MyApplication) this.context.getApplicationContext()).imManager.sessionManager.target).items.size());
            // All three must be present: the selected target, the cached group and the current
            // user.
            if(gme != null
                    && ge != null && this.user != null)
            {
                // for debug
                Log.e("GroupMemberActivity", "【转让群主-DEBUG-B】HTTP请求已经提交了！！！");
                return HttpApi.submitTransferOwner(this.user.getUser_uid(), gme.getUser_uid(),
                        GroupChatHelper.chooseName(gme.getNickname_ingroup(), gme.getNickname()), this.activity.groupId);
            }
        }
        // 未能提交请求时返回失败
        DataFromServer dfs = new DataFromServer();
        dfs.setSuccess(false);
        return dfs;
    }
}
