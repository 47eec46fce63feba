package unnamed;

import io.flutter.plugin.common.MethodChannel;

/**
 * Answers a Flutter method call on the main thread with a value worked out off it. Kind 2 (group
 * media: a material removed) is built (result, value); kinds 4 and 7 (the profile's updates) are
 * built (value, result). Either way the MethodChannel.Result gets success(value).
 */
public final class BooleanResultPoster implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public BooleanResultPoster(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            ((MethodChannel.Result) this.first).success(this.second);
        } else {
            ((MethodChannel.Result) this.second).success(this.first);
        }
    }
}
