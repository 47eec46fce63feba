/*
 * Answers Flutter method-channel calls from the group-invite screen and supplies that activity as
 * a context. Sharing and closing are replied to at once. Fetching QR info, forwarding and joining
 * are queued on the activity's executor, and saving to the gallery runs on a new thread; each of
 * these hands the channel result to a GroupInviteRunnable. Unknown method names get
 * notImplemented.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.Executor;

public final class GroupInviteMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final GroupInviteFlutterActivity activity;


    public GroupInviteMethodHandler(GroupInviteFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        int code = GroupInviteFlutterActivity.DEFAULT_CODE;
        GroupInviteFlutterActivity activity = this.activity;
        activity.getClass();
        // The returned context is the activity itself.
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        GroupInviteFlutterActivity activity = this.activity;
        Executor executor = activity.executor;
        String method = call.method;
        switch(method) {
            case "shareQR": {
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                String title = "";
                // A missing group or group name leaves the title empty, so the share text is still
                // built.
                if(activity.groupEntity != null) {
                    String name = activity.groupEntity.getG_name();
                    if(name != null) {
                        title = name;
                    }
                }

                intent.putExtra("android.intent.extra.TEXT", "邀请你加入群聊「" + title + "」");
                activity.startActivity(Intent.createChooser(intent, "分享群二维码"));
                // The reply does not wait for the user to pick a target in the chooser.
                result.success(null);
                return;
            }
            case "getGroupQRInfo": {
                // The result goes to the runnable, so this branch does not reply; the integer
                // picks the runnable's action.
                executor.execute(new GroupInviteRunnable(activity, result, 2));
                return;
            }
            case "forwardQR": {
                executor.execute(new GroupInviteRunnable(activity, result, 1));
                return;
            }
            case "joinGroup": {
                executor.execute(new GroupInviteRunnable(activity, result, 3));
                return;
            }
            case "saveToGallery": {
                // Unlike the other deferred calls, saving starts its own Thread instead of using
                // the executor.
                new Thread(new GroupInviteRunnable(activity, result, 0)).start();
                return;
            }
            case "close": {
                // The close work is posted to mainHandler, and the channel is answered without
                // waiting for it to run.
                activity.mainHandler.post(new DispatchRunnable4(activity, 10));
                result.success(null);
                return;
            }
            default: {
                result.notImplemented();
                return;
            }
        }
    }
}
