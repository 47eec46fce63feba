/*
 * Bundles several unrelated Android callbacks into one class: a microphone-permission answer,
 * popup-menu clicks for an alarm list or a main menu dialog, a login step that checks a required
 * app version, and the Flutter method channel that serves tokens, preferences, in-app web pages,
 * payments and KYC launches. Each instance carries an int kind and two untyped slots, target and
 * payload, whose real types depend on which entry point fires. onItemClick branches on kind 0
 * versus any other value, and run branches on 24 versus any other; onMethodCall and
 * onPermissionResult ignore kind. Every entry point casts target and payload without checking, so
 * the creator must pair the kind with matching objects or a ClassCastException follows. Shared
 * state lives outside the instance: MyApplication's client, TokenManager, TokenRefresher and the
 * flutter_prefs preference file.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.SystemClock;
import android.util.Log;

import androidx.camera.core.processing.util.GLUtils;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;

import com.selsatec.android.widget.ActivityRoot;
import com.selsatec.android.widget.CommonWebActivity2;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.KycFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.multidevice.PcDevicesActivity;
import com.selsatec.chat.logic.qrcode.QRCodeScanActivity;
import com.selvanor.chat.common.dto.AutoUpdateInfoFromServer;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.google.common.collect.ImmutableList;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

public final class CallbackHandler implements PopupMenuItemClickListener, MethodChannel.MethodCallHandler, MethodResultCallback, Runnable {

    /**
     * Picks the branch inside onItemClick (0 for the alarm list, anything else for the menu
     * dialog) and inside run (24 for the update offer, otherwise the login continuation); being
     * final, one instance keeps one purpose.
     */
    public final int kind;

    /**
     * Owner of the callback, cast per entry point: a Runnable, AlarmsFragment, BaseDialog,
     * LoginCheckUpdateTask or ContextProvider.
     */
    public final Object target;

    /**
     * Data for the callback, cast per entry point: a MethodChannel.Result, the menu item list, the
     * server update info, the loaded UserEntity or a LoginRedirectCallback.
     */
    public final Object payload;

    /**
     * Stores the three values as given with no validation, so a type mismatch only shows up as a
     * ClassCastException when the matching callback fires.
     */
    public CallbackHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Both casts run before granted is checked, so a handler built with other types fails even on
     * denial. On grant the held task runs and this method leaves the result alone; on denial the
     * Flutter call fails with code MIC_PERMISSION_DENIED.
     */
    @Override
    public void onPermissionResult(boolean granted) {
        Runnable task = (Runnable) target;
        MethodChannel.Result result = (MethodChannel.Result) payload;
        if (granted) {
            task.run();
            return;
        }
        result.error("MIC_PERMISSION_DENIED", "麦克风权限被拒绝，无法进入语音会议", null);
    }

    /**
     * position indexes the menu entries held in payload, not the list row; the row is whichever
     * alarm the fragment stored in lastIndex before opening the menu.
     */
    @Override
    public void onItemClick(int position) {
        switch (this.kind) {
            case 0: {
                AlarmsFragment alarmsFragment = (AlarmsFragment) this.target;
                ArrayList arrayList = (ArrayList) this.payload;
                // A null entry at position makes the click a no-op, while a position past the end
                // of the list throws.
                MenuItemData menuItemData = (MenuItemData) arrayList.get(position);
                if (menuItemData != null) {
                    // Resolved before the switch, so every item type, even the delete prompt,
                    // needs lastIndex to be in range of the notification list. Example: a menu
                    // opened on the fourth row gives lastIndex 3 and so items.get(3).
                    AlarmMessage alarmMessage = (AlarmMessage) ((ObservableList) MyApplication.sInstance.imManager.notificationHelper.tertiary).items.get(alarmsFragment.lastIndex);
                    switch (menuItemData.type) {
                        case 1: {
                            // Type 1 only asks for confirmation; the deletion belongs to
                            // ConfirmDialogClickListener built with the fragment and code 0, and
                            // the cancel button has a null listener, so it just closes the dialog.
                            androidx.appcompat.app.AlertDialog.Builder guideAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(alarmsFragment.getContext());
                            guideAlertDialog.setTitle(LocaleStrings.translate(alarmsFragment.getContext(), "common_are_you_sure"));
                            guideAlertDialog.setMessage(LocaleStrings.translate(alarmsFragment.getContext(), "message_delete_hint"));
                            guideAlertDialog.setPositiveButton(LocaleStrings.translate(alarmsFragment.getContext(), "common_delete"), new ConfirmDialogClickListener(alarmsFragment, 0));
                            guideAlertDialog.setNegativeButton(LocaleStrings.translate(alarmsFragment.getContext(), "common_cancel"), null);
                            guideAlertDialog.setCancelable(true);
                            guideAlertDialog.show();
                        } break;
                        case 2: {
                            // Types 2 and 3 pin or unpin the same message, then redraw only that
                            // row instead of reloading the list.
                            MyApplication.sInstance.imManager.notificationHelper.setAlwaysTop(alarmsFragment.getContext(), true, alarmMessage);
                            alarmsFragment.adapter.notifyItemChanged(alarmsFragment.lastIndex);
                        } break;
                        case 3: {
                            MyApplication.sInstance.imManager.notificationHelper.setAlwaysTop(alarmsFragment.getContext(), false, alarmMessage);
                            alarmsFragment.adapter.notifyItemChanged(alarmsFragment.lastIndex);
                        } break;
                        case 4: {
                            // Types 4 and 5 mark the message read or unread on the shared provider
                            // before the reload.
                            AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
                            alarmsFragment.getContext();
                            alarmsProvider.setReadStatus(alarmMessage, true);
                            // A read-state change reloads the whole list through the view model
                            // signal.
                            alarmsFragment.viewModel.loadAlarmsData();
                        } break;
                        case 5: {
                            AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
                            alarmsFragment.getContext();
                            alarmsProvider.setReadStatus(alarmMessage, false);
                            alarmsFragment.viewModel.loadAlarmsData();
                        } break;
                    }
                }
            } return;
            // Any kind other than 0 treats target as a menu dialog whose activity is an
            // ActivityRoot; item types not listed, such as 5, do nothing.
            default: {
                BaseDialog menuDialog = (BaseDialog) this.target;
                ActivityRoot activityRoot = (ActivityRoot) menuDialog.activity;
                MenuItemData menuItemData = (MenuItemData) ((ArrayList) this.payload).get(position);
                if (menuItemData != null) {
                    switch (menuItemData.type) {
                        case 1: {
                            int requestCode = AddFriendFlutterActivity.DEFAULT_CODE;
                            activityRoot.startActivity(new Intent(activityRoot, (Class<?>) AddFriendFlutterActivity.class));
                        } break;
                        case 2: {
                            // Type 2 opens the group member screen using the factory's fixed
                            // arguments.
                            activityRoot.startActivity(ChatIntentFactory.createGroupMemberIntent(activityRoot, 0, null, true, null, false));
                        } break;
                        case 3: {
                            int requestCode = QRCodeScanActivity.defaultValue;
                            // Type 3 does not open the scanner itself: it asks for the camera
                            // permission and leaves the next step to PermissionResultObserver with
                            // code 3.
                            PermissionHelper.requestCameraPermission(activityRoot, new PermissionResultObserver(activityRoot, 3));
                        } break;
                        case 4: {
                            // Type 4 opens the meeting screen and type 6 the PC devices screen.
                            Intent intent = new Intent(activityRoot, (Class<?>) MeetingFlutterActivity.class);
                            if (activityRoot == null) {
                                intent.addFlags(268435456);
                            }
                            activityRoot.startActivity(intent);
                        } break;
                        case 6: {
                            activityRoot.startActivity(new Intent(activityRoot, (Class<?>) PcDevicesActivity.class));
                        } break;
                    }
                }
                return;
            }
        }
    }

    /**
     * The login's update offer: kind 24 opens the newer APK's address (payload, the server's
     * update info) for download; kind 25 goes on with the login (onUserInfoLoaded).
     */
    @Override
    public void run() {
        if (kind == 24) {
            LoginCheckUpdateTask task = (LoginCheckUpdateTask) this.target;
            AutoUpdateInfoFromServer updateInfo = (AutoUpdateInfoFromServer) this.payload;
            Activity activity = task.getActivity();
            // A missing APK address or a detached activity drops the offer without any message.
            if (activity != null && updateInfo.getLatestClientAPKURL() != null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(updateInfo.getLatestClientAPKURL())));
            }
            return;
        }
        onUserInfoLoaded();
    }

    /**
     * Gate, then hand-off: a server-set minimum version can stop the login; otherwise the user
     * becomes the client's current user and LoginHelper.loginAsync runs with the task's finish
     * observer.
     */
    public void onUserInfoLoaded() {
        LoginCheckUpdateTask task = (LoginCheckUpdateTask) this.target;
        UserEntity user = (UserEntity) this.payload;
        if (user != null && user.getMustVersion4A() != null) {
            // mustVersion4A is a numeric string compared with the installed version code. Example:
            // required "120" with appVersionCode 118 gives 118 < 120, so the dialog shows and
            // login stops; with 120 the check passes.
            int requiredVersion = StringUtils2.toInt(user.getMustVersion4A());
            String mustVersionDesc4A = user.getMustVersionDesc4A();
            if (LoginHelper.appVersionCode < requiredVersion) {
                Activity activity = task.getActivity();
                if (activity != null) {
                    androidx.appcompat.app.AlertDialog.Builder guideAlertDialog = new androidx.appcompat.app.AlertDialog.Builder(activity);
                    guideAlertDialog.setTitle("您必须更新此版本");
                    guideAlertDialog.setMessage(mustVersionDesc4A);
                    // The confirm button has no listener, so it only dismisses the dialog and
                    // nothing resumes the login afterwards.
                    guideAlertDialog.setPositiveButton("确认", null);
                    guideAlertDialog.show();
                }
                // Returns even when the activity is gone, so an outdated app never logs in through
                // this path, whether the dialog showed or not.
                return;
            }
        }
        Context context = task.context;
        int launchState = MyApplication.launchState;
        ChatClient imManager = ((MyApplication) context.getApplicationContext()).imManager;
        // Set on the shared client before the async login starts, so code reading currentUser sees
        // this user while the login is still running.
        imManager.currentUser = user;
        LoginHelper.loginAsync(task.getActivity(), user.getUser_uid(), user.getToken(), task.onFinishObserver);
    }

    /**
     * Dispatches Flutter channel calls by method name; target supplies a Context on each call,
     * which may be null, and payload is used only by navigateToLogin. The log lines print token
     * lengths, never token values.
     */
    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        ContextProvider provider = (ContextProvider) this.target;
        LoginRedirectCallback navigationHelper = (LoginRedirectCallback) this.payload;
        String method = methodCall.method;
        Log.d("FinanceChannelHelper", "【FinanceChannel】收到调用: " + method);
        switch (method) {
            case "isTrusnovaRefreshTokenInvalid": {
                String trusnovaRefreshToken = CacheCleaner.getPartnerRefreshToken(provider.getContext());
                // With no stored partner refresh token the call counts the token as invalid and
                // answers true.
                if (trusnovaRefreshToken == null || trusnovaRefreshToken.isEmpty()) {
                    result.success(true);
                    return;
                }
                // With a token present, the shared refreshInvalid flag is cleared if set and the
                // answer is false, so an earlier invalid mark is reported as valid once a token is
                // stored.
                if (TokenManager.getInstance().refreshInvalid) {
                    TokenManager.getInstance().refreshInvalid = false;
                }
                result.success(false);
                return;
            }
            case "updateTokens": {
                String newToken = (String) methodCall.argument("token");
                String newRefreshToken = (String) methodCall.argument("refreshToken");
                LogHelper.appendAndLog(new StringBuilder("【FinanceChannel】收到 Flutter 推送的新 Token: ")
                        .append(newToken != null ? "长度=" + newToken.length() : "null").append(", refreshToken: "),
                        newRefreshToken != null ? "长度=" + newRefreshToken.length() : "null", "FinanceChannelHelper");
                // A missing or empty access token is refused with false and leaves both tokens as
                // they were.
                if (newToken == null || newToken.isEmpty()) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】Flutter 推送的 Token 为空");
                    result.success(false);
                } else {
                    TokenRefresher tokenManager = TokenRefresher.getInstance();
                    // A missing or empty pushed refresh token keeps the one already in memory.
                    // Example: token "abc" with refreshToken null replaces the access token and
                    // leaves refreshToken unchanged.
                    String refreshToken = (newRefreshToken == null || newRefreshToken.isEmpty()) ? TokenRefresher.getInstance().refreshToken : newRefreshToken;
                    tokenManager.token = newToken;
                    tokenManager.refreshToken = refreshToken;
                    Context context = provider.getContext();
                    // Without a Context the new tokens are only set in memory, yet the call still
                    // answers true.
                    if (context != null) {
                        ChannelRegistrar.saveTokens(context, newToken, newRefreshToken);
                    }
                    result.success(true);
                }
                break;
            }
            case "getAuthToken": {
                Context ctx = provider.getContext();
                // Cached values are returned as stored and may be null; Dart receives null rather
                // than an error.
                String token = CacheCleaner.getPaymentToken(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回 token: " + (token != null ? "有值(长度:" + token.length() + ")" : "null"));
                result.success(token);
                break;
            }
            case "getAuthProvider": {
                Context ctx = provider.getContext();
                String authProvider = CacheCleaner.getAuthProvider(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回账户体系: " + authProvider);
                result.success(authProvider);
                break;
            }
            case "getRefreshToken": {
                Context ctx = provider.getContext();
                String refreshToken = CacheCleaner.getPaymentRefreshToken(ctx);
                Log.d("FinanceChannelHelper", "【FinanceChannel】返回 refreshToken: " + (refreshToken != null ? "有值(长度:" + refreshToken.length() + ")" : "null"));
                result.success(refreshToken);
                break;
            }
            case "refreshAuthToken": {
                Context context = provider.getContext();
                String refreshToken = CacheCleaner.getPaymentRefreshToken(context);
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    // The refresh runs on a new thread that is handed the channel result, so this
                    // branch does not reply itself; without a refresh token it answers null
                    // instead of an error.
                    new Thread(new DappOpener(refreshToken, 1, provider, result)).start();
                    break;
                } else {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】没有 refreshToken，无法刷新");
                    result.success(null);
                    break;
                }
            }
            case "getTrusnovaRefreshToken": {
                String st = CacheCleaner.getPartnerRefreshToken(provider.getContext());
                result.success(st);
                break;
            }
            case "refreshTrusnovaAuthToken": {
                Context context = provider.getContext();
                String rt = CacheCleaner.getPartnerRefreshToken(context);
                if (rt != null && !rt.isEmpty()) {
                    // Same pattern for the partner token: the task gets the token, context and
                    // result, and a missing token answers null.
                    new Thread(new RefreshTokenTask(rt, context, result, 0)).start();
                } else {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】没有 Kestrel refreshToken，无法刷新");
                    result.success(null);
                }
                break;
            }
            case "getTrusnovaAuthToken": {
                // Delegates fully to ChannelRegistrar, which receives the result; navigateToLogin
                // also passes on the payload callback.
                ChannelRegistrar.replyTrusnovaAuthToken(provider, result);
                break;
            }
            case "navigateToLogin": {
                ChannelRegistrar.navigateToLogin(provider, navigationHelper, result);
                break;
            }
            case "openExternalUrl": {
                String url = (String) methodCall.argument("url");
                Log.d("FinanceChannelHelper", "【FinanceChannel】打开应用内网页: " + url);

                // Unwrap to the underlying Activity when possible
                Context context = provider.getContext();
                // The loop stops at a wrapper whose base is null or is the wrapper itself, which
                // would otherwise loop forever.
                while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                    Context base = ((ContextWrapper) context).getBaseContext();
                    if (base == null || base == context) {
                        break;
                    }
                    context = base;
                }

                // A whitespace-only URL is rejected, and one with surrounding spaces is trimmed
                // before launch, so "  a  " opens "a".
                if (context != null && url != null && !url.trim().isEmpty()) {
                    try {
                        String finalUrl = url.trim();
                        if (context instanceof Activity) {
                            ((Activity) context).startActivity(ChatIntentFactory.createCommonWebIntent((Activity) context, finalUrl, "Kestrel 支付", false));
                        } else {
                            // Without an Activity the web screen is started by an explicit intent
                            // with the same url and title extras; NEW_TASK is needed because
                            // Android will not start an activity from a non-Activity context
                            // without it.
                            Intent intent = new Intent(context, CommonWebActivity2.class);
                            intent.putExtra("__url__", finalUrl);
                            intent.putExtra("__title__", "Kestrel 支付");
                            intent.putExtra("__for_safe__", false);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                        Log.d("FinanceChannelHelper", "【FinanceChannel】已打开应用内网页: " + finalUrl);
                        result.success(true);
                    } catch (Exception e) {
                        Log.e("FinanceChannelHelper", "【FinanceChannel】打开应用内网页失败: " + url, e);
                        // Launch failures reach Dart as error code open_url_failed carrying the
                        // exception message.
                        result.error("open_url_failed", e.getMessage(), null);
                    }
                } else {
                    Log.e("FinanceChannelHelper", "【FinanceChannel】打开应用内网页失败: context或url为空 url=" + url);
                    result.error("open_url_failed", "context或url为空", null);
                }
                break;
            }
            case "savePreference": {
                String key = (String) methodCall.argument("key");
                Object value = methodCall.argument("value");
                // A missing key or Context answers false and writes nothing.
                if (key == null) {
                    result.success(false);
                    break;
                }
                Context ctx = provider.getContext();
                if (ctx == null) {
                    result.success(false);
                    break;
                }
                SharedPreferences prefs = ctx.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                if (value instanceof String) {
                    editor.putString(key, (String) value);
                    // app_language is also mirrored under a second key, which getPreference falls
                    // back to.
                    if ("app_language".equals(key)) {
                        editor.putString("flutter_prefs_app_language", (String) value);
                    }
                } else if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Double) {
                    // Doubles are narrowed to float, so precision is lost; 0.1 is stored as the
                    // nearest float and later reads back through getFloat.
                    editor.putFloat(key, ((Double) value).floatValue());
                } else if (value != null) {
                    // Other non-null types are saved as their string form; a null value adds no
                    // edit, so the old entry stays and the commit still reports its outcome.
                    editor.putString(key, value.toString());
                }

                boolean success = editor.commit(); // 同步提交，确保写入完成
                Log.d("FinanceChannelHelper", "【SharedPref】保存: key=" + key + ", value=" + value + ", success=" + success);
                result.success(success);
                break;
            }
            case "getPreference": {
                String key = (String) methodCall.argument("key");
                Object defaultValue = methodCall.argument("defaultValue");
                // A missing key or Context returns the caller's defaultValue unchanged.
                if (key == null) {
                    result.success(defaultValue);
                    break;
                }
                Context ctx = provider.getContext();
                if (ctx == null) {
                    result.success(defaultValue);
                    break;
                }
                SharedPreferences prefs = ctx.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);

                // The mirror is used only when app_language itself is absent; its default is
                // defaultValue as text, or "zh" when none was given.
                if ("app_language".equals(key) && !prefs.contains(key) && prefs.contains("flutter_prefs_app_language")) {
                    String fallbackLanguage = prefs.getString("flutter_prefs_app_language", defaultValue != null ? defaultValue.toString() : "zh");
                    result.success(fallbackLanguage);
                    break;
                }

                // SharedPreferences getters throw ClassCastException when the stored type differs,
                // so the getters are tried in turn (String, Boolean, Integer, Long, Float) and the
                // first that doesn't throw answers. Example: a value saved from a Dart double was
                // stored as float, so the first four throw and getFloat returns it.
                if (prefs.contains(key)) {
                    Object returnValue;
                    try {
                        returnValue = prefs.getString(key, null);
                        if (returnValue != null) {
                            result.success(returnValue);
                            break;
                        }
                    } catch (ClassCastException ignored) {
                        // 不是字符串类型，继续尝试其他类型
                    }
                    try {
                        returnValue = prefs.getBoolean(key, false);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是布尔类型，继续尝试
                    }
                    try {
                        returnValue = prefs.getInt(key, 0);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是整数类型，继续尝试
                    }
                    try {
                        returnValue = prefs.getLong(key, 0L);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 不是长整型，继续尝试
                    }
                    try {
                        returnValue = prefs.getFloat(key, 0.0f);
                        result.success(returnValue);
                        break;
                    } catch (ClassCastException ignored) {
                        // 都不是，返回默认值
                    }
                }
                // Reached when the key is absent or no getter matched the stored type.
                result.success(defaultValue);
                break;
            }
            case "updateNavLanguage": {
                Context ctx = provider.getContext();
                // Only a MainActivity context gets the navigation refresh, posted to its UI thread
                // with code 3; the answer is true either way, so Dart cannot tell whether it ran.
                if (ctx instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) ctx;
                    mainActivity.runOnUiThread(new MainRefreshRunnable(mainActivity, 3));
                    Log.d("FinanceChannelHelper", "【语言】已通知 MainActivity 更新导航栏并同步 Flutter 引擎");
                } else {
                    Log.d("FinanceChannelHelper", "【语言】当前 Context 不是 MainActivity，跳过底栏刷新");
                }
                result.success(true);
                break;
            }
            case "requestDappPayment": {
                Context context = provider.getContext();
                // The checks run in this order and each failure replies through replyPayment with
                // status FAILED; the order id is passed back only once it is known to be present.
                if (context == null) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, null, "Context 不存在");
                    break;
                }

                String orderId = (String) methodCall.argument("order_id");
                String clientId = (String) methodCall.argument("client_id");
                Object amountObj = methodCall.argument("amount");
                String currency = (String) methodCall.argument("currency");
                String subject = (String) methodCall.argument("subject");
                String applicationId = (String) methodCall.argument("application_id");
                String payPassword = (String) methodCall.argument("pay_password");

                if (orderId == null || orderId.isEmpty()) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, null, "order_id 必填");
                    break;
                }
                if (amountObj == null) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, orderId, "amount 必填");
                    break;
                }
                // matches needs the whole string to be six digits: "123456" passes, while "12345"
                // and "12345a" fail.
                if (payPassword == null || !payPassword.matches("\\d{6}")) {
                    ChannelRegistrar.replyPayment(provider, result, "FAILED", null, orderId, "支付密码格式错误");
                    break;
                }

                // The amount goes on as its string form, whatever number type Dart sent: 10 gives
                // "10" and 10.5 gives "10.5".
                String amount = amountObj.toString();
                // An empty or missing currency or subject falls back to a fixed default.
                String payCurrency = currency == null || currency.isEmpty() ? "USDT" : currency;
                String payTitle = subject == null || subject.isEmpty() ? "DApp 支付" : subject;
                // The log line carries order id, amount, currency, client and application ids but
                // not the password; application_id is only logged and is not passed to the
                // payment.
                StringBuilder builder = StringBuilders.of("【FinanceChannel】requestDappPayment orderId=", orderId,
                        " amount=", amount, " ");
                LogHelper.appendAll(builder, payCurrency, " client=", clientId, " app=");
                Log.i("FinanceChannelHelper", builder.append(applicationId).toString());

                // The payment runs on its own thread, named after the order id for tracing, and
                // that runnable holds the result, so this branch returns without replying.
                Thread thread = new Thread(new PaymentRunnable(provider, result, orderId, amount, payCurrency, payTitle, payPassword, clientId, 1),
                        "finance-dapp-pay-" + orderId);
                thread.start();
                break;
            }
            case "openKycWebView": {
                String kycUrl = (String) methodCall.argument("url");
                String orderNo = (String) methodCall.argument("orderNo");
                String callbackUrl = (String) methodCall.argument("callbackUrl");
                LogHelper.appendAndLog(StringBuilders.of("【FinanceChannel】openKycWebView - url=", kycUrl, ", orderNo=", orderNo,
                        ", callbackUrl="), callbackUrl, "FinanceChannelHelper");

                // Only the session URL is required; orderNo and callbackUrl may be null and are
                // forwarded as extras anyway.
                if (kycUrl == null || kycUrl.isEmpty()) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】openKycWebView: url 为空，拒绝启动");
                    result.error("INVALID_URL", "KYC session URL is empty", null);
                    break;
                }

                Context kycContext = provider.getContext();
                if (kycContext == null) {
                    Log.w("FinanceChannelHelper", "【FinanceChannel】openKycWebView: context 为 null，无法启动 Activity");
                    result.error("NO_CONTEXT", "Context is null", null);
                    break;
                }

                try {
                    int requestCode = KycFlutterActivity.DEFAULT_CODE;
                    Intent intent = new Intent(kycContext, KycFlutterActivity.class);
                    intent.putExtra("session_url", kycUrl);
                    intent.putExtra("order_no", orderNo);
                    intent.putExtra("callback_url", callbackUrl);
                    // As in openExternalUrl, NEW_TASK is added only when the context is not an
                    // Activity.
                    if (!(kycContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    kycContext.startActivity(intent);
                    Log.d("FinanceChannelHelper", "【FinanceChannel】KycFlutterActivity 已启动");
                    // The reply comes right after the launch, not when the KYC flow finishes.
                    result.success(null);
                } catch (Exception e) {
                    Log.e("FinanceChannelHelper", "【FinanceChannel】启动 KycFlutterActivity 失败", e);
                    result.error("LAUNCH_FAILED", "Failed to start KycFlutterActivity: " + e.getMessage(), null);
                }
                break;
            }
            default:
                // Unknown method names answer notImplemented, which Dart sees as a missing plugin
                // implementation.
                result.notImplemented();
        }
    }
}
