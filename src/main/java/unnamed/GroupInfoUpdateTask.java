/*
 * Runs one group-settings change on a background thread, then applies its outcome to the group
 * screen. A constructor picks mode 0 for GroupInfoActivity or mode 1 for GroupInfoActivityV2, and
 * both methods branch on that mode with near-identical code. doInBackground stores the caller's
 * arguments and operation code in fields, sends the matching HttpApi request and returns its
 * result. onPostExecuteImpl reads those same fields to update the cached group info, the local
 * group list, notifications, dialogs and toasts. So it relies on doInBackground having run first
 * on the same instance.
 */
package unnamed;

import android.content.Context;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.sns_group.GroupInfoActivity;
import com.selsatec.chat.logic.sns_group.GroupInfoActivityV2;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import life.dp.app.R;

public final class GroupInfoUpdateTask extends AsyncTaskBase {
    public final DataLoadableActivity activity;
    /**
     * Operation code copied from the first argument: 0 renames the group, 1 sets the user's
     * nickname in the group, 2 saves the group notice, 3 leaves the group and 4 dissolves it; any
     * other value fails.
     */
    public int operationType = 0;
    /**
     * Full argument array from doInBackground, kept so that onPostExecuteImpl can read the new
     * value at index 1.
     */
    public Object[] params = null;
    /**
     * Captured at construction from the app's IM manager; when it is null, the leave-group request
     * is not sent.
     */
    public UserEntity currentUser = null;
    /**
     * 0 selects the GroupInfoActivity branches and any other value the GroupInfoActivityV2 default
     * branches; the constructors only ever set 0 or 1.
     */
    public final int mode;

    /**
     * Mode 0 constructor; its progress text comes from a string resource, while the V2 constructor
     * passes a literal.
     */
    public GroupInfoUpdateTask(GroupInfoActivity activity) {
        super(activity, activity.getResString(R.string.general_submitting)); //提交
        this.mode = 0;
        this.activity = activity;
        currentUser = MyApplication.sInstance.imManager.currentUser;
    }

    public GroupInfoUpdateTask(GroupInfoActivityV2 activity) {
        super(activity, "提交中...");
        this.mode = 1;
        this.activity = activity;
        currentUser = MyApplication.sInstance.imManager.currentUser;
    }

