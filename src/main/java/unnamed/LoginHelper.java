package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.LoginInfo2;

import com.alibaba.fastjson.JSON;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

import java.util.Observer;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Logging in and out: the login request's form, the IM login that follows the HTTP login, the
 * Dp.Life session recovery, logout and leaving the app.
 */
public final class LoginHelper {
    public static final String TAG = "LoginHelper";

    /** The app's version, as the manifest gives it. */
    public static final int appVersionCode = 1;
    public static final String appVersionName = "1.0";

    /** Set while a Dp.Life session is being recovered with its refresh token. */
    public static final AtomicBoolean sessionRecovering = new AtomicBoolean(false);
    /** When the IM token was last recovered (ms), to try at most once a minute. */
    public static long lastTokenRecoveryTime;

    /** A login with a name and a password (or a token standing as the password). */
    public static LoginInfo2 buildLoginInfo(String loginName, String password) {
        return build(loginName, password, LoginInfo2.LOGIN_TYPE_PASSWORD);
    }

    /** A login checked by the account centre (Dp.Life): the name with its access token. */
    public static LoginInfo2 buildPhoneLoginInfo(String phone, String password) {
        return build(phone, password, LoginInfo2.LOGIN_TYPE_TRUSNOVA);
    }

    private static LoginInfo2 build(String loginName, String password, String loginType) {
        LoginInfo2 loginInfo = new LoginInfo2();
        loginInfo.setLoginName(loginName);
        loginInfo.setLoginPsw(password);
        loginInfo.setLoginType(loginType);
        loginInfo.setClientVersion(String.valueOf(appVersionCode));
        loginInfo.setDeviceInfo(Build.MANUFACTURER + " " + Build.MODEL);
        return loginInfo;
    }

    /**
     * Sends the IM login of the user that the HTTP login let in, off the main thread. onFinish gets
     * update(null, code) once on the main thread: code 0 when the IM server accepts the login
     * (ImMessageRouter), else the code of a login that could not be sent.
     */
    public static void loginAsync(Activity activity, String uid, String token, Observer onFinish) {
        final ChatClient imManager = MyApplication.sInstance.imManager;
        imManager.initialize();
        ((ChatConnectionEventListener) ImLinkState.getInstance().connectionCallback).loginObserver = onFinish;
        final PLoginInfo loginInfo = new PLoginInfo(uid, token);
        new Thread(() -> {
            int code = ClientCore.getInstance().sendLogin(loginInfo);
            if (code != ClientCore.CODE_OK) {
                Log.w(TAG, "IM 登录信息发送失败，错误码=" + code);
                AppExecutors.postToMain(() -> {
                    ((ChatConnectionEventListener) ImLinkState.getInstance().connectionCallback).loginObserver = null;
                    if (onFinish != null) {
                        onFinish.update(null, code);
                    }
                });
            }
        }, "im-login").start();
    }

    /** Keeps a renewed access token (also as the password) and the refresh token in the login. */
    public static void saveLoginToken(Context context, LoginInfoToSave loginInfo, String token) {
        loginInfo.setToken(token);
        loginInfo.setLoginPsw(token);
        String refreshToken = TokenManager.getInstance().refreshToken;
        if (refreshToken != null && !refreshToken.isEmpty()) {
            loginInfo.setRefreshToken(refreshToken);
        }
        LoginInfoStore.save(context, loginInfo);
    }

    /**
     * Recovers a Dp.Life session on the calling (background) thread: renews the access token with
     * the saved refresh token, logs in over HTTP with it and sends the IM login. True when the IM
     * login could be sent.
     */
    public static boolean autoLogin(Context context) {
        LoginInfoToSave loginInfo = LoginInfoStore.load(context);
        if (loginInfo == null || !loginInfo.isTrusnovaLogin()) {
            return false;
        }
        String refreshToken = TokenManager.getInstance().refreshToken;
        if (refreshToken == null || refreshToken.isEmpty()) {
            refreshToken = loginInfo.getRefreshToken();
        }
        if (refreshToken == null || refreshToken.isEmpty()) {
            return false;
        }
        String token = TokenManager.getInstance().refreshIfNeeded(refreshToken);
        if (token == null || token.isEmpty()) {
            return false;
        }
        saveLoginToken(context, loginInfo, token);
        Object result = HttpApi.login(buildPhoneLoginInfo(loginInfo.getLoginName(), token), false);
        if (!(result instanceof String)) {
            return false;
        }
        String authed = JSON.parseObject((String) result).getString("authed_info");
        if (authed == null) {
            return false;
        }
        UserEntity user = HttpApi.parseUser(authed);
        ChatClient imManager = MyApplication.sInstance.imManager;
        imManager.initialize();
        imManager.currentUser = user;
        return ClientCore.getInstance().sendLogin(new PLoginInfo(user.getUser_uid(), user.getToken())) == ClientCore.CODE_OK;
    }

    /** Opens the main screen and closes the one that asked. */
    public static void goToMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Sends the IM logout and releases the IM client (JobAsyncTask kind 4); then exitApp closes
     * every screen, and onLogout is told.
     */
    public static void logout(Context context, boolean exitApp, Observer onLogout) {
        new JobAsyncTask(context).execute((Observer) (observable, data) -> {
            ImLinkState.getInstance().reset();
            if (exitApp) {
                exitApp(context, false);
            }
            if (onLogout != null) {
                onLogout.update(null, null);
            }
        });
    }

    /** Closes every screen of the app, newest first; killProcess also ends the process. */
    public static void exitApp(Context context, boolean killProcess) {
        Vector activities = ActivityRegistry.activities;
        if (activities != null) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                ((Activity) activities.get(i)).finish();
            }
        }
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
