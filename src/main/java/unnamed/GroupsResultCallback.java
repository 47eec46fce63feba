/*
 * Handles the reply to a Flutter method channel call by finishing the groups activity unless the
 * reply is Boolean true; errors, unimplemented methods and any non-Boolean or false result all
 * close it.
 */
package unnamed;

import com.selsatec.chat.logic.main.GroupsFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class GroupsResultCallback implements MethodChannel.Result {
    public final GroupsFlutterActivity activity;

    public GroupsResultCallback(GroupsFlutterActivity activity) {
        this.activity = activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        this.activity.finish();
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void notImplemented() {
        this.activity.finish();
    }

    @Override // io.flutter.plugin.common.MethodChannel.Result
    public final void success(Object result) {
        // A null or non-Boolean result counts as false, so the activity finishes.
        if (!(result instanceof Boolean ? ((Boolean) result).booleanValue() : false)) {
            this.activity.finish();
        }
    }
}
