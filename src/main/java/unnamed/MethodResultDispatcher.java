/*
 * Handles the reply to a Flutter method-channel call for a MemberSelectFlutterActivity. Unless the
 * reply is a success carrying Boolean true, it posts a FinishTask to the activity's mainHandler:
 * code 0 for any other success, 1 for an error, 2 for not implemented.
 */
package unnamed;

import com.selsatec.chat.logic.main.MemberSelectFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class MethodResultDispatcher implements MethodChannel.Result {
    public final MemberSelectFlutterActivity activity;

    public MethodResultDispatcher(MemberSelectFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object result) {
        // A null result or any non-Boolean value also counts as not true and posts code 0; only
        // Boolean.TRUE posts nothing.
        if (!(result instanceof Boolean) || !((Boolean) result).booleanValue()) {
            this.activity.mainHandler.post(new FinishTask(this, 0));
        }
    }

    @Override
    public final void error(String code, String msg, Object details) {
        this.activity.mainHandler.post(new FinishTask(this, 1));
    }

    @Override
    public final void notImplemented() {
        this.activity.mainHandler.post(new FinishTask(this, 2));
    }
}
