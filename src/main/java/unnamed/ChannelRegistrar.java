package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * The finance channel that every Flutter page shares ("com.selsatec.chat/finance": tokens, the
 * account provider, preferences, DApp payment, KYC; answered by CallbackHandler), and the helpers
 * its handlers use to keep tokens and to answer.
 */
public final class ChannelRegistrar {
    private static final String TAG = "FinanceChannelHelper";

    /**
     * Sets the finance channel on the engine. provider gives the page's context; redirect takes
     * the page to the login screen when Flutter asks for it.
     */
    public static void register(FlutterEngine flutterEngine, ContextProvider provider, LoginRedirectCallback redirect) {
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/finance")
                .setMethodCallHandler(new CallbackHandler(0, provider, redirect));
    }

    /** Keeps a renewed Dp.Life (Trusnova) access token in the stored Trusnova login. */
    public static void saveToken(Context context, String token, String refreshToken) {
        saveLogin(context, token, refreshToken, true);
    }

    /** Keeps tokens that Flutter pushed in the stored e-mail login. */
    public static void saveTokens(Context context, String token, String refreshToken) {
        saveLogin(context, token, refreshToken, false);
    }

    /** Keeps a refreshed payment token in the stored e-mail login. */
    public static void saveRefreshedToken(Context context, String token, String refreshToken) {
        saveLogin(context, token, refreshToken, false);
    }

    /**
     * The stored login of the matching kind takes the token (also as its password); an empty
     * refresh token keeps the stored one. Any other login is left alone.
     */
    private static void saveLogin(Context context, String token, String refreshToken, boolean trusnova) {
        try {
            LoginInfoToSave loginInfo = LoginInfoStore.load(context);
            if (loginInfo == null || (trusnova ? !loginInfo.isTrusnovaLogin() : loginInfo.getLoginType() != 1)) {
                Log.w(TAG, "【FinanceChannel】持久化跳过: 无对应的登录信息");
                return;
            }
            loginInfo.setToken(token);
            loginInfo.setLoginPsw(token);
            if (refreshToken != null && !refreshToken.isEmpty()) {
                loginInfo.setRefreshToken(refreshToken);
            }
            LoginInfoStore.save(context, loginInfo);
        } catch (Exception e) {
            Log.e(TAG, "【FinanceChannel】持久化 Token 失败", e);
        }
    }

    /**
     * Answers the Dp.Life (Trusnova) access token: the one held while it is not about to expire,
     * else one renewed with the refresh token off the main thread, else null.
     */
    public static void replyTrusnovaAuthToken(ContextProvider provider, MethodChannel.Result result) {
        Context context = provider.getContext();
        String token = CacheCleaner.getPartnerToken(context);
        if (token != null && !TokenManager.isExpiringSoon(token)) {
            result.success(token);
            return;
        }
        String refreshToken = CacheCleaner.getPartnerRefreshToken(context);
        if (context == null || refreshToken == null || refreshToken.isEmpty()) {
            Log.w(TAG, "【FinanceChannel】没有 Dp.Life refreshToken，无法续期");
            result.success(null);
            return;
        }
        new Thread(new TokenRefreshTask(refreshToken, context, result, 0)).start();
    }

    /** Takes the page to the login screen and answers true; false when the page is gone. */
    public static void navigateToLogin(ContextProvider provider, LoginRedirectCallback redirect, MethodChannel.Result result) {
        if (provider.getContext() == null) {
            result.success(false);
            return;
        }
        // The login page registers no redirect: it is the login screen already.
        if (redirect != null) {
            redirect.redirectToLogin();
        }
        result.success(true);
    }

    /**
     * Answers a payment: "status" always, "trade_no", "order_id" and "message" when not null; on
     * the main thread.
     */
    public static void replyPayment(ContextProvider provider, MethodChannel.Result result, String status, String tradeNo,
                                    String orderId, String message) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("status", status);
        if (tradeNo != null) {
            map.put("trade_no", tradeNo);
        }
        if (orderId != null) {
            map.put("order_id", orderId);
        }
        if (message != null) {
            map.put("message", message);
        }
        new Handler(Looper.getMainLooper()).post(() -> result.success(map));
    }
}
