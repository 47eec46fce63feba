package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * Answers the create-group screen's channel ("com.selsatec.chat/creategroup"), on the activity's
 * executor: "getFriends" gives the friends to pick from (UiTaskRunnable 2); "createGroup"
 * {memberUids: [uid]} creates the group with the picked friends and, once created, opens its chat
 * and closes the screen (CallbackTask 17, then 18).
 */
public final class CreateGroupMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final CreateGroupFlutterActivity activity;

    public CreateGroupMethodHandler(CreateGroupFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getFriends":
                activity.executor.execute(new UiTaskRunnable(2, activity, result));
                return;
            case "createGroup": {
                ArrayList memberUids = call.argument("memberUids");
                activity.executor.execute(new CallbackTask(activity, 17, memberUids == null ? new ArrayList() : memberUids, result));
                return;
            }
            default:
                result.notImplemented();
        }
    }
}
