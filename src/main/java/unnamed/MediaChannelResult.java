/*
 * Flutter method-channel result handler for GroupMediaFlutterActivity. Instead of calling finish
 * directly, it posts finish to the activity's mainHandler, so the close runs on that handler's
 * thread.
 */
package unnamed;

import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Every outcome except a success of Boolean true closes the activity on its main handler.
 */
public final class MediaChannelResult implements MethodChannel.Result {
    public final GroupMediaFlutterActivity activity;

    public MediaChannelResult(GroupMediaFlutterActivity a) {
        this.activity = a;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        activity.mainHandler.post(this.activity::finish);
    }

    @Override
    public final void notImplemented() {
        activity.mainHandler.post(this.activity::finish);
    }

    @Override
    public final void success(Object result) {
        // A null result, Boolean.FALSE, or a non-Boolean result such as a String also closes the
        // screen.
        if (!(result instanceof Boolean && (Boolean)result)) {
            activity.mainHandler.post(this.activity::finish);
        }
    }
}
