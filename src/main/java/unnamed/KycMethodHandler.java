/*
 * Answers Dart method calls for KycFlutterActivity, the screen's own activity and the context
 * handed out through ContextProvider. "getKycSession" builds its reply from three session fields
 * read from that activity. "close" ends the activity itself, so it should be the last call Dart
 * makes on this channel.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.logic.main.KycFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Answers the identity check screen's channel ("com.selsatec.chat/kyc"): "getKycSession" gives
 * the session the screen was opened with (sessionUrl, orderNo, callbackUrl); "close" closes it
 * when the check is over or given up.
 */
public final class KycMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final KycFlutterActivity activity;

    public KycMethodHandler(KycFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getKycSession": {
                HashMap<String, Object> session = new HashMap<>();
                // A missing value is sent as an empty string, so Dart always gets all three keys
                // as strings and never a null.
                session.put("sessionUrl", activity.sessionUrl == null ? "" : activity.sessionUrl);
                session.put("orderNo", activity.orderNo == null ? "" : activity.orderNo);
                session.put("callbackUrl", activity.callbackUrl == null ? "" : activity.callbackUrl);
                result.success(session);
                return;
            }
            case "close":
                Log.d("KycFlutterActivity", "【KYC Activity】关闭");
                // The reply is sent before finish(), so Dart's pending call completes before the
                // activity starts closing.
                result.success(null);
                activity.finish();
                return;
            default:
                // Any other method name is reported as not implemented, which Dart receives as a
                // MissingPluginException.
                result.notImplemented();
        }
    }
}
