/*
 * Runs one payment charge and sends its outcome back over a Flutter MethodChannel result, with the
 * host screen chosen by an int variant. run() casts the stored target to the host type for that
 * variant. It then reads the user uid and a payment token, and stops with a FAILED reply if the
 * token is unusable. Otherwise it submits the order through HttpApi.submitDappPayment and parses
 * the returned body as JSON. Every outcome goes through the host's own reply method, which
 * receives status, trade number, order id, message and the Result. The four branches follow the
 * same steps and differ only in host type, logging and the not-logged-in message.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.logic.discover.dapp.DappWebFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodChannel;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Immutable snapshot of one payment request; all inputs are fixed at construction, so run() can
 * execute later on any thread without extra arguments.
 */
public final class PaymentRunnable implements Runnable {
    /**
     * Selects the switch branch in run() and therefore which concrete type context is cast to;
     * values other than 0, 1 and 2 fall to the default branch.
     */
    public final int variant;
    public final String orderId;
    public final String amount;
    public final String currency;
    public final String subject;
    public final String payPassword;
    public final String clientId;
    /**
     * Typed as Object so one class can serve several hosts; a mismatch with variant throws
     * ClassCastException at the cast in run(), before any try block, so no reply is sent.
     */
    public final Object context;
    /**
     * Never invoked here; it is handed to the host's reply method, which is responsible for
     * completing the Flutter call.
     */
    public final MethodChannel.Result result;

