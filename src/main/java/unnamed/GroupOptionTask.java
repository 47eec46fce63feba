/*
 * Runnable that sends one group setting change to the server for a GroupInfoFlutterActivity and
 * reports the outcome through the activity's main handler. Kind 0 updates the no-add-friend flag
 * and every other kind updates mute-all. Each wraps the server reply in a GroupSettingRunnable, or
 * an exception in an ErrorResultRunnable, and this class never calls the result itself.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

public final class GroupOptionTask implements Runnable {
    public final int kind;
    public final GroupInfoFlutterActivity activity;
    public final boolean enabled;
    public final MethodChannel.Result result;

    public GroupOptionTask(GroupInfoFlutterActivity activity, boolean enabled, MethodChannel.Result result, int i) {
        this.kind = i;
        this.activity = activity;
        this.enabled = enabled;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The API takes the flag as 1 or 0, and the boolean is rebuilt from it when the
                // reply is posted.
                int enabledFlag = this.enabled ? 1 : 0;
                MethodChannel.Result result = this.result;
                GroupInfoFlutterActivity groupInfoFlutterActivity = this.activity;
                Handler handler = groupInfoFlutterActivity.mainHandler;
                try {
                    // If there is no current user, getUser_uid() throws inside the try, so it is
                    // reported through the error path rather than escaping.
                    DataFromServer server = HttpApi.submitNoAddFriend(enabledFlag, MyApplication.sInstance.imManager.currentUser.getUser_uid(), groupInfoFlutterActivity.groupId);
                    // Tagged 0 here and 1 in the mute branch, so the posted runnable knows which
                    // setting it is handling.
                    handler.post(new GroupSettingRunnable(groupInfoFlutterActivity, server, enabledFlag != 0, result, 0));
                } catch (Exception e) {
                    Log.e("GroupInfoFlutterAct", "setNoAddFriend failed", e);
                    handler.post(new ErrorResultRunnable(result, e, 7));
                }
                return;
            // Covers every kind other than 0, including negatives.
            default:
                boolean z2 = this.enabled;
                MethodChannel.Result result2 = this.result;
                GroupInfoFlutterActivity groupInfoFlutterActivity2 = this.activity;
                Handler handler2 = groupInfoFlutterActivity2.mainHandler;
                try {
                    // Unlike the branch above, this one passes the boolean straight through.
                    DataFromServer server2 = HttpApi.setGroupMuteAll(MyApplication.sInstance.imManager.currentUser.getUser_uid(), groupInfoFlutterActivity2.groupId, z2);
                    handler2.post(new GroupSettingRunnable(groupInfoFlutterActivity2, server2, z2, result2, 1));
                } catch (Exception e) {
                    Log.e("GroupInfoFlutterAct", "setGroupMuteAll failed", e);
                    handler2.post(new ErrorResultRunnable(result2, e, 11));
                }
                return;
        }
    }
}
