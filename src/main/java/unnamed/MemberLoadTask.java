/*
 * Runnable for the member-select screen that does one of two jobs, chosen by mode. Mode 0 builds
 * the friend list and posts a reply map with "title" and "friends" through the activity's main
 * handler, or posts the caught exception through the same handler. Any other mode finishes the
 * activity with result -1 and completes the Flutter channel call with null.
 */
package unnamed;

import android.os.Handler;

import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;

public final class MemberLoadTask implements Runnable {
    public final int mode;
    public final MemberSelectFlutterActivity activity;
    public final MethodChannel.Result result;

    public MemberLoadTask(MemberSelectFlutterActivity activity, MethodChannel.Result result, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                Handler handler = activity.mainHandler;
                MethodChannel.Result result = this.result;

                try {
                    ArrayList friendList = activity.buildFriendListForInvite();
                    HashMap<String, Object> data = new HashMap<>();
                    String title;
                    // A usedFor value of 2 gives the transfer-group-owner title, and any other
                    // value gives the invite-members title.
                    if (activity.usedFor == 2) {
                        title = "转让群主";
                    } else {
                        title = "邀请成员";
                    }
                    data.put("title", title);
                    data.put("friends", friendList);
                    // The reply goes through the handler so the channel result is answered on that
                    // handler's thread, not on the thread running this task.
                    handler.post(new ReplyRunnable(result, data, 20));
                } catch (Exception e) {
                    Exception ex = e;
                    // A failure while building the list is posted through the same handler, so the
                    // channel call is still completed.
                    handler.post(new ErrorResultRunnable(result, ex, 24));
                }
                break;
            }
            default:
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1);
                activity.finish();
                result.success(null);
        }
    }
}
