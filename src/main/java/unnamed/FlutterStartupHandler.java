/*
 * Serves the method-channel calls that the Flutter launch screen sends to LaunchFlutterActivity.
 * It reads and writes typed values in the "flutter_prefs" file and decides whether a saved login
 * can resume automatically. It also sets the first-open flag in "first_pref", moves to the main or
 * login screen, and asks for media and notification permissions. Every branch answers the Result
 * once, either with success or with notImplemented, and then returns. A "checking" reply from
 * checkAutoLogin only means that login or token-refresh work has started; its outcome does not
 * come back through this Result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.LaunchFlutterActivity;
import com.selsatec.chat.logic.main.LoginFlutterActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selvanor.framework.dto.LoginInfo2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Acts as both the context provider and the channel handler, and routes both roles through the
 * single activity passed in at construction.
 */
public final class FlutterStartupHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    /**
     * The activity serves as the Context for preferences and intents and is the target of every
     * login and navigation call below.
     */
    public final LaunchFlutterActivity activity;

    public FlutterStartupHandler(LaunchFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        // The activity is itself a Context, so it is returned directly.
        LaunchFlutterActivity activity = this.activity;
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        LaunchFlutterActivity launchFlutterActivity = this.activity;
        // Serves as the default string when Flutter sends no defaultValue or value for a string
        // entry.
        String rawClientId = "";
        String str = methodCall.method;
        // The branch is chosen by the channel method name, and any name not listed here is
        // answered with notImplemented.
        switch (str) {
            case "getPreference": {
                String key = methodCall.argument("key");
                Object value = methodCall.argument("defaultValue");
                String type = methodCall.argument("type");
                // Reads and writes here share the "flutter_prefs" file.
                SharedPreferences prefs = launchFlutterActivity.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE);
                // Each supported type reads the stored value with Flutter's default as the
                // fallback, so a type of "int", a defaultValue of 5 and an absent key returns 5.
                // If a conversion or read throws, the catch logs it and value keeps the default
                // Flutter sent. An unrecognised type also returns that default unchanged.
                try {
                    if ("string".equals(type)) {
                        // Fall back to the legacy language key when the new one has not been written yet
                        if ("app_language".equals(key) && !prefs.contains(key) && prefs.contains("flutter_prefs_app_language")) {
                            // The legacy key is consulted only when "app_language" itself is
                            // absent, so once savePreference writes both keys the new one always
                            // wins.
                            value = prefs.getString("flutter_prefs_app_language", value != null ? value.toString() : rawClientId);
                        } else {
                            value = prefs.getString(key, value != null ? value.toString() : rawClientId);
                        }
                    } else if ("bool".equals(type)) {
                        value = prefs.getBoolean(key, Boolean.parseBoolean(value.toString()));
                    } else if ("int".equals(type)) {
                        value = prefs.getInt(key, Integer.parseInt(value.toString()));
                    }
                } catch (Exception e) {
                    Log.e("LaunchFlutterActivity", "【SharedPrefs】读取失败: " + key, e);
                }
                result.success(value);
                return;
            }
            case "checkAutoLogin": {
                Log.d("LaunchFlutterActivity", "【Flutter启动】检查自动登录");
                // A null result means nothing was saved, so the launch screen is told "no_token"
                // and shows no login attempt.
                LoginInfoToSave loginInfo2 = LoginInfoStore.load(launchFlutterActivity);
                if (loginInfo2 == null) {
                    Log.d("LaunchFlutterActivity", "【自动登录】无保存的登录信息，跳过自动登录");
                    result.success("no_token");
                    return;
                }
                String string = loginInfo2.getLoginName();
                String psw = loginInfo2.getLoginPsw();
                // This branch handles sessions that hold an access token and a refresh token. It
                // always ends here and never falls through to the email or password branches.
                if (loginInfo2.isTrusnovaLogin()) {
                    String token = loginInfo2.getToken();
                    String refreshToken = loginInfo2.getRefreshToken();
                    boolean hasToken = token != null && !token.isEmpty();
                    boolean hasRefreshToken = refreshToken != null && !refreshToken.isEmpty();
                    // While a refresh token remains, autoLogin is switched back on and saved
                    // before the check below. As a result, that check fails only when no refresh
                    // token exists.
                    if (hasRefreshToken && !loginInfo2.isAutoLogin()) {
                        Log.d("LaunchFlutterActivity", "【自动登录】Dp.Life refreshToken 仍在，恢复被提前关掉的自动登录");
                        loginInfo2.setAutoLogin(true);
                        LoginInfoStore.save(launchFlutterActivity, loginInfo2);
                    }
                    // The session is skipped when there is no refresh token and either the access
                    // token is empty or autoLogin is off. For example, a present token with
                    // autoLogin on and no refresh token still proceeds.
                    if (!hasRefreshToken && (!hasToken || !loginInfo2.isAutoLogin())) {
                        Log.d("LaunchFlutterActivity", "【自动登录】Dp.Life 会话无可用 token，跳过自动登录");
                        result.success("no_token");
                        return;
                    }
                    // The session marker and token pair are set before either path below, so the
                    // refresh task and the direct login both see them.
                    CacheCleaner.setCurrentSession("trusnova");
                    TokenManager.getInstance().setTokens(token, refreshToken);
                    if (TokenManager.isExpiringSoon(token)) {
                        if (refreshToken != null && !refreshToken.isEmpty()) {
                            Log.d("LaunchFlutterActivity", "【自动登录】Dp.Life token 快过期或已过期，先用 refreshToken 续...");
                            // The refresh runs on a new thread with mode 2, and Flutter is
                            // answered "checking" at once without waiting for it.
                            new Thread(new RefreshLoginTask(launchFlutterActivity, refreshToken, loginInfo2, string, 2)).start();
                            result.success("checking");
                            return;
                        }
                        Log.d("LaunchFlutterActivity", "【自动登录】Dp.Life token 快过期或已过期且无 refreshToken，跳转登录页面");
                        result.success("no_token");
                        return;
                    }
                    Log.d("LaunchFlutterActivity", "【自动登录】开始 Dp.Life 登录...");
                    // The saved access token is passed in the second argument in place of a
                    // password.
                    launchFlutterActivity.loginWithPassword(string, token, false);
                    result.success("checking");
                    return;
                }
                // Type 1 logins use the stored JWT when it is present and autoLogin is on.
                // Otherwise control continues to the password check below.
                if (loginInfo2.getLoginType() == 1) {
                    String token2 = loginInfo2.getToken();
                    String refreshToken2 = loginInfo2.getRefreshToken();
                    if (token2 != null && !token2.isEmpty() && loginInfo2.isAutoLogin()) {
                        // A token that is not a three-part JWT is treated as expired
                        boolean isExpired = true;
                        try {
                            String[] parts = token2.split("\\.");
                            if (parts.length == 3) {
                                Long expTime = JwtParser.parseExpiry(token2);
                                if (expTime != null) {
                                    // Both values are in seconds, and a token counts as expired
                                    // from 60 seconds before its exp. With exp 1000, a current
                                    // time of 930 is valid and logs 70 seconds left, while 945 is
                                    // treated as expired.
                                    long currentTime = System.currentTimeMillis() / 1000L;
                                    if (currentTime < expTime - 60L) {
                                        isExpired = false;
                                    }
                                    if (isExpired) {
                                        Log.d("LaunchFlutterActivity", "【JWT检查】Token 已过期 " + (currentTime - expTime.longValue()) + " 秒");
                                    } else {
                                        Log.d("LaunchFlutterActivity", "【JWT检查】Token 剩余 " + (expTime.longValue() - currentTime) + " 秒");
                                    }
                                } else {
                                    // A three-part token with no readable exp is trusted as
                                    // unexpired.
                                    Log.e("LaunchFlutterActivity", "【JWT检查】解析失败或没有 exp，不判定过期");
                                    isExpired = false;
                                }
                            }
                        } catch (Exception e) {
                            Log.e("LaunchFlutterActivity", "【JWT检查】解析失败: " + e.getMessage());
                            // A parse failure also counts as unexpired, so login goes ahead with
                            // the stored token.
                            isExpired = false;
                        }
                        // Only an expired token with a refresh token starts a refresh, using mode
                        // 3. An expired token without a refresh token falls through to the
                        // credential login with the stale token.
                        if (isExpired && refreshToken2 != null && !refreshToken2.isEmpty()) {
                            Log.d("LaunchFlutterActivity", "【自动登录】JWT Token 已过期，先刷新 Token...");
                            new Thread(new RefreshLoginTask(launchFlutterActivity, refreshToken2, loginInfo2, string, 3)).start();
                            result.success("checking");
                            return;
                        }
                        // The shared TokenRefresher singleton receives both tokens before the
                        // credential login starts.
                        TokenRefresher channelConfig = TokenRefresher.getInstance();
                        channelConfig.token = token2;
                        channelConfig.refreshToken = refreshToken2;
                        Log.d("LaunchFlutterActivity", "【自动登录】开始邮箱登录...");
                        launchFlutterActivity.loginWithCredentials(string, token2);
                        result.success("checking");
                        return;
                    }
                }
                // This branch is reached by any saved login not handled above. It needs a name, a
                // non-empty password and autoLogin on. The observers tagged 3 and 4 receive the
                // outcome of the update check and login task.
                if (string != null && psw != null && !psw.isEmpty() && loginInfo2.isAutoLogin()) {
                    Log.d("LaunchFlutterActivity", "【自动登录】开始密码登录...");
                    LaunchFlutterObserver loginObserver = new LaunchFlutterObserver(launchFlutterActivity, 3);
                    LaunchFlutterObserver loginObserver2 = new LaunchFlutterObserver(launchFlutterActivity, 4);
                    LoginInfo2 loginInfo2_newLoginInfo = LoginHelper.buildLoginInfo(string, psw);
                    new LoginCheckUpdateTask(launchFlutterActivity, loginInfo2_newLoginInfo, loginObserver, loginObserver2).execute();
                    result.success("checking");
                    return;
                }
                String token = loginInfo2.getToken();
                String refreshToken = loginInfo2.getRefreshToken();
                // Only token lengths are logged, never the token contents, so the reason for
                // giving up can be diagnosed without exposing credentials.
                LogUtils.appendAndLog(new StringBuilder("【自动登录】有登录记录但无法续期，跳过自动登录 loginType=")
                                .append(loginInfo2.getLoginType()).append(" autoLogin=").append(loginInfo2.isAutoLogin())
                                .append(" accessLen=").append(token != null ? token.length() : 0).append(" refreshLen="),
                        refreshToken != null ? refreshToken.length() : 0, "LaunchFlutterActivity");
                result.success("no_token");
                return;
            }
            case "navigateToMain": {
                Log.d("LaunchFlutterActivity", "【Flutter启动】导航到主界面");
                SharedPreferences prefs = launchFlutterActivity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
                // The flag is written only while it is still true, which marks first opening
                // complete for users who go straight to the main screen.
                if (prefs.getBoolean("isFirstIn", true)) {
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putBoolean("isFirstIn", false);
                    // commit writes to disk synchronously, so the flag is stored before the screen
                    // changes.
                    edit.commit();
                    Log.d("LaunchFlutterActivity", "【Flutter启动】navigateToMain 补充标记首次打开完成");
                }
                LoginHelper.goToMain(launchFlutterActivity);
                result.success(Boolean.TRUE);
                return;
            }
            case "navigateToLogin": {
                Log.d("LaunchFlutterActivity", "【Flutter启动】导航到登录页面");
                // Going to login always clears the first-open flag, whatever its current value.
                SharedPreferences.Editor edit = launchFlutterActivity.getSharedPreferences("first_pref", Context.MODE_PRIVATE).edit();
                edit.putBoolean("isFirstIn", false);
                edit.commit();
                Log.d("LaunchFlutterActivity", "【Flutter启动】已标记首次打开完成（同步写入）");
                // The messaging manager is released before the login screen starts, so no earlier
                // session stays connected.
                MyApplication.sInstance.imManager.release();
                Intent loginActivity = LoginFlutterActivity.createIntent(launchFlutterActivity);
                // This extra keeps the login screen from moving on automatically.
                loginActivity.putExtra("dp_life_stay_on_login", true);
                launchFlutterActivity.startActivity(loginActivity);
                launchFlutterActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                // Finishing the launch activity removes it from the back stack, so Back from login
                // does not return to it.
                launchFlutterActivity.finish();
                result.success(Boolean.TRUE);
                return;
            }
            case "savePreference": {
                String key = methodCall.argument("key");
                Object value = methodCall.argument("value");
                String type = methodCall.argument("type");
                SharedPreferences.Editor prefs = launchFlutterActivity.getSharedPreferences("flutter_prefs", Context.MODE_PRIVATE).edit();
                // The string branch writes the legacy language key as well, which keeps the
                // fallback read in getPreference consistent.
                if ("string".equals(type)) {
                    prefs.putString(key, value != null ? value.toString() : rawClientId);
                    // Keep the legacy language key in sync
                    if ("app_language".equals(key) && value != null) {
                        prefs.putString("flutter_prefs_app_language", value.toString());
                    }
                } else if ("bool".equals(type)) {
                    prefs.putBoolean(key, Boolean.parseBoolean(value.toString()));
                } else if ("int".equals(type)) {
                    prefs.putInt(key, Integer.parseInt(value.toString()));
                }
                // The commit and the success reply happen even for an unrecognised type, in which
                // case nothing new is stored.
                prefs.commit();
                Log.d("LaunchFlutterActivity", "【SharedPrefs】保存: " + key + " = " + value);
                result.success(Boolean.TRUE);
                return;
            }
            case "isFirstLaunch": {
                Intent intent = launchFlutterActivity.getIntent();
                boolean firstLaunch = true;
                // An explicit intent extra takes priority. Otherwise the launch counts as first
                // unless "first_pref" holds isFirstIn as false, so an absent key also yields true.
                if (intent != null && intent.hasExtra("isFirstLaunch")) {
                    firstLaunch = intent.getBooleanExtra("isFirstLaunch", true);
                } else {
                    SharedPreferences prefs_sp = launchFlutterActivity.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
                    if (prefs_sp.contains("isFirstIn") && !prefs_sp.getBoolean("isFirstIn", true)) {
                        firstLaunch = false;
                    }
                }
                Log.d("LaunchFlutterActivity", "【Flutter启动】isFirstLaunch = " + firstLaunch);
                result.success(Boolean.valueOf(firstLaunch));
                return;
            }
            case "requestPermissions": {
                Log.d("LaunchFlutterActivity", "【Flutter启动】请求系统权限");
                Log.d("LaunchFlutterActivity", "【Flutter启动】开始请求系统权限");
                // The observers tagged 5 and 6 handle the outcome. Flutter gets success
                // immediately, before the user responds to any permission prompt.
                PermissionHelper.requestPermissions(launchFlutterActivity, new LaunchFlutterObserver(launchFlutterActivity, 5),
                        new LaunchFlutterObserver(launchFlutterActivity, 6), false, "android.permission.READ_MEDIA_IMAGES",
                        "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_AUDIO",
                        "android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                        "android.permission.POST_NOTIFICATIONS");
                result.success(Boolean.TRUE);
                return;
            }
            default:
                result.notImplemented();
                return;
        }
    }
}
