/*
 * Answers Flutter method-channel calls for the DApp web screen, and the int kind chooses which set
 * of methods an instance serves. Kind 1 handles DApp actions such as sharing, favoriting, reading
 * the DApp JSON and closing. Every other kind serves auth tokens, user info and payment requests.
 * Each call's method name is first mapped to a small index and then dispatched, and unknown names
 * get notImplemented. Most branches reply at once, while payment and token refresh hand the Result
 * to a runnable on a new thread. The wallet onboarding branch writes static fields on
 * DappWebFlutterActivity, so that state outlives this handler and is shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.DappCardMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.logic.favorite.ChatFavoritesStore;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

import org.json.JSONObject;

public final class DappWebChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    /**
     * Selects both the method set used in onMethodCall and the context returned by getContext; 1
     * is the DApp action channel, and any other value is the auth and payment channel.
     */
    public final int kind;
    public final DappWebFlutterActivity activity;

    public DappWebChannelHandler(DappWebFlutterActivity dappWebFlutterActivity, int i) {
        this.kind = i;
        this.activity = dappWebFlutterActivity;
    }

    /**
     * Kind 0 yields the activity itself; every other kind yields the application context,
     * including the kind 3 instance built for the partner token reply.
     */
    @Override
    public final Context getContext() {
        switch (this.kind) {
            case 0: {
                String pendingDapp = DappWebFlutterActivity.currentDappUrl;
                return this.activity;
            }
            default: {
                String pendingDapp = DappWebFlutterActivity.currentDappUrl;
                return this.activity.getApplicationContext();
            }
        }
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        String userUid;
        String nickname;
        int handlerKind = this.kind;
        DappWebFlutterActivity dappWebFlutterActivity = this.activity;
        switch (handlerKind) {
            case 1: {
                String pendingDapp = DappWebFlutterActivity.currentDappUrl;
                String method = methodCall.method;
                method.getClass();
                // 65535 is a sentinel that no case uses, so a name that matches nothing falls to
                // the default branch and gets notImplemented.
                char methodIndex = 65535;
                switch (method) {
                    case "markWeb3Session":
                        methodIndex = 0;
                        break;
                    case "shareDapp":
                        methodIndex = 1;
                        break;
                    case "getDappInfo":
                        methodIndex = 2;
                        break;
                    case "close":
                        methodIndex = 3;
                        break;
                    case "requestWalletOnboarding":
                        methodIndex = 4;
                        break;
                    case "favoriteDapp":
                        methodIndex = 5;
                        break;
                }
                switch (methodIndex) {
                    case 0:
                        Log.d("DappWebFlutterAct", "【DApp】标记为 web3 会话");
                        result.success(null);
                        return;
                    case 1:
                        try {
                            // The arguments are serialized with fastjson and normalized; an empty
                            // result is treated as invalid and reported as INVALID_DAPP without
                            // opening any screen.
                            String json = DappCardMessage.toCanonicalJson(JSON.toJSONString(methodCall.arguments));
                            if (json.length() == 0) {
                                result.error("INVALID_DAPP", "DApp 分享数据无效", null);
                                return;
                            }
                            // The cast assumes the application is MyApplication; a failure here or
                            // anywhere in this block is caught and answered as SHARE_FAILED with
                            // the exception message.
                            UserEntity userEntity = ((MyApplication) dappWebFlutterActivity.getApplicationContext()).imManager.currentUser;
                            // With no signed-in user the message is still built, using an empty
                            // uid and nickname.
                            if (userEntity != null) {
                                userUid = userEntity.getUser_uid();
                            } else {
                                userUid = "";
                            }
                            if (userEntity != null) {
                                nickname = userEntity.getNickname();
                            } else {
                                nickname = "";
                            }
                            // Dart receives true once startActivity returns, not after the user
                            // picks a target.
                            dappWebFlutterActivity.startActivity(ForwardTargetFlutterActivity.createIntent(dappWebFlutterActivity, new Message(userUid, nickname, System.currentTimeMillis(), json, 12)));
                            result.success(Boolean.TRUE);
                            return;
                        } catch (Exception e) {
                            Log.e("DappWebFlutterAct", "【DApp分享】打开聊天目标选择失败", e);
                            result.error("SHARE_FAILED", e.getMessage(), null);
                            return;
                        }
                    case 2:
                        try {
                            String dappJson = dappWebFlutterActivity.dappJson;
                            // A missing dappJson becomes an empty object, so the caller gets an
                            // empty map rather than an error; malformed JSON throws JSONException
                            // and is answered as BAD_DAPP_JSON.
                            if (dappJson == null) {
                                dappJson = "{}";
                            }
                            result.success(DappWebFlutterActivity.jsonToMap(new JSONObject(dappJson)));
                            return;
                        } catch (Exception e2) {
                            Log.e("DappWebFlutterAct", "parse dappJson failed", e2);
                            result.error("BAD_DAPP_JSON", e2.getMessage(), null);
                            return;
                        }
                    case 3:
                        // The task is posted to the UI thread and success is sent right away, so
                        // the reply does not wait for that task to run.
                        dappWebFlutterActivity.runOnUiThread(new ActivityTask2(dappWebFlutterActivity, 26));
                        result.success(null);
                        return;
                    case 4:
                        // This uses the same default as getDappInfo, so a null JSON is stored as
                        // {}.
                        String pendingJson = dappWebFlutterActivity.dappJson;
                        if (pendingJson == null) {
                            pendingJson = "{}";
                        }
                        // currentDappUrl is set to the DApp JSON, not to a URL; together with the
                        // start time and the pending flag it is static, so it stays readable after
                        // this instance is gone.
                        DappWebFlutterActivity.currentDappUrl = pendingJson;
                        // elapsedRealtime is monotonic and keeps counting during deep sleep, so
                        // later elapsed-time checks are not thrown off by wall-clock changes.
                        DappWebFlutterActivity.lastStartTime = SystemClock.elapsedRealtime();
                        DappWebFlutterActivity.resultPending = true;
                        Log.d("DappWebFlutterAct", "【DApp】移交建钱包引导到资产 Tab，记下待重开的 DApp");
                        dappWebFlutterActivity.runOnUiThread(new ActivityTask2(dappWebFlutterActivity, 26));
                        result.success(null);
                        return;
                    case 5:
                        try {
                            // addDappCard returns a status string; only the exact value invalid
                            // becomes an error, and any other value, including null, is passed to
                            // Dart as success.
                            String favoriteResult = ChatFavoritesStore.addDappCard(dappWebFlutterActivity, JSON.toJSONString(methodCall.arguments));
                            if (!"invalid".equals(favoriteResult)) {
                                result.success(favoriteResult);
                                return;
                            } else {
                                // The error text is localized from the favorite_dapp_invalid key
                                // using the activity.
                                result.error("INVALID_DAPP", LocaleStrings.translate(dappWebFlutterActivity, "favorite_dapp_invalid"), null);
                                return;
                            }
                        } catch (Exception e3) {
                            // Exceptions from serialization or from the store are answered as
                            // FAVORITE_FAILED.
                            Log.e("DappWebFlutterAct", "【DApp收藏】写入失败", e3);
                            result.error("FAVORITE_FAILED", e3.getMessage(), null);
                            return;
                        }
                    default:
                        result.notImplemented();
                        return;
                }
            }
            default: {
                String pendingDapp = DappWebFlutterActivity.currentDappUrl;
                String method = methodCall.method;
                method.getClass();
                char methodIndex = 65535;
                switch (method) {
                    case "getOpenPlatformRootUrl":
                        methodIndex = 0;
                        break;
                    case "exitFullscreen":
                        methodIndex = 1;
                        break;
                    case "getRefreshToken":
                        methodIndex = 2;
                        break;
                    case "requestDappPayment":
                        methodIndex = 3;
                        break;
                    case "enterFullscreen":
                        methodIndex = 4;
                        break;
                    case "getAuthToken":
                        methodIndex = 5;
                        break;
                    case "getAuthProvider":
                        methodIndex = 6;
                        break;
                    case "getTrusnovaAuthToken":
                        methodIndex = 7;
                        break;
                    case "getTrusnovaRefreshToken":
                        methodIndex = '\b';
                        break;
                    case "getUserInfo":
                        methodIndex = '\t';
                        break;
                    case "refreshTrusnovaAuthToken":
                        methodIndex = '\n';
                        break;
                    default:
                        methodIndex = 65535;
                        break;
                }
                switch (methodIndex) {
                    case 0:
                        // Returns a fixed root address that does not depend on any user or DApp
                        // state.
                        result.success("https://open.platform.example/");
                        return;
                    case 1:
                    // Both fullscreen requests are acknowledged without changing anything on the
                    // native side.
                    case 4:
                        result.success(null);
                        return;
                    case 2:
                        // The token getters read from CacheCleaner with the application context
                        // and pass the value straight to Dart.
                        result.success(CacheCleaner.getPaymentRefreshToken(dappWebFlutterActivity.getApplicationContext()));
                        return;
                    case 3:
                        // Each String cast throws ClassCastException if Dart sends a non-string;
                        // only amount is kept as an Object, so it can be either a number or a
                        // string.
                        String orderId = (String) methodCall.argument("order_id");
                        String clientId = (String) methodCall.argument("client_id");
                        Object amount = methodCall.argument("amount");
                        String currency = (String) methodCall.argument("currency");
                        String subject = (String) methodCall.argument("subject");
                        String applicationId = (String) methodCall.argument("application_id");
                        String payPassword = (String) methodCall.argument("pay_password");
                        // The checks run in the order order_id, amount, password, and the first
                        // failure is answered through sendPayResult with FAILED; only the order_id
                        // failure passes a null order id.
                        if (orderId != null && !orderId.isEmpty()) {
                            if (amount != null) {
                                // matches tests the whole string, so the password must be exactly
                                // six digits: 123456 passes, while 12345 and 12a456 fail.
                                if (payPassword != null && payPassword.matches("\\d{6}")) {
                                    // toString keeps the value's text, so a Double 1.5 becomes 1.5
                                    // and an Integer 10 becomes 10.
                                    String amountText = amount.toString();
                                    // A blank currency or subject falls back to a default before
                                    // logging and payment.
                                    if (currency == null || currency.isEmpty()) {
                                        currency = "USDT";
                                    }
                                    if (subject == null || subject.isEmpty()) {
                                        subject = "DApp 支付";
                                    }
                                    // The log line carries the order, amount, currency, client and
                                    // application ids, but never the password.
                                    StringBuilder logBuilder = DebugLogger.builderOf("[DApp] requestDappPayment orderId=", orderId, " amount=", amountText, " ");
                                    LogUtils.appendAll(logBuilder, currency, " client=", clientId, " app=");
                                    logBuilder.append(applicationId);
                                    Log.i("DappWebFlutterAct", logBuilder.toString());
                                    // The payment runs on a new thread named after the order, for
                                    // example dapp-pay-A17; PaymentRunnable receives the Result,
                                    // so this method sends no reply on this path.
                                    new Thread(new PaymentRunnable(dappWebFlutterActivity, result, orderId, amountText, currency, subject, payPassword, clientId, 0), "dapp-pay-".concat(orderId)).start();
                                    return;
                                }
                                dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, "支付密码格式错误", result);
                                return;
                            }
                            dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, "amount 必填", result);
                            return;
                        }
                        dappWebFlutterActivity.sendPayResult("FAILED", null, null, "order_id 必填", result);
                        return;
                    case 5:
                        result.success(CacheCleaner.getPaymentToken(dappWebFlutterActivity.getApplicationContext()));
                        return;
                    case 6:
                        result.success(CacheCleaner.getAuthProvider(dappWebFlutterActivity.getApplicationContext()));
                        return;
                    case 7:
                        // A fresh kind 3 handler is passed as the ContextProvider, and its
                        // getContext falls to the default branch and yields the application
                        // context.
                        ChannelRegistrar.replyTrusnovaAuthToken(new DappWebChannelHandler(dappWebFlutterActivity, 3), result);
                        return;
                    case '\b':
                        result.success(CacheCleaner.getPartnerRefreshToken(dappWebFlutterActivity.getApplicationContext()));
                        return;
                    case '\t':
                        // Fields are added only when known: with no user the map stays empty, and
                        // after any exception is logged the map built so far is still returned.
                        HashMap userInfo = new HashMap();
                        try {
                            Context applicationContext = dappWebFlutterActivity.getApplicationContext();
                            UserEntity currentUser = ((MyApplication) applicationContext.getApplicationContext()).imManager.currentUser;
                            if (currentUser != null) {
                                // A null uid becomes empty, which also keeps the avatar keys out
                                // of the map.
                                if (currentUser.getUser_uid() != null) {
                                    userUid = currentUser.getUser_uid();
                                } else {
                                    userUid = "";
                                }
                                userInfo.put("uid", userUid);
                                userInfo.put("nickname", currentUser.getNickname() != null ? currentUser.getNickname() : "");
                                if (!userUid.isEmpty()) {
                                    // The avatar address is built from the uid, and the same
                                    // string is stored under both avatarUrl and avatar.
                                    String avatarUrl = "https://chat.platform.example/rainbowchat-pro/UserAvatarDownloader?action=ad&user_uid=" + userUid + "&enforceDawnload=1";
                                    userInfo.put("avatarUrl", avatarUrl);
                                    userInfo.put("avatar", avatarUrl);
                                }
                            }
                        } catch (Exception e4) {
                            Log.e("DappWebFlutterAct", "buildUserInfo failed", e4);
                        }
                        result.success(userInfo);
                        return;
                    case '\n':
                        Context appContext = dappWebFlutterActivity.getApplicationContext();
                        String refreshToken = CacheCleaner.getPartnerRefreshToken(appContext);
                        // Without a stored refresh token the call succeeds with null instead of an
                        // error, and no thread is started.
                        if (refreshToken != null && !refreshToken.isEmpty()) {
                            // The refresh runs on a new thread, and RefreshTokenTask is given the
                            // token, the context and the Result.
                            new Thread(new RefreshTokenTask(refreshToken, appContext, result, 0)).start();
                            return;
                        }
                        Log.w("FinanceChannelHelper", "【FinanceChannel】没有 Acme refreshToken，无法刷新");
                        result.success(null);
                        return;
                    default:
                        result.notImplemented();
                        return;
                }
            }
        }
    }
}