    /**
     * Arguments map in order to orderId, amount, currency, subject, payPassword and clientId, and
     * the trailing int becomes variant. target must match variant: 0 needs a DappWebFlutterActivity, 1
     * a ContextProvider, 2 a FinanceFragment, and any other value a MallFragment.
     */
    public PaymentRunnable(Object target, MethodChannel.Result result, String str, String str2, String str3, String str4, String str5, String str6, int i) {
        this.variant = i;
        this.context = target;
        this.result = result;
        this.orderId = str;
        this.amount = str2;
        this.currency = str3;
        this.subject = str4;
        this.payPassword = str5;
        this.clientId = str6;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String failureMessage;
        String errorMessage;
        // Each case returns right after its reply call, so control never falls through into the
        // next case.
        switch (this.variant) {
            case 0: {
                DappWebFlutterActivity dappWebFlutterActivity = (DappWebFlutterActivity) this.context;
                String amount = this.amount;
                String currency = this.currency;
                String subject = this.subject;
                String payPassword = this.payPassword;
                String clientId = this.clientId;
                // Dereferences the cast target, so a null target throws NullPointerException here,
                // outside the try blocks, before the uid or token is read.
                dappWebFlutterActivity.getClass();
                // The uid lookup swallows any exception and leaves the value null, and a null uid
                // is still passed to the payment request rather than aborting.
                String storedValue = null;
                try {
                    storedValue = AppEnvironment.getInstance().getUserUid();
                } catch (Exception ignored) {
                }
                // A failed token lookup also leaves null, which the check below turns into a
                // FAILED reply.
                String token = null;
                try {
                    token = CacheCleaner.getPaymentToken(dappWebFlutterActivity.getApplicationContext());
                } catch (Exception ignored) {
                }
                MethodChannel.Result result = this.result;
                String orderId = this.orderId;
                // Null, empty and the literal "N/A" all count as no usable token; the request is
                // never sent in these cases.
                if (token == null || token.isEmpty() || "N/A".equals(token)) {
                    dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, "未登录 Dp.Life 或 token 无效", result);
                    return;
                }
                try {
                    // Any exception from the request, the JSON parse or the reply calls is caught
                    // below and reported as FAILED with the exception message appended.
                    DataFromServer response = HttpApi.submitDappPayment(orderId, amount, currency, subject, storedValue, token, payPassword, clientId);
                    // A transport failure or missing return value yields a message built from
                    // response.getCode(), for example code 500 gives the fixed prefix followed by
                    // 500.
                    if (!response.isSuccess() || response.getReturnValue() == null) {
                        errorMessage = "接口失败 code=" + response.getCode();
                    } else {
                        String body = response.getReturnValue().toString();
                        JSONObject json = new JSONObject(body);
                        // A missing "code" field defaults to -1, so the charge counts as declined
                        // unless the server explicitly returns 0.
                        if (json.optInt("code", -1) != 0) {
                            String message = json.optString("message", "扣款失败");
                            dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, message, result);
                            return;
                        }
                        String tradeNo = json.optString("trade_no", "");
                        // Status is upper-cased with Locale.ROOT so "success" and "Success" both
                        // match, independent of device locale.
                        String status = json.optString("status", "FAILED").toUpperCase(Locale.ROOT);
                        // Success needs both conditions:
                        // {"code":0,"status":"success","trade_no":"T1"} passes, while the same
                        // body without trade_no gives "" and falls through to a FAILED reply.
                        if ("SUCCESS".equals(status) && !tradeNo.isEmpty()) {
                            dappWebFlutterActivity.sendPayResult(status, tradeNo, orderId, null, result);
                            return;
                        }
                        // Reached when code is 0 but status is not SUCCESS or the trade number is
                        // empty; the server message is used, with a fixed fallback if absent.
                        errorMessage = json.optString("message", "支付成功凭证不完整");
                    }
                    // Shared exit for both non-success paths above, so the trade number is always
                    // null on failure.
                    dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, errorMessage, result);
                    return;
                } catch (Exception e) {
                    Log.e("DappWebFlutterAct", "[DApp] 扣款异常 orderId=" + orderId, e);
                    dappWebFlutterActivity.sendPayResult("FAILED", null, orderId, "扣款异常: " + e.getMessage(), result);
                    return;
                }
            }
            case 1: {
                ContextProvider contextProvider = (ContextProvider) this.context;
                String amount = this.amount;
                String currency = this.currency;
                String subject = this.subject;
                String payPassword = this.payPassword;
                String clientId = this.clientId;
                String storedValue = null;
                try {
                    storedValue = AppEnvironment.getInstance().getUserUid();
                } catch (Exception ignored) {
                }
                String token = null;
                try {
                    token = CacheCleaner.getPaymentToken(contextProvider.getContext());
                } catch (Exception ignored) {
                }
                MethodChannel.Result result = this.result;
                String orderId = this.orderId;
                if (token == null || token.isEmpty() || "N/A".equals(token)) {
                    Context appContext = contextProvider.getContext();
                    // When the token is unusable, the message depends on whether a context exists
                    // and CacheCleaner.isPartnerSession reports a partner session; a null context
                    // selects the generic not-logged-in text.
                    ChannelRegistrar.replyPayment(contextProvider, result, "FAILED", null, orderId, appContext != null && CacheCleaner.isPartnerSession(appContext) ? "当前是 Dp.Life 登录，暂时还没有支付接口，这次订阅无法扣款。" : "未登录 Dp.Life 或 token 无效");
                    return;
                }
                try {
                    DataFromServer response = HttpApi.submitDappPayment(orderId, amount, currency, subject, storedValue, token, payPassword, clientId);
                    // Unlike case 0, this branch logs a warning before replying, and replies
                    // inside the if instead of through a shared exit.
                    if (!response.isSuccess() || response.getReturnValue() == null) {
                        String requestError = "接口失败 code=" + response.getCode();
                        Log.w("FinanceChannelHelper", "【FinanceChannel】requestDappPayment 失败: ".concat(requestError));
                        ChannelRegistrar.replyPayment(contextProvider, result, "FAILED", null, orderId, requestError);
                        return;
                    }
                    // A body that is not valid JSON throws JSONException, which the catch below
                    // turns into a FAILED reply.
                    JSONObject json = new JSONObject(response.getReturnValue().toString());
                    if (json.optInt("code", -1) != 0) {
                        ChannelRegistrar.replyPayment(contextProvider, result, "FAILED", null, orderId, json.optString("message", "扣款失败"));
                        return;
                    }
                    // Same success rule as case 0: upper-cased status must equal SUCCESS and
                    // trade_no must be non-empty.
                    String status = json.optString("status", "FAILED").toUpperCase(Locale.ROOT);
                    String tradeNo = json.optString("trade_no", "");
                    if ("SUCCESS".equals(status) && !tradeNo.isEmpty()) {
                        Log.i("FinanceChannelHelper", "【FinanceChannel】requestDappPayment 成功 orderId=" + orderId + " tradeNo=" + tradeNo);
                        ChannelRegistrar.replyPayment(contextProvider, result, status, tradeNo, orderId, null);
                        return;
                    }
                    ChannelRegistrar.replyPayment(contextProvider, result, "FAILED", null, orderId, json.optString("message", "支付成功凭证不完整"));
                    // Logs with the order id and reports FAILED, prefixing the exception message
                    // the same way as the other branches.
                    return;
                }catch (Exception e) { Log.e("FinanceChannelHelper", "【FinanceChannel】requestDappPayment 异常 orderId=".concat(orderId), e); ChannelRegistrar.replyPayment(contextProvider, result, "FAILED", null, orderId, "扣款异常: " + e.getMessage()); return; }
            }
            // Token lookup uses the fragment's getContext(); if that returns null, what happens
            // depends on CacheCleaner.getPaymentToken, and any exception it throws is swallowed,
            // leaving the token null.
            case 2: {
                FinanceFragment financeFragment = (FinanceFragment) this.context;
                String amount = this.amount;
                String currency = this.currency;
                String subject = this.subject;
                String payPassword = this.payPassword;
                String clientId = this.clientId;
                String storedValue = null;
                try {
                    storedValue = AppEnvironment.getInstance().getUserUid();
                } catch (Exception ignored) {
                }
                String token = null;
                try {
                    token = CacheCleaner.getPaymentToken(financeFragment.getContext());
                } catch (Exception ignored) {
                }
                MethodChannel.Result result = this.result;
                String orderId = this.orderId;
                if (token == null || token.isEmpty() || "N/A".equals(token)) {
                    financeFragment.replyPaymentResult("FAILED", null, orderId, "未登录 Dp.Life 或 token 无效", result);
                    return;
                }
                try {
                    DataFromServer response = HttpApi.submitDappPayment(orderId, amount, currency, subject, storedValue, token, payPassword, clientId);
                    // Inverted form of the check in the other branches: the success case is tested
                    // first and the transport failure is handled in the else.
                    if (response.isSuccess() && response.getReturnValue() != null) {
                        JSONObject json = new JSONObject(response.getReturnValue().toString());
                        if (json.optInt("code", -1) != 0) {
                            String message = json.optString("message", "扣款失败");
                            financeFragment.replyPaymentResult("FAILED", null, orderId, message, result);
                            return;
                        }
                        String tradeNo = json.optString("trade_no", "");
                        String status = json.optString("status", "FAILED").toUpperCase(Locale.ROOT);
                        if ("SUCCESS".equals(status) && !tradeNo.isEmpty()) {
                            financeFragment.replyPaymentResult(status, tradeNo, orderId, null, result);
                            return;
                        }
                        // failureMessage is assigned on both non-success paths, so it is always
                        // set when the shared reply below runs.
                        failureMessage = json.optString("message", "支付成功凭证不完整");
                    } else {
                        failureMessage = "接口失败 code=" + response.getCode();
                    }
                    financeFragment.replyPaymentResult("FAILED", null, orderId, failureMessage, result);
                    return;
                } catch (Exception e) {
                    Log.e("FinanceFlutter", "[AI订阅支付] 扣款异常 orderId=" + orderId, e);
                    financeFragment.replyPaymentResult("FAILED", null, orderId, "扣款异常: " + e.getMessage(), result);
                    return;
                }
            }
            // Any variant other than 0, 1 or 2 lands here, so an unexpected variant with a
            // non-mall target fails at this cast.
            default: {
                MallFragment mallFragment = (MallFragment) this.context;
                String amount = this.amount;
                String currency = this.currency;
                String subject = this.subject;
                String payPassword = this.payPassword;
                String clientId = this.clientId;
                String storedValue = null;
                try {
                    storedValue = AppEnvironment.getInstance().getUserUid();
                } catch (Exception ignored) {
                }
                String token = null;
                try {
                    token = CacheCleaner.getPaymentToken(mallFragment.getContext());
                } catch (Exception ignored) {
                }
                MethodChannel.Result result = this.result;
                String orderId = this.orderId;
                // The not-logged-in message here is always the fixed text; unlike case 1, there is
                // no partner-session check.
                if (token == null || token.isEmpty() || "N/A".equals(token)) {
                    mallFragment.replyPaymentStatus("FAILED", null, orderId, "未登录 Dp.Life 或 token 无效", result);
                    return;
                }
                try {
                    DataFromServer response = HttpApi.submitDappPayment(orderId, amount, currency, subject, storedValue, token, payPassword, clientId);
                    // A failed request is logged as a warning before the FAILED reply, with the
                    // same code-based message as the other branches.
                    if (!response.isSuccess() || response.getReturnValue() == null) {
                        String requestError = "接口失败 code=" + response.getCode();
                        Log.w("MallFlutter", "[DApp] createDappPayment 失败 / ".concat(requestError));
                        mallFragment.replyPaymentStatus("FAILED", null, orderId, requestError, result);
                        return;
                    }
                    String body = response.getReturnValue().toString();
                    JSONObject json = new JSONObject(body);
                    // A missing or non-zero code short-circuits with the server message, or the
                    // fixed decline text if message is absent.
                    if (json.optInt("code", -1) != 0) {
                        String message = json.optString("message", "扣款失败");
                        mallFragment.replyPaymentStatus("FAILED", null, orderId, message, result);
                        return;
                    }
                    String tradeNo = json.optString("trade_no", "");
                    String status = json.optString("status", "FAILED").toUpperCase(Locale.ROOT);
                    // Only a confirmed SUCCESS with a trade number is logged at info level and
                    // passed through with a null message.
                    if ("SUCCESS".equals(status) && !tradeNo.isEmpty()) {
                        Log.i("MallFlutter", "[DApp] 扣款成功 / orderId=" + orderId + " tradeNo=" + tradeNo);
                        mallFragment.replyPaymentStatus(status, tradeNo, orderId, null, result);
                        return;
                    }
                    // The fallback text covers a response whose status is missing, not SUCCESS, or
                    // lacks a trade number.
                    mallFragment.replyPaymentStatus("FAILED", null, orderId, json.optString("message", "支付成功凭证不完整"), result);
                    return;
                } catch (Exception e) {
                    Log.e("MallFlutter", "[DApp] 扣款异常 / orderId=" + orderId, e);
                    mallFragment.replyPaymentStatus("FAILED", null, orderId, "扣款异常: " + e.getMessage(), result);
                    return;
                }
            }
        }
    }
}
