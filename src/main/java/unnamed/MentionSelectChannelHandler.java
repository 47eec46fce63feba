package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the @-member picker's channel ("com.selsatec.chat/mentionselect") for the group the
 * screen was opened with. "loadGroupMembers" gives the group's members from the executor
 * (TaskRunnable6 8). "selectMember" {userId, nickname} returns the pick to the chat screen
 * (at_user_id, at_user_name, and extra_obj: whether the "@" is still to be typed in, as the
 * screen was asked with __needInsertAt__) and closes the picker.
 */
public final class MentionSelectChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final MentionSelectFlutterActivity activity;

    public MentionSelectChannelHandler(MentionSelectFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "loadGroupMembers":
                activity.executor.execute(new TaskRunnable6(8, activity, result));
                return;
            case "selectMember": {
                Intent data = new Intent();
                data.putExtra("at_user_id", (String) call.argument("userId"));
                data.putExtra("at_user_name", (String) call.argument("nickname"));
                data.putExtra("extra_obj", activity.needInsertAt);
                activity.setResult(Activity.RESULT_OK, data);
                result.success(null);
                activity.finish();
                return;
            }
            default:
                result.notImplemented();
        }
    }
}
