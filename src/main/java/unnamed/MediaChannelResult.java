package unnamed;

import com.selsatec.chat.logic.main.GroupMediaFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Reports Flutter call outcomes by posting to the main handler: code 0 for a success that is not
 * true, 1 for not implemented, 2 for an error.
 */
public final class MediaChannelResult implements MethodChannel.Result {
    public final GroupMediaFlutterActivity activity;

    public MediaChannelResult(GroupMediaFlutterActivity a) {
        this.activity = a;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        activity.mainHandler.post(new MediaChannelResultRunnable(this, 2));
    }

    @Override
    public final void notImplemented() {
        activity.mainHandler.post(new MediaChannelResultRunnable(this, 1));
    }

    @Override
    public final void success(Object result) {
        // A Boolean true posts nothing; any other value posts code 0, null included.
        if (!(result instanceof Boolean && (Boolean)result)) {
            activity.mainHandler.post(new MediaChannelResultRunnable(this, 0));
        }
    }
}
