package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.AddFriendFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the add-friend screen's channel ("com.selsatec.chat/addfriend"). Both calls run on the
 * activity's executor and are answered by their task on the main thread: "searchUser" {query: an
 * e-mail or a phone number} gives the user found (CallbackTask 4), "sendFriendRequest" {friendUid,
 * message} sends the request over IM and answers whether it went out (MultiTaskRunnable3 0).
 */
public final class AddFriendMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final AddFriendFlutterActivity activity;

    public AddFriendMethodHandler(AddFriendFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "searchUser": {
                String query = call.argument("query");
                activity.executor.execute(new CallbackTask(activity, 4, query, result));
                return;
            }
            case "sendFriendRequest": {
                String friendUid = call.argument("friendUid");
                String message = call.argument("message");
                activity.executor.execute(new MultiTaskRunnable3(activity, friendUid, message, result, 0));
                return;
            }
            default:
                result.notImplemented();
        }
    }
}
