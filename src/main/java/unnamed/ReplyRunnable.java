package unnamed;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter call with a value on the thread that runs it (posted to the main thread); kind
 * only tells the posting sites apart.
 */
public final class ReplyRunnable implements Runnable {
    public final MethodChannel.Result result;
    public final Object value;
    public final int kind;

    public ReplyRunnable(MethodChannel.Result result, Object value, int kind) {
        this.result = result;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        result.success(value);
    }
}
