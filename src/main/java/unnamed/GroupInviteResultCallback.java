/*
 * Handles the Dart side's reply to a method channel call on behalf of the group invite screen.
 */
package unnamed;

import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Every outcome except a success of Boolean true closes the activity on its main handler.
 */
public final class GroupInviteResultCallback implements MethodChannel.Result {
    public final GroupInviteFlutterActivity activity;

    public GroupInviteResultCallback(GroupInviteFlutterActivity activity) {
        this.activity = activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        // Posting finish to mainHandler runs it later on that handler's thread, not inside the
        // channel callback itself.
        this.activity.mainHandler.post(this.activity::finish);
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void notImplemented() {
        this.activity.mainHandler.post(this.activity::finish);
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void success(Object result) {
        // Worked cases: Boolean true keeps the screen open, while false, null, the string "true"
        // or any other non-Boolean all finish it.
        if (!(result instanceof Boolean) || !((Boolean) result).booleanValue()) {
            this.activity.mainHandler.post(this.activity::finish);
        }
    }
}
