package unnamed;

import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

/**
 * Every outcome except a success of Boolean true posts a ChatSearchResultRunnable to the main
 * handler. Codes are 0 for notImplemented, 1 for other success values and 2 for error.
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
            Runnable runnable = new ChatSearchResultRunnable(this, 0);

            activity.mainHandler.post(runnable);
        }

        @Override
        public final void error(String errorCode, String errorMessage, Object errorDetails) {
            ChatSearchFlutterActivity activity = this.activity;
            Runnable runnable = new ChatSearchResultRunnable(this, 2);
            activity.mainHandler.post(runnable);
        }

        @Override
        public final void success(Object obj) {
            // Null, false or a non-Boolean value still takes the posting path below.
            if(obj instanceof Boolean && ((Boolean)obj).booleanValue()) {
                return;
            }

            ChatSearchFlutterActivity activity = this.activity;
            activity.mainHandler.post(new ChatSearchResultRunnable(this, 1));
        }
    }
