package unnamed;

import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Closes the activity on its main thread for every Flutter reply except Boolean true, as
 * the answer to "onBackPressed".
 */
public final class ChatInfoResult implements MethodChannel.Result {
    public final ChatInfoFlutterActivity activity;

    public ChatInfoResult(ChatInfoFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        this.activity.mainHandler.post(this.activity::finish);
    }

    @Override
    public final void notImplemented() {
        this.activity.mainHandler.post(this.activity::finish);
    }

    @Override
    public final void success(Object value) {
        // Only a Boolean true is ignored; false, null or any other value posts kind 0.
        if (!(value instanceof Boolean) || !(boolean) (Boolean) value) this.activity.mainHandler.post(this.activity::finish);
    }
}
