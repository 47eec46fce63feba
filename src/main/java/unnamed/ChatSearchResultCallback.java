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
            ChatSearchFlutterActivity activity = this.activity;
            Runnable runnable = this.activity::finish;

            activity.mainHandler.post(runnable);
        }

        @Override
        public final void error(String errorCode, String errorMessage, Object errorDetails) {
            ChatSearchFlutterActivity activity = this.activity;
            Runnable runnable = this.activity::finish;
            activity.mainHandler.post(runnable);
        }

        @Override
        public final void success(Object obj) {
            // Null, false or a non-Boolean value still takes the posting path below.
            if(obj instanceof Boolean && ((Boolean)obj).booleanValue()) {
                return;
            }

            ChatSearchFlutterActivity activity = this.activity;
            activity.mainHandler.post(this.activity::finish);
        }
    }