    /**
     * Index 0 must be a boxed Integer operation code; a null or non-Integer value fails on the
     * cast or unboxing. Indices 1 to 4 are Strings passed to HttpApi in order. Renaming needs five
     * elements, operations 1, 2 and 4 need four, and leaving needs only the code. Example: {2, a,
     * b, c} calls updateGroupNotice(a, b, c).
     */
    @Override
    public final Object doInBackground(Object[] someObjects) {
        DataFromServer df = null;
        switch(mode) {
            case 0: {
                GroupInfoActivity ga = (GroupInfoActivity)activity;
                Context context = this.context;

                // Saved before the request, so onPostExecuteImpl sees the same arguments whether
                // or not the request succeeds.
                params = someObjects;
                operationType = (Integer)someObjects[0];

                if (operationType == 0) { // 修改群名称
                    df = HttpApi.updateGroupName((String)params[1], (String)params[2], (String)params[3], (String)params[4]);
                }
                else if (operationType == 1) {
                    df = HttpApi.updateNicknameInGroup((String)params[1], (String)params[2], (String)params[3]);
                }
                
                else if (operationType == 2) {
                    df = HttpApi.updateGroupNotice((String)params[1], (String)params[2], (String)params[3]);
                }
                else {
                    // Leaving is only sent for a non-owner with a known current user; an owner or
                    // a null user falls through to the failure result below.
                    if (operationType == 3/* 非群主操作：退出群 */){
                        int DEFAULT_CODE = GroupInfoActivity.DEFAULT_CODE;
                        if (!ga.isOwner() && currentUser != null) {
                            ArrayList glist = new ArrayList();
                            // 要删除的群成员，每项分别是：群id，uid，群内昵称
                            ArrayList<String> modifyItem = new ArrayList<>();
                            // The removal list holds one entry, the caller, given as group id, uid
                            // and in-group nickname in that order.
                            modifyItem.add(ga.groupInfo.getG_id());
                            modifyItem.add(currentUser.getUser_uid());
                            modifyItem.add(GroupChatHelper.getGroupMemberNickname(context, ga.groupInfo.getG_id()));// 自己的群内昵称
                            glist.add(modifyItem);

                            // 服务器返回值
                            return com.selsatec.chat.network.http.HttpApi.removeGroupMembers(
                                    currentUser.getUser_uid(),
                                    GroupChatHelper.getGroupMemberNickname(context, ga.groupInfo.getG_id()),
                                    ga.groupInfo.getG_id(),
                                    glist);
                        }
                    }
                    else if (operationType == 4/* 群主常规操作：解散群 */) {
                        int DEFAULT_CODE = GroupInfoActivity.DEFAULT_CODE;
                        // Dissolving is only sent when the screen reports the user as owner;
                        // otherwise the failure result below is returned.
                        if(ga.isOwner())
                            return com.selsatec.chat.network.http.HttpApi.dissolveGroup((String)params[1], (String)params[2], (String)params[3]);
                    }

                    // Reached for operations 3 and 4 when their checks fail, and for any code
                    // above 4 or below 0, giving a result marked unsuccessful.
                    df = new DataFromServer();
                    df.setSuccess(false);
                }

                return df;
            }
            // Mode 1 path, with the same argument layout and checks as mode 0 but run against
            // GroupInfoActivityV2.
            default: {
                GroupInfoActivityV2 ga = (GroupInfoActivityV2)activity;
                Context context = this.context;

                params = someObjects;
                operationType = (Integer)someObjects[0];

                if (operationType == 0) { // 修改群名称
                    df = com.selsatec.chat.network.http.HttpApi.updateGroupName((String)params[1], (String)params[2], (String)params[3], (String)params[4]);
                }
                else if (operationType == 1) {
                    df = com.selsatec.chat.network.http.HttpApi.updateNicknameInGroup((String)params[1], (String)params[2], (String)params[3]);
                }

                else if (operationType == 2) {
                    df = com.selsatec.chat.network.http.HttpApi.updateGroupNotice((String)params[1], (String)params[2], (String)params[3]);
                }
                else {
                    if (operationType == 3/* 非群主操作：退出群 */){
                        int DEFAULT_VALUE = GroupInfoActivityV2.DEFAULT_VALUE;
                        if (!ga.isOwner() && currentUser != null) {
                            ArrayList glist = new ArrayList();
                            // 要删除的群成员，每项分别是：群id，uid，群内昵称
                            ArrayList<String> modifyItem = new ArrayList<>();
                            modifyItem.add(ga.groupInfo.getG_id());
                            modifyItem.add(currentUser.getUser_uid());
                            modifyItem.add(GroupChatHelper.getGroupMemberNickname(context, ga.groupInfo.getG_id()));// 自己的群内昵称
                            glist.add(modifyItem);

                            // 服务器返回值
                            return com.selsatec.chat.network.http.HttpApi.removeGroupMembers(
                                    currentUser.getUser_uid(),
                                    GroupChatHelper.getGroupMemberNickname(ga, ga.groupInfo.getG_id()),
                                    ga.groupInfo.getG_id(),
                                    glist);
                        }
                    }
                    else if (operationType == 4/* 群主常规操作：解散群 */) {
                        int DEFAULT_VALUE = GroupInfoActivityV2.DEFAULT_VALUE;
                        if(ga.isOwner())
                            return com.selsatec.chat.network.http.HttpApi.dissolveGroup((String)params[1], (String)params[2], (String)params[3]);
                    }

                    df = new DataFromServer();
                    df.setSuccess(false);
                }
                return df;
            }
        }
    }

