/*
 * Answers calls that a Flutter finance screen makes over a method channel for its host fragment.
 * Each call is dispatched by its method name and answered through the channel's result. Token
 * calls read stored payment and partner tokens or update the in-memory TokenRefresher, and
 * refreshes run on new threads. Preference calls share one private SharedPreferences file. Other
 * calls change fullscreen and navigation state on the host or start screens for DApps, KYC, legal
 * pages, updates, payments, image picking and scanning. Most branches reply at once, but some hand
 * the result to a background task or keep it in a host field, so those replies arrive later.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.main.KycFlutterActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Holds no mutable state of its own. Everything it changes lives on the host fragment or in
 * TokenRefresher, TokenManager and DappWebFlutterActivity statics, so the extra instances built
 * with other ids share that state with this one. The same class also serves as the ContextProvider
 * and LoginRedirectCallback passed to ChannelRegistrar.
 */
public final class FinanceFlutterHandler implements MethodChannel.MethodCallHandler, ContextProvider, LoginRedirectCallback {
    /**
     * Set by the creator; onMethodCall builds helper instances with 1, 2 and 3. getContext
     * switches on it, but every branch there returns the host's context.
     */
    public final int id;
    /**
     * Fragment whose context, activity and fields the branches read or write; calls that need an
     * activity or context check it here and fail or skip while the fragment is detached.
     */
    public final FinanceFragment host;

    public FinanceFlutterHandler(FinanceFragment financeFragment, int id) {
        this.id = id;
        this.host = financeFragment;
    }

    @Override
    public Context getContext() {
        // An id with no case of its own falls to the default branch, which returns
        // host.getContext(); that is null while the fragment is detached.
        switch (this.id) {
            case 1: {
                return this.host.getContext();
            }
            default: {
                return this.host.getContext();
            }
        }
    }

    /**
     * Clears the in-memory token pair so later calls cannot reuse it, then starts the login screen
     * with flags 32768 | 268435456 (FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK), which
     * replaces the current task, and finishes the host activity. Does nothing when the fragment
     * has no activity.
     */
    @Override
    public void redirectToLogin() {
        if (this.host.getActivity() == null) return;
        TokenRefresher tokenRefresher = TokenRefresher.getInstance();
        tokenRefresher.token = null;
        tokenRefresher.refreshToken = null;
        Intent intent = LoginFlutterActivity.createIntent(this.host.getActivity());
        intent.setFlags(32768 | 268435456);
        this.host.startActivity(intent);
        this.host.getActivity().finish();
    }

