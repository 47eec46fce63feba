/*
 * Sets a member's admin flag in a group through a synchronous HttpApi call and answers a Flutter
 * result on the activity's main handler. The server reply and any failure are both wrapped in
 * runnables posted to mainHandler, so result is answered on the handler's thread whichever thread
 * runs this task.
 */
package unnamed;

import android.os.Handler;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.GroupInfoFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

public final class SetGroupAdminTask implements Runnable {
    public final GroupInfoFlutterActivity activity;
    public final String groupId;
    public final String memberId;
    public final boolean isAdmin;
    public final MethodChannel.Result result;

    public SetGroupAdminTask(GroupInfoFlutterActivity activity, String groupId, String memberId, boolean isAdmin, MethodChannel.Result result) {
        this.activity = activity;
        this.groupId = groupId;
        this.memberId = memberId;
        this.isAdmin = isAdmin;
        this.result = result;
    }

    @Override
    public final void run() {
        String tag = groupId;
        String tag2 = memberId;
        boolean bl = isAdmin;
        MethodChannel.Result result2 = result;
        GroupInfoFlutterActivity groupInfoFlutterActivity = this.activity;
        Handler handler = groupInfoFlutterActivity.mainHandler;
        try {
            // Passes the current user's uid, the activity's groupId, then this task's groupId and
            // memberId fields in that order, and isAdmin.
            DataFromServer dataFromServer = HttpApi.setGroupAdmin(MyApplication.sInstance.imManager.currentUser.getUser_uid(), groupInfoFlutterActivity.groupId, tag, tag2, bl);
            Runnable runnable = new GroupMemberResultNotifier(dataFromServer, result2, 0);
            handler.post(runnable);
        }
        catch (Exception exception) {
            Log.e("GroupInfoFlutterAct", "setGroupAdmin failed", exception);
            Runnable runnable = new ErrorResultRunnable(result2, exception, 10);
            handler.post(runnable);
        }
    }
}
