/*
 * Runnable that makes a group-leaving request for a GroupInfoFlutterActivity and answers a Flutter
 * MethodChannel.Result. Action 0 dissolves the whole group, and any other action removes only the
 * current user. Either way the server response, or the exception, is wrapped in a runnable and
 * posted to the activity's mainHandler. The MethodChannel result is therefore answered on that
 * handler's thread, not on the thread running this task.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class GroupTask implements Runnable {
    public final int action;
    public final GroupInfoFlutterActivity activity;
    public final MethodChannel.Result result;

    public GroupTask(GroupInfoFlutterActivity groupInfoFlutterActivity, MethodChannel.Result result, int action) {
        this.action = action;
        this.activity = groupInfoFlutterActivity;
        this.result = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DataFromServer response;
        int action = this.action;
        MethodChannel.Result result = this.result;
        GroupInfoFlutterActivity groupInfoFlutterActivity = this.activity;
        switch (action) {
            case 0:
                Handler handler = groupInfoFlutterActivity.mainHandler;
                try {
                    // The request is sent with the current user's uid, the nickname shown for the
                    // user in this group and the group id. Any exception, including a
                    // NullPointerException from a missing user or group entity, goes to the catch
                    // block.
                    response = HttpApi.dissolveGroup(MyApplication.sInstance.imManager.currentUser.getUser_uid(), GroupChatHelper.getDisplayNickname(groupInfoFlutterActivity, groupInfoFlutterActivity.groupEntity.getNickname_ingroup()), groupInfoFlutterActivity.groupId);
                    // Mode 1 marks the response as coming from a dissolve, and the exit branch
                    // passes mode 0 for the same runnable.
                    handler.post(new GroupExitRunnable(groupInfoFlutterActivity, response, result, 1));
                    return;
                } catch (Exception e) {
                    Log.e("GroupInfoFlutterAct", "dismissGroup failed", e);
                    // Error code 8 identifies a dissolve failure, and the exit branch uses 6.
                    handler.post(new ErrorResultRunnable(result, e, 8));
                    return;
                }
            default:
                Handler mainHandler = groupInfoFlutterActivity.mainHandler;
                try {
                    UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
                    // Each entry of members is a row of group id, user uid and in-group nickname,
                    // and this request holds a single row for the current user.
                    ArrayList members = new ArrayList();
                    ArrayList member = new ArrayList();
                    member.add(groupInfoFlutterActivity.groupId);
                    member.add(currentUser.getUser_uid());
                    member.add(GroupChatHelper.getGroupMemberNickname(groupInfoFlutterActivity, groupInfoFlutterActivity.groupId));
                    members.add(member);
                    // The nickname is looked up a second time here, in the same way as for the
                    // member row.
                    response = HttpApi.removeGroupMembers(currentUser.getUser_uid(), GroupChatHelper.getGroupMemberNickname(groupInfoFlutterActivity, groupInfoFlutterActivity.groupId), groupInfoFlutterActivity.groupId, members);
                    mainHandler.post(new GroupExitRunnable(groupInfoFlutterActivity, response, result, 0));
                    return;
                } catch (Exception e2) {
                    Log.e("GroupInfoFlutterAct", "exitGroup failed", e2);
                    mainHandler.post(new ErrorResultRunnable(result, e2, 6));
                    return;
                }
        }
    }
}
