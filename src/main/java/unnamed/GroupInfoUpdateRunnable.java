/*
 * Finishes a group edit requested from a Flutter screen once the server response is in. The type
 * picks the field: 0 is the group name, 1 the notice, and any other value the member's nickname in
 * the group. On success it updates the activity's groupEntity, hands that entity to the session
 * manager and answers the MethodChannel result with success(null). Otherwise it answers with error
 * code "FAILED" and a message naming the field.
 */
package unnamed;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

public final class GroupInfoUpdateRunnable implements Runnable {
    public final int type;
    public final String value;
    public final GroupInfoFlutterActivity activity;
    public final MethodChannel.Result result;
    public final DataFromServer response;

    /**
     * i selects the update kind handled in run, and str is the new value stored on success.
     */
    public GroupInfoUpdateRunnable(GroupInfoFlutterActivity groupInfoFlutterActivity, DataFromServer dataFromServer, String str, MethodChannel.Result result, int i) {
        this.type = i;
        this.activity = groupInfoFlutterActivity;
        this.response = dataFromServer;
        this.value = str;
        this.result = result;
    }

    @Override
    public final void run() {
        int type = this.type;
        String value = this.value;
        GroupInfoFlutterActivity activity = this.activity;
        MethodChannel.Result result = this.result;
        DataFromServer response = this.response;
        switch (type) {
            case 0: {
                // Group name update
                String returnValue = response.getReturnValue() == null ? null : String.valueOf(response.getReturnValue());
                // Success needs the server's success flag and a return value whose string form is
                // exactly "1". For example, Integer 1 gives "1" and passes, while 0, null or
                // Double 1.0 (giving "1.0") fail.
                if (response.isSuccess() && "1".equals(returnValue)) {
                    GroupEntity groupEntity = activity.groupEntity;
                    Object[] formatArgs = new Object[]{value};
                    // The entity is changed before the system message is saved and before
                    // updateGroup, so the session manager receives the new name.
                    groupEntity.setG_name(value);
                    // Records a local system message for the group, built from the
                    // "group_system_rename_format" string with the new name as its argument.
                    GroupMessages.saveSystemMessage(activity, activity.groupId, value,
                            LocaleStrings.formatText(activity, "group_system_rename_format", formatArgs), false, false);
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupEntity);
                    result.success(null);
                } else {
                    result.error("FAILED", "Failed to update group name", null);
                }
                return;
            }
            case 1: {
                // Group notice update
                String returnValue = response != null && response.getReturnValue() != null ? String.valueOf(response.getReturnValue()) : null;
                // A null response falls through to the error branch here instead of throwing.
                if (response != null && response.isSuccess() && "1".equals(returnValue)) {
                    activity.groupEntity.setG_notice(value);
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupEntity);
                    result.success(null);
                } else {
                    result.error("FAILED", "Failed to update notice", null);
                }
                return;
            }
            default: {
                // Nickname in group update
                if (response != null && response.isSuccess()) {
                    activity.groupEntity.setNickname_ingroup(value);
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(activity.groupEntity);
                    result.success(null);
                } else {
                    result.error("FAILED", "Failed to update nickname", null);
                }
                return;
            }
        }
    }
}