    /**
     * Switches on the method name; names not listed reach the default branch and get
     * notImplemented, which the Dart side sees as a missing plugin method. Each branch either
     * replies before it returns or passes result on to something that replies later.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String method = methodCall.method;
        switch (method) {
            default: {
                result.notImplemented();
                return;
            }
            // ChannelRegistrar receives a new handler of id 1 as its context source, together with
            // result, and sends the reply itself.
            case "getTrusnovaAuthToken": {
                ChannelRegistrar.replyTrusnovaAuthToken(new FinanceFlutterHandler(this.host, 1), result);
                return;
            }
            case "refreshTrusnovaAuthToken": {
                Context dpLifeOrigin = this.host.getContext();
                // A missing or empty partner refresh token makes this branch reply null at once,
                // so the Dart side gets null rather than an error.
                String refreshToken = CacheCleaner.getPartnerRefreshToken(dpLifeOrigin);
                if (refreshToken == null || refreshToken.isEmpty()) {
                    Log.w((String)"FinanceChannelHelper", (String)"\u3010FinanceChannel\u3011\u6ca1\u6709 Dp.Life refreshToken\uff0c\u65e0\u6cd5\u5237\u65b0");
                    result.success(null);
                    return;
                }
                // The refresh runs on a plain new thread so the calling thread is not blocked;
                // this branch returns without replying, leaving the reply to the task that
                // received result.
                Thread refreshThread = new Thread((Runnable)new RefreshTokenTask(refreshToken, dpLifeOrigin, result, 0));
                refreshThread.start();
                return;
            }
            case "getTrusnovaRefreshToken": {
                // Replies the stored partner refresh token as it is, which may be null.
                result.success(CacheCleaner.getPartnerRefreshToken(this.host.getContext()));
                return;
            }
            case "getImServerRootUrl": {
                // A fixed root URL, not read from any setting.
                result.success("https://im-server.example/rainbowchat-pro/");
                return;
            }
            case "isTrusnovaRefreshTokenInvalid": {
                // Replies false when a non-empty partner refresh token is stored, and in that case
                // also clears TokenManager's refreshInvalid flag if it was set. A null or empty
                // token replies true and leaves the flag as it is.
                String refreshToken = CacheCleaner.getPartnerRefreshToken(this.host.getContext());
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    if (TokenManager.getInstance().refreshInvalid) {
                        TokenManager.getInstance().refreshInvalid = false;
                    }
                    result.success(false);
                    return;
                }
                result.success(true);
                return;
            }
            case "getAuthProvider": {
                // The provider value from CacheCleaner is passed through unchanged.
                result.success((Object)CacheCleaner.getAuthProvider(this.host.getContext()));
                return;
            }
            case "getAuthToken": {
                // The log message tells only whether the token exists and its length, never the
                // token text.
                String token = CacheCleaner.getPaymentToken(this.host.getContext());
                String message = "\u3010\u91d1\u878dToken\u3011\u8fd4\u56de token: " + (token != null ? "\u6709\u503c(\u957f\u5ea6:" + token.length() + ")" : "null");
                Log.d((String)"FinanceFlutter", (String)message);
                result.success((Object)token);
                return;
            }
            case "getRefreshToken": {
                // Same as getAuthToken, but for the stored payment refresh token.
                String refreshToken = CacheCleaner.getPaymentRefreshToken(this.host.getContext());
                String message = "\u3010\u91d1\u878dToken\u3011\u8fd4\u56de refreshToken: " + (refreshToken != null ? "\u6709\u503c(\u957f\u5ea6:" + refreshToken.length() + ")" : "null");
                Log.d((String)"FinanceFlutter", (String)message);
                result.success((Object)refreshToken);
                return;
            }
            case "refreshAuthToken": {
                // Same pattern as refreshTrusnovaAuthToken, for the payment tokens: a missing or
                // empty refresh token replies null. Otherwise TokenRefreshTask2 gets the host and
                // result on a new thread, and this branch returns without replying.
                String refreshToken = CacheCleaner.getPaymentRefreshToken(this.host.getContext());
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    Thread refreshThread = new Thread((Runnable)new TokenRefreshTask2(this.host, refreshToken, result, 0));
                    refreshThread.start();
                    return;
                }
                Log.w((String)"FinanceFlutter", (String)"\u3010\u91d1\u878dToken\u3011\u6ca1\u6709 refreshToken\uff0c\u65e0\u6cd5\u5237\u65b0");
                result.success(null);
                return;
            }
            case "updateTokens": {
                // Both arguments are read as strings; a key that is absent gives null.
                String token = methodCall.argument("token");
                String refreshToken = methodCall.argument("refreshToken");
                String message = "\u3010\u91d1\u878dToken\u3011\u6536\u5230 Flutter \u63a8\u9001\u7684\u65b0 Token: " + (token != null ? "\u957f\u5ea6=" + token.length() : "null") + ", refreshToken: ";
                message = message + (refreshToken != null ? "\u957f\u5ea6=" + refreshToken.length() : "null");
                Log.d((String)"FinanceFlutter", (String)message);
                // Only a non-empty access token is accepted; the refresh token is optional.
                // Example: token "abc" with refreshToken "" keeps TokenRefresher's current refresh
                // token and replies true, while token "" replies false and changes nothing.
                if (token != null && !token.isEmpty()) {
                    TokenRefresher tokenRefresher = TokenRefresher.getInstance();
                    String newRefreshToken = refreshToken != null && !refreshToken.isEmpty() ? refreshToken : TokenRefresher.getInstance().refreshToken;
                    tokenRefresher.token = token;
                    tokenRefresher.refreshToken = newRefreshToken;
                    // Saving goes through the host; the in-memory pair in TokenRefresher has
                    // already been updated before this call.
                    this.host.saveFinanceToken(token, refreshToken);
                    result.success((Object)true);
                    return;
                }
                Log.w((String)"FinanceFlutter", (String)"\u3010\u91d1\u878dToken\u3011Flutter \u63a8\u9001\u7684 Token \u4e3a\u7a7a");
                result.success((Object)false);
                return;
            }
            case "navigateToLogin": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u91d1\u878dToken\u3011\u6536\u5230\u8df3\u8f6c\u767b\u5f55\u8bf7\u6c42");
                // Two new handlers on the same host, ids 2 and 3, are given to ChannelRegistrar
                // together with result, and ChannelRegistrar sends the reply.
                ChannelRegistrar.navigateToLogin(new FinanceFlutterHandler(this.host, 2), new FinanceFlutterHandler(this.host, 3), result);
                return;
            }
            case "getPreference": {
                // The type names "bool", "int", "double" and "string" pick the typed getter; any
                // other type, including null, reads a string. Without a context or key nothing is
                // read and the default sent by Flutter is replied unchanged.
                String key = methodCall.argument("key");
                Object value = methodCall.argument("defaultValue");
                String type = methodCall.argument("type");
                if (this.host.getContext() != null && key != null) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE. savePreference writes the same
                        // "flutter_prefs" file, so keys saved there are read here.
                        SharedPreferences sharedPreferences = this.host.getContext().getSharedPreferences("flutter_prefs", 0);
                        if ("bool".equals(type)) {
                            // A missing default reads as true for bool, 0 for int and double, and
                            // null for string.
                            value = sharedPreferences.getBoolean(key, value != null ? ((Boolean)value).booleanValue() : true);
                        } else if ("int".equals(type)) {
                            value = sharedPreferences.getInt(key, value != null ? ((Number)value).intValue() : 0);
                        } else if ("double".equals(type)) {
                            // Doubles are stored as floats, so they keep only float precision: 0.1
                            // saved comes back as 0.10000000149011612.
                            value = (double)sharedPreferences.getFloat(key, value != null ? ((Number)value).floatValue() : 0.0f);
                        } else if ("string".equals(type)) {
                            value = sharedPreferences.getString(key, value != null ? (String)value : null);
                        } else {
                            value = sharedPreferences.getString(key, value != null ? value.toString() : null);
                        }
                    }
                    catch (Exception exception) {
                        // A default of the wrong type, or a stored value of another type, throws a
                        // ClassCastException that is caught here. value still holds the default
                        // sent by Flutter, and that default is what gets replied.
                        Log.e((String)"FinanceFlutter", (String)("\u8bfb\u53d6 SharedPreferences \u5931\u8d25: " + key), (Throwable)exception);
                    }
                }
                String message = "\u3010SharedPref\u3011\u8bfb\u53d6: key=" + key + ", value=" + value;
                Log.d((String)"FinanceFlutter", (String)message);
                result.success(value);
                return;
            }
            case "savePreference": {
                // The value may be any type sent from Dart; the type argument decides how it is
                // cast and stored.
                String key = methodCall.argument("key");
                Object value = methodCall.argument("value");
                String type = methodCall.argument("type");
                boolean committed;
                // committed stays false when there is no context or key, when a cast fails, or
                // when commit() reports failure; it is the only value replied.
                if (this.host.getContext() != null && key != null) {
                    try {
                        SharedPreferences.Editor editor = this.host.getContext().getSharedPreferences("flutter_prefs", 0).edit();
                        if ("bool".equals(type)) {
                            // A null value with type bool, int or double throws here and is caught
                            // as a failed save.
                            editor.putBoolean(key, ((Boolean)value).booleanValue());
                        } else if ("int".equals(type)) {
                            editor.putInt(key, ((Number)value).intValue());
                        } else if ("double".equals(type)) {
                            editor.putFloat(key, ((Number)value).floatValue());
                        } else if ("string".equals(type)) {
                            // putString with null removes the key, so saving a null string deletes
                            // the entry.
                            editor.putString(key, (String)value);
                        } else {
                            editor.putString(key, value != null ? value.toString() : null);
                        }
                        // commit() writes synchronously and returns whether the write succeeded,
                        // so the reply reflects the stored result.
                        committed = editor.commit();
                    }
                    catch (Exception exception) {
                        Log.e((String)"FinanceFlutter", (String)("\u4fdd\u5b58 SharedPreferences \u5931\u8d25: " + key), (Throwable)exception);
                        committed = false;
                    }
                } else {
                    committed = false;
                }
                String message = "\u3010SharedPref\u3011\u4fdd\u5b58: key=" + key + ", value=" + value + ", success=" + committed;
                Log.d((String)"FinanceFlutter", (String)message);
                result.success((Object)committed);
                return;
            }
            case "exitFullscreen": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011\u6536\u5230 exitFullscreen \u8bf7\u6c42");
                // fullScreen is updated and the reply is true even when navBarHelper is null and
                // the navigation could not be shown.
                this.host.fullScreen = false;
                if (this.host.navBarHelper != null) {
                    Log.d((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011listener \u5b58\u5728\uff0c\u5237\u65b0\u5e95\u90e8\u5bfc\u822a\u72b6\u6001");
                    this.host.navBarHelper.setNavigationVisible(true);
                    this.host.navBarHelper.refreshNavigation();
                } else {
                    Log.e((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011listener \u4e3a null\uff0c\u65e0\u6cd5\u663e\u793a\u5bfc\u822a\u680f\uff01");
                }
                result.success((Object)true);
                return;
            }
            case "updateFlutterNavigationCanPop": {
                Object arguments = methodCall.arguments;
                Object canPopValue;
                Boolean canPop;
                // Only a Map argument whose canPop entry is a real Boolean counts. A missing
                // entry, a string such as "true" or an argument that is not a map all give false.
                if (arguments instanceof Map && (canPopValue = ((Map<?, ?>)arguments).get("canPop")) instanceof Boolean) {
                    canPop = (Boolean)canPopValue;
                } else {
                    canPop = null;
                }
                // The flag is kept on the host as immersiveEnabled, and the navigation is
                // refreshed only when a helper exists; the reply is true in every case.
                this.host.immersiveEnabled = canPop != null && canPop;
                String message = "\u3010\u5bfc\u822a\u72b6\u6001\u3011Flutter \u9875\u9762\u8def\u7531\u538b\u6808=" + this.host.immersiveEnabled;
                Log.d((String)"FinanceFlutter", (String)message);
                if (this.host.navBarHelper != null) {
                    this.host.navBarHelper.refreshNavigation();
                }
                result.success(true);
                return;
            }
            case "enterFullscreen": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011\u6536\u5230 enterFullscreen \u8bf7\u6c42");
                // Sets fullScreen to true and hides the navigation when navBarHelper exists; the
                // reply is true either way.
                this.host.fullScreen = true;
                if (this.host.navBarHelper != null) {
                    Log.d((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011listener \u5b58\u5728\uff0c\u5237\u65b0\u5e95\u90e8\u5bfc\u822a\u72b6\u6001");
                    this.host.navBarHelper.setNavigationVisible(false);
                    this.host.navBarHelper.refreshNavigation();
                } else {
                    Log.e((String)"FinanceFlutter", (String)"\u3010\u5168\u5c4f\u3011listener \u4e3a null\uff0c\u65e0\u6cd5\u9690\u85cf\u5bfc\u822a\u680f\uff01");
                }
                result.success((Object)true);
                return;
            }
            case "openDappWeb": {
                try {
                    Object arguments = methodCall.arguments;
                    // Copying into a HashMap turns a null or non-map argument into an empty map,
                    // which serialises as "{}"; DappWebFlutterActivity.start receives that JSON
                    // string.
                    HashMap<Object, Object> argumentMap = arguments instanceof Map ? new HashMap<Object, Object>((Map<?, ?>)arguments) : new HashMap<Object, Object>();
                    String dappJson = new JSONObject((Map)argumentMap).toString();
                    // The context check comes after the JSON is built, so a JSON failure replies
                    // OPEN_FAILED even when the fragment is detached.
                    if (this.host.getContext() == null) {
                        result.error("NO_CONTEXT", "Fragment context is null", null);
                        return;
                    }
                    DappWebFlutterActivity.start(this.host.getContext(), dappJson);
                    result.success(null);
                    return;
                }
                catch (Exception exception) {
                    Log.e((String)"FinanceFlutter", (String)"[DApp] openDappWeb \u5931\u8d25", (Throwable)exception);
                    result.error("OPEN_FAILED", exception.getMessage(), null);
                    return;
                }
            }
            case "notifyWeb3WalletReady": {
                // Reopen the DApp that was pending before the wallet was created, unless it is older than ten minutes
                Context context = this.host.getContext();
                if (context != null) {
                    String pendingJson = DappWebFlutterActivity.currentDappUrl;
                    if (pendingJson != null && !pendingJson.isEmpty()) {
                        // elapsedRealtime counts from boot, sleep included, so the age does not
                        // change when the wall clock is set. Example: an elapsed time of 700000 ms
                        // is logged as 700 s and dropped, while 300000 ms reopens the DApp.
                        long elapsed = SystemClock.elapsedRealtime() - DappWebFlutterActivity.lastStartTime;
                        // The pending state is cleared before the age check, so a pending DApp is
                        // reopened at most once and a stale one is discarded rather than kept.
                        DappWebFlutterActivity.currentDappUrl = null;
                        DappWebFlutterActivity.lastStartTime = 0L;
                        if (elapsed > 600000L) {
                            Log.d((String)"DappWebFlutterAct", (String)("\u3010DApp\u3011\u5f85\u91cd\u5f00\u7684 DApp \u5df2\u8fc7\u671f(" + elapsed / 1000L + "s)\uff0c\u5ffd\u7565"));
                        } else {
                            Log.d((String)"DappWebFlutterAct", (String)"\u3010DApp\u3011\u94b1\u5305\u5df2\u5c31\u7eea\uff0c\u91cd\u5f00\u5efa\u94b1\u5305\u524d\u90a3\u4e2a DApp");
                            Intent intent = new Intent(context, DappWebFlutterActivity.class);
                            intent.putExtra("__dappJson__", pendingJson);
                            // Starting an activity from a context that is not an Activity requires
                            // FLAG_ACTIVITY_NEW_TASK, which is the value 268435456 added here.
                            if (!(context instanceof Activity)) {
                                intent.addFlags(268435456);
                            }
                            context.startActivity(intent);
                        }
                    }
                }
                // Replies null whether or not a DApp was reopened.
                result.success(null);
                return;
            }
            case "updateNavLanguage": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u8bed\u8a00\u3011\u6536\u5230\u66f4\u65b0\u5bfc\u822a\u680f\u8bed\u8a00\u8bf7\u6c42");
                // Only a MainActivity host can refresh its navigation language.
                // MainRefreshRunnable with 3 is posted through runOnUiThread, which runs it
                // immediately when already on the UI thread. The reply is true either way.
                if (this.host.getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity)this.host.getActivity();
                    mainActivity.runOnUiThread((Runnable)new MainRefreshRunnable(mainActivity, 3));
                    Log.d((String)"FinanceFlutter", (String)"\u3010\u8bed\u8a00\u3011\u5df2\u901a\u77e5 MainActivity \u66f4\u65b0\u5bfc\u822a\u680f\u8bed\u8a00");
                } else {
                    Log.w((String)"FinanceFlutter", (String)"\u3010\u8bed\u8a00\u3011Activity \u4e0d\u662f MainActivity\uff0c\u65e0\u6cd5\u66f4\u65b0\u5bfc\u822a\u680f");
                }
                result.success((Object)true);
                return;
            }
            case "logout": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u9000\u51fa\u3011\u6536\u5230\u9000\u51fa\u767b\u5f55\u8bf7\u6c42");
                // Logout starts only when the fragment has a context. Memory caches are cleared
                // first, then LoginHelper.logout runs with the application instance and an
                // observer of id 0. True is replied once that call returns, and also when nothing
                // was done.
                if (this.host.getContext() != null) {
                    Log.d((String)"FinanceFlutter", (String)"\u3010\u9000\u51fa\u3011\u5f00\u59cb\u6267\u884c\u9000\u51fa\u767b\u5f55...");
                    CacheCleaner.clearMemory();
                    LoginHelper.logout(MyApplication.sInstance, false, new FinanceNavigationObserver(this.host, 0));
                }
                result.success((Object)true);
                return;
            }
            case "onTransfer": {
                // Both onTransfer and onReceive only log and reply null.
                Log.d((String)"FinanceFlutter", (String)"Flutter \u8c03\u7528\u8f6c\u8d26\u529f\u80fd");
                result.success(null);
                return;
            }
            case "onReceive": {
                Log.d((String)"FinanceFlutter", (String)"Flutter \u8c03\u7528\u6536\u6b3e\u529f\u80fd");
                result.success(null);
                return;
            }
            case "openScanner": {
                Log.d((String)"FinanceFlutter", (String)"\u3010\u626b\u7801\u3011Flutter \u8c03\u7528\u626b\u7801\u529f\u80fd");
                if (this.host.getActivity() == null) {
                    result.error("NO_ACTIVITY", "Activity \u4e0d\u5b58\u5728", null);
                    return;
                }
                // The result is kept on host.scanResult and not answered here; whatever later
                // reads scanResult sends the reply. The camera permission request carries an
                // observer of id 1. A second call replaces the stored result.
                this.host.scanResult = result;
                PermissionHelper.requestCameraPermission(this.host.getActivity(), new FinanceNavigationObserver(this.host, 1));
                return;
            }
            case "requestDappPayment": {
                if (this.host.getActivity() == null) {
                    // Every failure goes through host.replyPaymentResult with status FAILED, and
                    // orderId is passed along once it is known.
                    this.host.replyPaymentResult("FAILED", null, null, "Activity \u4e0d\u5b58\u5728", result);
                    return;
                }
                String orderId = methodCall.argument("order_id");
                String clientId = methodCall.argument("client_id");
                Object amountValue = methodCall.argument("amount");
                String currency = methodCall.argument("currency");
                String subject = methodCall.argument("subject");
                String applicationId = methodCall.argument("application_id");
                String payPassword = methodCall.argument("pay_password");
                // Checks run in order: order_id, then amount, then pay_password, and the first one
                // that fails sends the reply.
                if (orderId == null || orderId.isEmpty()) {
                    this.host.replyPaymentResult("FAILED", null, null, "order_id 必填", result);
                    return;
                }
                if (amountValue == null) {
                    this.host.replyPaymentResult("FAILED", null, orderId, "amount 必填", result);
                    return;
                }
                // matches needs the whole string to be exactly six digits: "123456" passes, while
                // "12345" and "12345a" fail.
                if (payPassword == null || !payPassword.matches("\\d{6}")) {
                    this.host.replyPaymentResult("FAILED", null, orderId, "支付密码格式错误", result);
                    return;
                }
                // amount keeps whatever text toString gives, for example 10 gives "10" and 9.9
                // gives "9.9"; it is not parsed here.
                String amount = amountValue.toString();
                // A missing or empty currency becomes "USDT", and a missing or empty subject gets
                // a fixed default text.
                currency = currency == null || currency.isEmpty() ? "USDT" : currency;
                subject = subject == null || subject.isEmpty() ? "DApp 支付" : subject;
                // The log line holds the order, amount, currency, client and application ids, but
                // not the password.
                StringBuilder stringBuilder = new StringBuilder("[AI订阅支付] orderId=");
                stringBuilder = stringBuilder.append(orderId).append(" amount=").append(amount).append(" ");
                stringBuilder = stringBuilder.append(currency).append(" client=").append(clientId).append(" app=");
                stringBuilder = stringBuilder.append(applicationId);
                Log.i((String)"FinanceFlutter", (String)stringBuilder.toString());
                // The payment runs on a thread named after the order id, and PaymentRunnable gets
                // the host, result and password; this branch returns without replying.
                Thread paymentThread = new Thread((Runnable)new PaymentRunnable(this.host, result, orderId, amount, currency, subject, payPassword, clientId, 2), "ai-subscription-pay-".concat(orderId));
                paymentThread.start();
                return;
            }
            case "pickImage": {
                if (this.host.getActivity() == null) {
                    result.error("NO_ACTIVITY", "Activity \u4e0d\u5b58\u5728", null);
                    return;
                }
                // pickImageResult also marks a pick in progress: while it is set, another call
                // gets PICK_IN_PROGRESS. It is set before the picker opens and cleared on every
                // failure path below.
                if (this.host.pickImageResult != null) {
                    result.error("PICK_IN_PROGRESS", "\u5df2\u6709\u56fe\u7247\u9009\u62e9\u4efb\u52a1\u8fdb\u884c\u4e2d", null);
                    return;
                }
                String source = methodCall.argument("source");
                // A null source means gallery, and any value other than "camera" also opens the
                // gallery.
                source = source == null ? "gallery" : source;
                this.host.pickImageResult = result;
                try {
                    if ("camera".equals(source)) {
                        // The camera writes into a file whose path is kept on the host; a null
                        // path resets both host fields before the error is replied.
                        this.host.cameraImagePath = ImageCacheUtils.createCameraImagePath();
                        if (this.host.cameraImagePath == null) {
                            this.host.pickImageResult = null;
                            this.host.cameraImagePath = null;
                            result.error("PICK_IMAGE_FAILED", "\u521b\u5efa\u76f8\u673a\u56fe\u7247\u4e34\u65f6\u6587\u4ef6\u5931\u8d25", null);
                            return;
                        }
                        // The camera is given a FileProvider content Uri for that file rather than
                        // a plain file path.
                        Uri imageUri = FileProviderHelper.getUriForFile(this.host.getActivity(), new File(this.host.cameraImagePath));
                        ImagePickerLauncher.openCamera(23011, this.host.getActivity(), imageUri);
                        return;
                    }
                    // Success paths return without replying; the reply comes later from whatever
                    // reads host.pickImageResult.
                    ImagePickerLauncher.openGallery(this.host.getActivity(), 23012);
                    return;
                }
                catch (Exception exception) {
                    // Clearing both fields on failure keeps the next pickImage from being refused
                    // with PICK_IN_PROGRESS.
                    this.host.pickImageResult = null;
                    this.host.cameraImagePath = null;
                    String message = "\u6253\u5f00\u56fe\u7247\u9009\u62e9\u5931\u8d25: " + exception.getMessage();
                    result.error("PICK_IMAGE_FAILED", message, null);
                    return;
                }
            }
            case "getAppVersionInfo": {
                HashMap<String, Object> versionInfo = new HashMap<String, Object>();
                // The LoginHelper values are used when the package lookup throws
                // NameNotFoundException. requireContext needs the fragment to be attached at this
                // point.
                String versionName = LoginHelper.appVersionName;
                int versionCode = LoginHelper.appVersionCode;
                try {
                    PackageInfo packageInfo = this.host.requireContext().getPackageManager().getPackageInfo(this.host.requireContext().getPackageName(), 0);
                    versionName = packageInfo.versionName;
                    versionCode = packageInfo.versionCode;
                }
                catch (PackageManager.NameNotFoundException nameNotFoundException) {
                    // keep the built-in version values
                }
                versionInfo.put("versionName", versionName);
                // Replies a map with versionName, which may be null, and versionCode boxed as an
                // Integer.
                versionInfo.put("versionCode", Integer.valueOf(versionCode));
                String message = "\u3010\u7248\u672c\u3011\u8fd4\u56de\u672c\u5730\u7248\u672c: name=" + versionName + ", code=" + versionCode;
                Log.d((String)"FinanceFlutter", (String)message);
                result.success(versionInfo);
                return;
            }
            case "checkForUpdate": {
                // A new single-thread executor is created on each call and handed to DappOpener
                // with id 2 and result; this branch returns without replying.
                Executor executor = Executors.newSingleThreadExecutor();
                executor.execute((Runnable)new DappOpener(this.host, 2, result, executor));
                return;
            }
            case "doAppUpdate": {
                String url = methodCall.argument("url");
                String versionCode = methodCall.argument("versionCode");
                Object fileSizeValue = methodCall.argument("fileSize");
                // fileSize accepts any Number, so an Integer or a Long from Dart both work; a
                // missing or non-numeric value becomes 0.
                long fileSize = fileSizeValue instanceof Number ? ((Number)fileSizeValue).longValue() : 0L;
                String message = "\u3010\u7248\u672c\u3011\u6267\u884c\u66f4\u65b0: url=" + url + ", versionCode=" + versionCode;
                Log.d((String)"FinanceFlutter", (String)message);
                // Needs a non-empty url and an activity, otherwise the reply is INVALID_PARAMS.
                // True is replied as soon as start() returns.
                if (url != null && !url.isEmpty() && this.host.getActivity() != null) {
                    try {
                        DownloadProgress downloadProgress = new DownloadProgress(this.host.getActivity(), versionCode, fileSize, url);
                        downloadProgress.start();
                        result.success((Object)true);
                        return;
                    }
                    catch (Exception exception) {
                        Log.e((String)"FinanceFlutter", (String)("\u3010\u7248\u672c\u3011\u66f4\u65b0\u5931\u8d25: " + exception.getMessage()), (Throwable)exception);
                        result.error("UPDATE_FAILED", exception.getMessage(), null);
                        return;
                    }
                }
                result.error("INVALID_PARAMS", "\u7f3a\u5c11\u66f4\u65b0\u53c2\u6570", null);
                return;
            }
            case "installDownloadedApk": {
                String filePath = methodCall.argument("filePath");
                boolean installed = false;
                if (this.host.getActivity() == null || filePath == null || filePath.isEmpty()) {
                    Log.w((String)"FinanceFlutter", (String)"\u3010\u7248\u672c\u3011\u5b89\u88c5\u672c\u5730 APK \u5931\u8d25: \u53c2\u6570\u65e0\u6548");
                } else {
                    try {
                        if (filePath.startsWith("file://")) {
                            filePath = filePath.substring(7);
                        }
                        File apkFile = new File(filePath);
                        // Only an existing regular file is handed to the installer, and installed
                        // records whether installApk reported success.
                        if (apkFile.exists() && apkFile.isFile()) {
                            installed = FileProviderHelper.installApk(this.host.getActivity(), apkFile.getAbsolutePath());
                            String message = "\u3010\u7248\u672c\u3011\u5b89\u88c5\u672c\u5730 APK: " + (installed ? "\u5df2\u62c9\u8d77\u5b89\u88c5\u5668" : "\u62c9\u8d77\u5931\u8d25");
                            Log.d((String)"FinanceFlutter", (String)message);
                        } else {
                            String message = "\u3010\u7248\u672c\u3011\u5b89\u88c5\u672c\u5730 APK \u5931\u8d25: \u6587\u4ef6\u4e0d\u5b58\u5728 " + filePath;
                            Log.w((String)"FinanceFlutter", (String)message);
                        }
                    }
                    catch (Exception exception) {
                        String message = "\u3010\u7248\u672c\u3011\u5b89\u88c5\u672c\u5730 APK \u5f02\u5e38: " + exception.getMessage();
                        Log.e((String)"FinanceFlutter", (String)message, (Throwable)exception);
                        installed = false;
                    }
                }
                // Every failure, whether bad arguments, a missing file or an exception, ends in
                // the same INSTALL_FAILED error.
                if (installed) {
                    result.success((Object)true);
                    return;
                }
                result.error("INSTALL_FAILED", "\u5b89\u88c5\u5931\u8d25\uff0c\u6587\u4ef6\u4e0d\u5b58\u5728\u6216\u65e0\u6cd5\u6253\u5f00", null);
                return;
            }
            case "openLegalUrl": {
                String url = methodCall.argument("url");
                String title = methodCall.argument("title");
                // This branch uses lower-case error codes. A null title becomes an empty string,
                // and the page is started through the activity rather than the fragment.
                if (url == null || url.isEmpty()) {
                    result.error("bad_args", "url required", null);
                    return;
                }
                if (this.host.getActivity() == null) {
                    result.error("no_activity", "activity missing", null);
                    return;
                }
                String pageTitle = title == null ? "" : title;
                FragmentActivity activity = this.host.getActivity();
                this.host.getActivity().startActivity(ChatIntentFactory.createCommonWebIntent(activity, url, pageTitle, false));
                result.success((Object)true);
                return;
            }
            case "openDappFlutter": {
                try {
                    Object arguments = methodCall.arguments;
                    HashMap<Object, Object> argumentMap = arguments instanceof Map ? new HashMap<Object, Object>((Map<?, ?>)arguments) : new HashMap<Object, Object>();
                    // module_route may be any type and is read through toString; null or empty
                    // replies NO_ROUTE.
                    Object routeValue = argumentMap.get("module_route");
                    String moduleRoute = routeValue == null ? null : routeValue.toString();
                    if (moduleRoute == null || moduleRoute.isEmpty()) {
                        result.error("NO_ROUTE", "module_route 为空", null);
                        return;
                    }
                    if (this.host.getContext() == null) {
                        result.error("NO_CONTEXT", "Fragment context is null", null);
                        return;
                    }
                    // When resolve returns normally, this branch replies MODULE_NOT_FOUND for the
                    // route. Any exception, including one from resolve, replies OPEN_FAILED
                    // instead.
                    DappModuleRegistry.resolve(moduleRoute);
                    Log.w((String)"FinanceFlutter", (String)("[DApp] Flutter \u539f\u751f\u6a21\u5757\u672a\u6ce8\u518c route=" + moduleRoute));
                    result.error("MODULE_NOT_FOUND", "Flutter 原生模块未集成进当前 App：" + moduleRoute, null);
                    return;
                }
                catch (Exception exception) {
                    Log.e((String)"FinanceFlutter", (String)"[DApp] openDappFlutter 失败", (Throwable)exception);
                    result.error("OPEN_FAILED", exception.getMessage(), null);
                    return;
                }
            }
            case "openUrl": {
                String url = methodCall.argument("url");
                String message = "\u3010OpenUrl\u3011\u6253\u5f00\u6d4f\u89c8\u5668: " + url;
                Log.d((String)"FinanceFlutter", (String)message);
                // A missing or empty URL is refused; otherwise host.openUrl handles it and true is
                // replied.
                if (url == null || url.isEmpty()) {
                    result.error("INVALID_URL", "URL \u4e0d\u80fd\u4e3a\u7a7a", null);
                    return;
                }
                this.host.openUrl(url);
                result.success((Object)true);
                return;
            }
            case "openKycWebView": {
                String url = methodCall.argument("url");
                String orderNo = methodCall.argument("orderNo");
                String callbackUrl = methodCall.argument("callbackUrl");
                String message = "\u3010KYC\u3011\u6253\u5f00 KYC Activity: " + url;
                Log.d((String)"FinanceFlutter", (String)message);
                // The KYC screen gets the session URL, the order number and a callback URL. The
                // callback falls back to a fixed one only when the argument is null, so an empty
                // string is passed on as it is.
                if (url == null || url.isEmpty()) {
                    result.error("INVALID_URL", "KYC URL 不能为空", null);
                    return;
                }
                try {
                    if (this.host.getActivity() != null) {
                        FragmentActivity activity = this.host.getActivity();
                        String kycCallbackUrl = callbackUrl != null ? callbackUrl : "https://app.example/#/card/Kyc";
                        Intent intent = new Intent(activity, KycFlutterActivity.class);
                        intent.putExtra("session_url", url);
                        intent.putExtra("order_no", orderNo);
                        intent.putExtra("callback_url", kycCallbackUrl);
                        // Started through the fragment's startActivity.
                        this.host.startActivity(intent);
                        Log.d((String)"FinanceFlutter", (String)"\u3010KYC\u3011\u5df2\u542f\u52a8 KycFlutterActivity");
                    } else {
                        result.error("NO_ACTIVITY", "Activity \u4e0d\u5b58\u5728", null);
                        return;
                    }
                }
                catch (Exception exception) {
                    // If starting the KYC activity throws, the URL is opened through host.openUrl
                    // instead and the reply is still true; only a missing activity replies an
                    // error.
                    String failure = "\u3010KYC\u3011\u6253\u5f00 KYC Activity \u5931\u8d25: " + exception.getMessage();
                    Log.e((String)"FinanceFlutter", (String)failure);
                    this.host.openUrl(url);
                }
                result.success((Object)true);
                return;
            }
        }
    }
}
