package unnamed;

import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Forwards Flutter replies to the activity's main thread as ChatInfoResultRunnable kinds 0, 1 or
 * 2.
 */
public final class ChatInfoResult implements MethodChannel.Result {
    public final ChatInfoFlutterActivity activity;

    public ChatInfoResult(ChatInfoFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        this.activity.mainHandler.post(new ChatInfoResultRunnable(this, 1));
    }

    @Override
    public final void notImplemented() {
        this.activity.mainHandler.post(new ChatInfoResultRunnable(this, 2));
    }

    @Override
    public final void success(Object value) {
        // Only a Boolean true is ignored; false, null or any other value posts kind 0.
        if (!(value instanceof Boolean) || !(boolean) (Boolean) value) this.activity.mainHandler.post(new ChatInfoResultRunnable(this, 0));
    }
}
