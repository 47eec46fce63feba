/*
 * Finishes a Flutter method-channel call once the server has answered a request to leave a group
 * (kind 0) or disband it (any other kind). On success, both paths delete the group's local chat
 * history, remove the group from the session manager, reply success on the channel, set the
 * activity result and close the screen. On failure, they reply with an error coded "FAILED".
 */
package unnamed;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

/**
 * 退出或解散群组的公共Runnable
 */
public final class GroupExitRunnable implements Runnable {
    
    public final int kind;
    public final GroupInfoFlutterActivity activity;
    public final DataFromServer server;
    public final MethodChannel.Result result;
    
    public GroupExitRunnable(GroupInfoFlutterActivity act, 
                            DataFromServer resp, 
                            MethodChannel.Result res, 
                            int k) {
        kind = k;
        activity = act;
        server = resp;
        result = res;
    }
    
    @Override
    public void run() {
        // Kind 0 means leaving the group, and every other value means disbanding it.
        switch (kind) {
            case 0:
                // 退出群组
                if (server.isSuccess()) {
                    MyApplication.sInstance.imManager.chatHistory.deleteMessagesOfUid(activity, activity.groupId);
                    GroupChatHelper groups = MyApplication.sInstance.imManager.sessionManager;
                    // The group's position is looked up by id and then passed to removeGroup.
                    groups.removeGroup(groups.indexOfGroup(activity.groupId));
                    result.success(null);
                    // -1 is Activity.RESULT_OK, which tells the caller the group is gone.
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    result.error("FAILED", "Failed to exit group", null);
                }
                break;
            default:
                // 解散群组
                Object codeObj = server.getReturnValue();
                // The return value is turned into a string, so a numeric or a string code compares
                // the same way. For example, Integer 1 becomes "1". A missing value stays null.
                String code = codeObj == null ? null : String.valueOf(codeObj);
                // Disbanding needs both a successful response and code "1". Code "2" gets the
                // owner-only message, and any other code, including null, gets the generic one.
                // The code is passed on as the error details.
                if (server.isSuccess() && "1".equals(code)) {
                    MyApplication.sInstance.imManager.chatHistory.deleteMessagesOfUid(activity, activity.groupId);
                    GroupChatHelper groupsProvider = MyApplication.sInstance.imManager.sessionManager;
                    groupsProvider.removeGroup(groupsProvider.indexOfGroup(activity.groupId));
                    result.success(null);
                    activity.setResult(-1);
                    activity.finish();
                } else {
                    String msg = "2".equals(code) 
                        ? "Only the group owner can disband this group" 
                        : "Failed to dismiss group";
                    result.error("FAILED", msg, code);
                }
                break;
        }
    }
}
