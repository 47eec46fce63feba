/*
 * Logs each of the three possible replies to a Flutter method-channel warmup call under one tag:
 * info on success, warnings on error or when the Dart side has no handler.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/** The Dart side's answer to LiveKitManager's "warmup": only logged. */
public final class WarmupResultCallback implements MethodChannel.Result {
    @Override
    public void success(Object result) {
        // String concatenation turns a null result into the text "null" rather than throwing.
        Log.i("RainbowAV_LK", "[LiveKit] warmup ok " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        // errorDetails is dropped; only the code and message reach the log.
        Log.w("RainbowAV_LK", "[LiveKit] warmup failed " + errorCode + " " + errorMessage);
    }

    @Override
    public void notImplemented() {
        Log.w("RainbowAV_LK", "[LiveKit] warmup not implemented on the Dart side");
    }
}
