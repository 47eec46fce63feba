/*
 * Runnable that makes one synchronous HttpApi call for a group screen and posts the outcome to the
 * activity's main handler, so the Flutter MethodChannel.Result is answered through that handler.
 * The operation code picks the call: 0 removes a member, 1 renames the group, 2 sets the current
 * user's nickname in the group, and any other value updates the group notice. value carries the
 * member uid, name, nickname or notice. Every branch takes the current user from the application's
 * IM manager and the group id from the activity.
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

public final class GroupInfoTask implements Runnable {
  public final int operation;
  public final GroupInfoFlutterActivity activity;
  public final String value;
  public final MethodChannel.Result result;

  public GroupInfoTask(GroupInfoFlutterActivity activity, String value, MethodChannel.Result result, int operation) {
    this.operation = operation;
    this.activity = activity;
    this.value = value;
    this.result = result;
  }

  @Override
  public final void run() {
    // Each branch catches any Exception, logs it, and posts ErrorResultRunnable with a code that
    // differs per branch (14, 5, 12 or 9).
    switch (this.operation) {
      case 0:
        {
          String memberUid = this.value;
          MethodChannel.Result result = this.result;
          GroupInfoFlutterActivity activity = this.activity;
          Handler mainHandler = activity.mainHandler;
          try {
            // The removal list holds one entry, [groupId, memberUid, ""], so each task removes
            // exactly one member.
            ArrayList uidList = new ArrayList<>();
            ArrayList memberInfo = new ArrayList<>();
            memberInfo.add(activity.groupId);
            memberInfo.add(memberUid);
            memberInfo.add("");
            uidList.add(memberInfo);
            // The request names the acting user both by uid and by their nickname in this group.
            DataFromServer server = HttpApi.removeGroupMembers(MyApplication.sInstance.imManager.currentUser.getUser_uid(),
                GroupChatHelper.getGroupMemberNickname(activity, activity.groupId), activity.groupId, uidList);
            mainHandler.post(new GroupMemberResultNotifier(server, result, 1));
          } catch (Exception e) {
            Log.e("GroupInfoFlutterAct", "deleteMember failed", e);
            mainHandler.post(new ErrorResultRunnable(result, e, 14));
          }
          return;
        }
      case 1:
        {
          String groupName = this.value;
          MethodChannel.Result result = this.result;
          GroupInfoFlutterActivity activity = this.activity;
          Handler mainHandler = activity.mainHandler;
          try {
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            DataFromServer server = HttpApi.updateGroupName(groupName, activity.groupId, me.getUser_uid(),
                GroupChatHelper.getGroupMemberNickname(activity, activity.groupId));
            // The kind passed is 0 here, 2 for the nickname and 1 for the notice, so these kinds
            // don't follow the operation numbers.
            mainHandler.post(new GroupInfoUpdateRunnable(activity, server, groupName, result, 0));
          } catch (Exception e) {
            Log.e("GroupInfoFlutterAct", "setGroupName failed", e);
            mainHandler.post(new ErrorResultRunnable(result, e, 5));
          }
          return;
        }
      case 2:
        {
          String nickname = this.value;
          MethodChannel.Result result = this.result;
          GroupInfoFlutterActivity activity = this.activity;
          Handler mainHandler = activity.mainHandler;
          try {
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            DataFromServer server = HttpApi.updateNicknameInGroup(nickname, activity.groupId, me.getUser_uid());
            mainHandler.post(new GroupInfoUpdateRunnable(activity, server, nickname, result, 2));
          } catch (Exception e) {
            Log.e("GroupInfoFlutterAct", "setMyNickname failed", e);
            mainHandler.post(new ErrorResultRunnable(result, e, 12));
          }
          return;
        }
      default:
        {
          String notice = this.value;
          MethodChannel.Result result = this.result;
          GroupInfoFlutterActivity activity = this.activity;
          Handler mainHandler = activity.mainHandler;
          try {
            // Argument order differs from the other calls: notice, then user uid, then group id.
            DataFromServer server = HttpApi.updateGroupNotice(notice, MyApplication.sInstance.imManager.currentUser.getUser_uid(),
                activity.groupId);
            mainHandler.post(new GroupInfoUpdateRunnable(activity, server, notice, result, 1));
          } catch (Exception e) {
            Log.e("GroupInfoFlutterAct", "setGroupNotice failed", e);
            mainHandler.post(new ErrorResultRunnable(result, e, 9));
          }
          return;
        }
    }
  }
}
