package unnamed;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

/**
 * The voice room page's answer to "onBackPressed": the Dart side decides, so the answer is only
 * logged.
 */
public final class BackPressedResult implements MethodChannel.Result {
    @Override
    public void success(Object result) {
        Log.d("VoiceRoomFlutter", "【VoiceRoom】onBackPressed handled by Dart: " + result);
    }

    @Override
    public void error(String errorCode, String errorMessage, Object errorDetails) {
        Log.w("VoiceRoomFlutter", "【VoiceRoom】onBackPressed error: " + errorCode + " " + errorMessage);
    }

    @Override
    public void notImplemented() {
        Log.w("VoiceRoomFlutter", "【VoiceRoom】onBackPressed not implemented on the Dart side");
    }
}
