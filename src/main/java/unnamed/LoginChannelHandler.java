/*
 * Handles calls from the Dart login page over a MethodChannel. "loginWithToken" checks the name
 * and access token, stores the tokens, and starts a background login task with two observers that
 * report the outcome back over the activity's channel. The Dart call is answered at once; the real
 * result arrives later as "onLoginResult", and a true result also opens the main screen. The other
 * three methods start a native screen, and any other method name is reported as not implemented.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.selsatec.chat.logic.main.EmailLoginActivity;
import com.selsatec.chat.logic.main.LoginActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.register.RegisterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.Observer;

/**
 * The login page's channel ("com.selsatec.chat/login"). The Dart page signs in at the account
 * centre (Dp.Life) itself and hands the tokens over with "loginWithToken": the app logs in with
 * them (HTTP, then IM) and tells the page the outcome with "onLoginResult" (true: the main screen
 * opens). The other methods open the native login screens.
 */
public final class LoginChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    /**
     * Tag for this handler's debug line at login start.
     */
    private static final String TAG = "LoginFlutterActivity";

    /**
     * The screen that owns the channel. It starts the native screens and the login task, and its
     * loginChannel carries the result back.
     */
    public final LoginFlutterActivity activity;

    public LoginChannelHandler(LoginFlutterActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity serves as the Context for ContextProvider users.
     */
    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "loginWithToken": {
                String loginName = call.argument("loginName");
                String accessToken = call.argument("accessToken");
                String refreshToken = call.argument("refreshToken");
                // The refresh token is optional and may be null; only the name and access token
                // are required. A missing or empty one is answered with a BAD_ARGS error, and
                // nothing is started.
                if (loginName == null || loginName.isEmpty() || accessToken == null || accessToken.isEmpty()) {
                    result.error("BAD_ARGS", "loginName 与 accessToken 必填", null);
                    return;
                }
                Log.d(TAG, "【Dp.Life】开始登录 " + loginName);
                // The tokens are stored before the login task starts.
                TokenManager.getInstance().setTokens(accessToken, refreshToken);
                CacheCleaner.setCurrentSession("trusnova");
                // Observers may be called off the main thread, so each posts to the UI thread
                // before it touches the channel or starts an activity.
                Observer failed = (o, arg) -> activity.runOnUiThread(() -> reply(false));
                Observer loggedIn = (o, arg) -> activity.runOnUiThread(() -> {
                    reply(true);
                    LoginHelper.goToMain(activity);
                });
                // The access token goes in as the password of the login info.
                new LoginCheckUpdateTask(activity, LoginHelper.buildPhoneLoginInfo(loginName, accessToken), failed, loggedIn).execute();
                // This only confirms that the request was accepted, not that login succeeded.
                result.success(true);
                return;
            }
            case "openEmailLogin":
                activity.startActivity(new Intent(activity, EmailLoginActivity.class));
                result.success(true);
                return;
            case "openPasswordLogin":
                activity.startActivity(new Intent(activity, LoginActivity.class));
                result.success(true);
                return;
            case "openRegister":
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                result.success(true);
                return;
            default:
                // Any other method name gets notImplemented, so the Dart side sees a
                // missing-plugin error.
                result.notImplemented();
        }
    }

    /**
     * When the activity has no channel, the outcome is dropped and Dart is not told.
     */
    private void reply(boolean ok) {
        if (activity.loginChannel != null) {
            activity.loginChannel.invokeMethod("onLoginResult", ok);
        }
    }
}
