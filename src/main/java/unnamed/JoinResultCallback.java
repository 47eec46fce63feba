/*
 * Turns the outcome of a Flutter method-channel join call into one boolean for an optional
 * JoinCallback, logging each outcome with the video flag. Errors and missing implementations
 * report false; a success reports true only for a Boolean true result.
 */
package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public final class JoinResultCallback implements MethodChannel.Result {
    public final boolean video;
    public final JoinCallback callback;

    public JoinResultCallback(boolean video, JoinCallback callback) {
        this.video = video;
        this.callback = callback;
    }

    @Override
    public final void error(String errorCode, String errorMessage, Object errorDetails) {
        Log.w("RainbowAV_LK", "[LiveKit] join 失败: " + errorCode + " " + errorMessage);
        JoinCallback callback = this.callback;
        if (callback != null) {
            callback.onJoinResult(false);
        }
    }

    @Override
    public final void notImplemented() {
        Log.w("RainbowAV_LK", "[LiveKit] join notImplemented");
        JoinCallback callback = this.callback;
        if (callback != null) {
            callback.onJoinResult(false);
        }
    }

    @Override
    public final void success(Object result) {
        // Only Boolean.TRUE counts, so a null, false, string or numeric result is reported as
        // false.
        boolean isSuccess = Boolean.TRUE.equals(result);
        Log.i("RainbowAV_LK", "[LiveKit] join result=" + isSuccess + " video=" + this.video);
        JoinCallback callback = this.callback;
        if (callback != null) {
            callback.onJoinResult(isSuccess);
        }
    }
}
