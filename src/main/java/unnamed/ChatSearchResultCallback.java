/*
 * Flutter method-channel result that decides whether the chat search activity stays open after a
 * call.
 */
package unnamed;

import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Every outcome except a success of Boolean true closes the activity on its main handler.
 */
public final class ChatSearchResultCallback implements MethodChannel.Result
    {
        public final ChatSearchFlutterActivity activity;
        public ChatSearchResultCallback(ChatSearchFlutterActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void notImplemented() {
            // finish is posted to mainHandler rather than called here, so it runs on that
            // handler's thread whichever thread delivers the result.
            this.activity.mainHandler.post(this.activity::finish);
        }

        @Override
        public final void error(String errorCode, String errorMessage, Object errorDetails) {
            this.activity.mainHandler.post(this.activity::finish);
        }

        @Override
        public final void success(Object result) {
            // instanceof also rejects null, so success(null) or a String such as "ok" closes the
            // activity too.
            if(result instanceof Boolean && ((Boolean)result).booleanValue()) {
                return;
            }

            this.activity.mainHandler.post(this.activity::finish);
        }
    }
