/*
 * Finishes a Flutter method call once the server has answered a group setting change. Acting on
 * kind, it checks the server response, updates the activity's group entity on success, and replies
 * to the pending MethodChannel result exactly once per run, either with success and null or with
 * an error coded FAILED that carries the returned value.
 */
package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

public final class GroupSettingRunnable implements Runnable {
    // 0: "no add friend" setting, otherwise group mute
    public final int kind;
    public final GroupInfoFlutterActivity activity;
    public final DataFromServer response;
    public final boolean enabled;
    public final MethodChannel.Result result;


    public GroupSettingRunnable(GroupInfoFlutterActivity groupInfoFlutterActivity, DataFromServer dataFromServer, boolean z, MethodChannel.Result result, int i) {
        this.kind = i;
        this.activity = groupInfoFlutterActivity;
        this.response = dataFromServer;
        this.enabled = z;
        this.result = result;
    }


    @Override // java.lang.Runnable
    public final void run() {
        String nullableObj2;
        switch (this.kind) {
            case 0:
                int i = GroupInfoFlutterActivity.DEFAULT_CODE;
                this.activity.getClass();
                // Here the return value is trimmed, so " 1" counts as accepted; the mute branch
                // compares it untrimmed.
                String nullableObj3 = (this.response == null || this.response.getReturnValue() == null) ? null : this.response.getReturnValue().toString().trim();
                // Accepted only when the response exists, reports success and its return value is
                // exactly "1"; a successful response with any other value still fails.
                if (this.response != null && this.response.isSuccess() && "1".equals(nullableObj3)) {
                    // The flag is stored as "1" or "0" according to enabled.
                    this.activity.groupEntity.setG_no_add_friend(this.enabled ? "1" : "0");
                    this.result.success(null);
                    return;
                } else {
                    // The log gives both the success flag and the return value, since either one
                    // can cause the rejection.
                    Log.w("GroupInfoFlutterAct", "setNoAddFriend rejected, success=" + (this.response != null && this.response.isSuccess()) + ", ret=" + nullableObj3);
                    this.result.error("FAILED", "Failed to update setting ret=" + nullableObj3, nullableObj3);
                    return;
                }
            default:
                int i2 = GroupInfoFlutterActivity.DEFAULT_CODE;
                this.activity.getClass();
                if (this.response == null || this.response.getReturnValue() == null) {
                    nullableObj2 = null;
                } else {
                    nullableObj2 = this.response.getReturnValue().toString();
                }
                if (this.response != null && this.response.isSuccess() && "1".equals(nullableObj2)) {
                    // After the entity's mute state changes, the session manager is given the
                    // updated group.
                    GroupMuteHelper.setMuted(this.activity, this.activity.groupEntity, this.enabled);
                    MyApplication.sInstance.imManager.sessionManager.updateGroup(this.activity.groupEntity);
                    this.result.success(null);
                    return;
                } else {
                    this.result.error("FAILED", "Failed to update group mute", nullableObj2);
                    return;
                }
        }
    }
}
