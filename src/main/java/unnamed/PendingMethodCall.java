/*
 * Pairs a Flutter MethodCall with the Result handed to ResultReplier, keeping the call alongside
 * it.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public final class PendingMethodCall extends ResultReplier {
    public final MethodCall call;

    public PendingMethodCall(MethodCall call, MethodChannel.Result result) {
        super(result);
        this.call = call;
    }

}
