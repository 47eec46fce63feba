package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

/**
 * Replies to one Flutter method call from any thread: the reply is posted to the main thread, and
 * only the first reply is sent.
 */
public class ResultReplier {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MethodChannel.Result result;
    public boolean replied;

    public ResultReplier(MethodChannel.Result result) {
        this.result = result;
    }

    public final void success(final Object value) {
        final MethodChannel.Result target = take();
        if (target != null) {
            mainHandler.post(() -> target.success(value));
        }
    }

    public static void replyError(ResultReplier replier, final String code, final String message) {
        final MethodChannel.Result target = replier.take();
        if (target != null) {
            mainHandler.post(() -> target.error(code, message, null));
        }
    }

    private synchronized MethodChannel.Result take() {
        if (this.replied) {
            return null;
        }
        this.replied = true;
        MethodChannel.Result target = this.result;
        this.result = null;
        return target;
    }
}
