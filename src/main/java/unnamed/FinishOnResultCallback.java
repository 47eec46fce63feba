/*
 * Method-channel reply handler that finishes the given Flutter activity unless the reply is a
 * success carrying Boolean true.
 */
package unnamed;

import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class FinishOnResultCallback implements MethodChannel.Result {
    public final ForwardTargetFlutterActivity activity;

    public FinishOnResultCallback(ForwardTargetFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void success(Object result) {
        boolean accepted;
        // A null or non-Boolean success result counts as false and so also finishes the activity.
        if (result instanceof Boolean) {
            accepted = ((Boolean) result).booleanValue();
        } else {
            accepted = false;
        }

        if (!accepted) {
            this.activity.finish();
        }

    }

    @Override
    public final void error(String errorCode, String s, Object errorDetails) {
        this.activity.finish();
    }

    @Override
    public final void notImplemented() {
        this.activity.finish();
    }
}