    /**
     * Expects the background result as a String code. "1" means success; "2" on a failed notice
     * save or dissolve means the user is no longer owner; anything else, including null, is a
     * plain failure. The message chosen here becomes a toast at the end unless a later step clears
     * it.
     */
    @Override
    public final void onPostExecuteImpl(Object someObject) {
        switch (mode) {
            case 0: {
                GroupInfoActivity ga = (GroupInfoActivity)activity;
                Context context = this.context;

                String result = (String)someObject;
                String info = null;
                // Calling equals on the literal keeps a null result on the failure path instead of
                // throwing.
                boolean isSuccess = "1".equals(result);
                
                if (isSuccess) {
                    info = ga.getResString(R.string.user_info_update_success);
                }
                else {
                    info = ga.getResString(R.string.general_faild);
                }

                if (isSuccess) {
                    if (operationType == 0) {//修改群名称成功
                        ga.groupInfo.setG_name((String) (params[1]));

                        // Records the rename locally as a system message built from the
                        // group_system_rename_format text. It runs after the name field is set, so
                        // the message carries the new name.
                        GroupMessages.saveSystemMessage(ga, ga.groupInfo.getG_id(), ga.groupInfo.getG_name(),
                                LocaleStrings.formatText(ga, "group_system_rename_format", new Object[]{ga.groupInfo.getG_name()}),
                                false, false);// 发一条"群系统消息"
                    }
                    else if (operationType == 1/*修改群内昵称成功*/){
                        ga.groupInfo.setNickname_ingroup((String)params[1]);
                    }
                    else if (operationType == 2/*群公告修改成功*/){
                        ga.groupInfo.setG_notice((String)(params[1]));
                        ga.groupInfo.setG_notice_updateuid(currentUser.getUser_uid());// 最后一次修改群公告的人就是当前用户
                        ga.groupInfo.setG_notice_updatenick(GroupChatHelper.getGroupMemberNickname(context, ga.groupInfo.getG_id()));
                        // Stamps the edit time locally to the minute, using the device's default
                        // time zone.
                        ga.groupInfo.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    }
                    else if(operationType == 4/*解散群*/ || operationType == 3/*退群*/){
                        int DEFAULT_CODE = GroupInfoActivity.DEFAULT_CODE;
                        ChatClient chatClient = MyApplication.sInstance.imManager;
                        // For leave or dissolve, the group's notifications are cancelled first,
                        // then the group is removed from the session manager's list at the index
                        // found for its id.
                        chatClient.notificationHelper.cancelGroupNotification(ga.groupInfo.getG_id());
                        GroupChatHelper groupHelper = chatClient.sessionManager;
                        groupHelper.removeGroup(groupHelper.indexOfGroup(ga.groupInfo.getG_id()));
                    }

                    // 最新的群信息保存到本地群列表中
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(ga.groupInfo);

                    // 界面及时更新
                    ga.updateOwnerViews();
                    // The local save and view refresh above run for every successful operation,
                    // including leave and dissolve after the removal. onDataLoaded then redraws
                    // from the updated groupInfo.
                    ga.onDataLoaded(ga.groupInfo);

                    if(operationType == 4) {/*解散群*/
                        // Result code 2001 tells the calling screen the group was dissolved and
                        // 2002 that the user left. In both cases the screen closes and the toast
                        // text is replaced.
                        ga.setResult(2001);
                        ga.finish();
                        info = "此群已被您成功解散！";
                    }
                    // This if is separate from the one above, but the codes are exclusive, so at
                    // most one of these branches runs.
                    if(operationType == 3) {//群成员主动退出群
                        ga.setResult(2002);// 通知上个界面，此群要在群列表中消失
                        ga.finish();
                        info = "您已退出此群！";
                    }
                    else if (operationType == 2/*保存群公告*/) {
                        String notice = (String)(params[1]);
                        // A notice that StringUtils2.isEmpty(notice, true) reports as empty skips
                        // the dialog and keeps the success toast. Otherwise the dialog replaces
                        // the toast, because info is set to null.
                        if(!StringUtils2.isEmpty(notice, true)){
                            VariantHolder alert = new VariantHolder(ga);
                            AlertParams p = (AlertParams) alert.value;
                            p.title = "通知确认";
                            p.message = "该公告已修改成功，是否通知全部群成员？";
                            // The positive button hands a ResendClickListener the code 4, this
                            // task and the notice text; the negative button gets no listener.
                            alert.setPositiveButton("通知"
                                    , new ResendClickListener(4, this, notice));
                            alert.setNegativeButton(ga.getResString(R.string.general_no), null);
                            alert.showDialog();
                            info = null;
                        }
                    }
                }
                else {
                    if (operationType == 2/*保存群公告*/){
                        // Only notice saves and dissolves get the ownership-lost text for code
                        // "2"; other failures keep the generic failure resource.
                        if ("2".equals(result))
                            info = "您已不是群主，本次修改失败！";
                    }
                    else if (operationType == 4/*解散群*/) {
                        if ("2".equals(result))
                            info = "您已不是群主，本次解散群失败！";
                    }
                }

                // The toast type follows isSuccess, so an ownership-lost message still shows as a
                // warning.
                if(info != null) {
                    ImageUtils.showToast(ga, info, 0,
                            isSuccess ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN);
                }

                break;
            }
            // Mirrors mode 0 with these differences: literal message strings instead of resources,
            // no updateOwnerViews call, a plain non-null, non-empty check on the notice, listener
            // code 6, and no ownership-lost messages on failure.
            default: {
                GroupInfoActivityV2 ga = (GroupInfoActivityV2) activity;
                Context context = this.context;

                String result = (String) someObject;
                String info = null;
                boolean isSuccess = "1".equals(result);

                if (isSuccess) {
                    info = "保存成功";
                } else {
                    info = "操作失败";
                }

                if (isSuccess) {
                    if (operationType == 0) {//修改群名称成功
                        ga.groupInfo.setG_name((String) (params[1]));

                        GroupMessages.saveSystemMessage(ga, ga.groupInfo.getG_id(), ga.groupInfo.getG_name(),
                                LocaleStrings.formatText(ga, "group_system_rename_format", new Object[]{ga.groupInfo.getG_name()}),
                                false, false);// 发一条"群系统消息"
                    } else if (operationType == 1/*修改群内昵称成功*/) {
                        ga.groupInfo.setNickname_ingroup((String) params[1]);
                    } else if (operationType == 2/*群公告修改成功*/) {
                        ga.groupInfo.setG_notice((String) (params[1]));
                        ga.groupInfo.setG_notice_updateuid(currentUser.getUser_uid());// 最后一次修改群公告的人就是当前用户
                        ga.groupInfo.setG_notice_updatenick(GroupChatHelper.getGroupMemberNickname(context, ga.groupInfo.getG_id()));
                        ga.groupInfo.setG_notice_updatetime(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                    } else if (operationType == 4/*解散群*/ || operationType == 3/*退群*/) {
                        int DEFAULT_VALUE = GroupInfoActivityV2.DEFAULT_VALUE;
                        ChatClient chatClient = MyApplication.sInstance.imManager;
                        // Same removal order as mode 0: notifications first, then the group at the
                        // index found for its id.
                        chatClient.notificationHelper.cancelGroupNotification(ga.groupInfo.getG_id());
                        GroupChatHelper groupHelper = chatClient.sessionManager;
                        groupHelper.removeGroup(groupHelper.indexOfGroup(ga.groupInfo.getG_id()));
                    }

                    // 最新的群信息保存到本地群列表中
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(ga.groupInfo);

                    // 界面及时更新
                    ga.onDataLoaded(ga.groupInfo);

                    if (operationType == 4) {/*解散群*/
                        ga.setResult(2001);
                        ga.finish();
                        info = "此群已被您成功解散！";
                    }
                    if (operationType == 3) {//群成员主动退出群
                        ga.setResult(2002);// 通知上个界面，此群要在群列表中消失
                        ga.finish();
                        info = "您已退出此群！";
                    } else if (operationType == 2/*保存群公告*/) {
                        String notice = (String) (params[1]);
                        // A whitespace-only notice passes this check and still opens the dialog.
                        if (notice != null && !notice.isEmpty()) {
                            VariantHolder alert = new VariantHolder(ga);
                            AlertParams p = (AlertParams) alert.value;
                            p.title = "通知确认";
                            p.message = "该公告已修改成功，是否通知全部群成员？";
                            // Same dialog as mode 0, except the listener receives code 6 and the
                            // negative label is a literal.
                            alert.setPositiveButton("通知"
                                    , new ResendClickListener(6, this, notice));
                            alert.setNegativeButton("不通知", null);
                            alert.showDialog();
                            info = null;
                        }
                    }
                }

                // With no failure overrides in this mode, any failed operation shows the generic
                // failure text as a warning.
                if (info != null) {
                    ImageUtils.showToast(ga, info, 0,
                            isSuccess ? WidgetUtils.ToastType.OK : WidgetUtils.ToastType.WARN);
                }
            }
        }
    }
}
