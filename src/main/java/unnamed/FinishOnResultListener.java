/*
 * Flutter MethodChannel result handler that finishes the given activity unless the Dart side
 * answers with Boolean true.
 */
package unnamed;

import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class FinishOnResultListener implements MethodChannel.Result {
    public final MentionSelectFlutterActivity activity;

    public FinishOnResultListener(MentionSelectFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object result) {
        boolean booleanValue = false;
        // A null or non-Boolean result leaves booleanValue false, so the activity finishes.
        if (result instanceof Boolean) {
            booleanValue = ((Boolean) result).booleanValue();
        }
        if (!booleanValue) {
            this.activity.finish();
        }
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        // Errors and unimplemented methods also finish, so only an explicit true keeps the screen
        // open.
        this.activity.finish();
    }

    @Override
    public final void notImplemented() {
        this.activity.finish();
    }
}
