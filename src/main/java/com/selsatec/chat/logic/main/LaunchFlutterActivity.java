/*
 * Hosts the Flutter launch screen, styles its system bars and runs logins for it.
 * configureFlutterEngine gives this activity to FlutterStartupHandler through ChannelRegistrar and
 * on the "com.selsatec.chat/launch" channel, keeping the channel in methodChannel.
 * loginWithCredentials and loginWithPassword build a LoginInfo2 and run a LoginCheckUpdateTask
 * whose observers report back to this activity. saveLoginInfo stores credentials through
 * LoginInfoStore, and reportAutoLoginFailed tells Dart an automatic login did not succeed.
 */
package com.selsatec.chat.logic.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;
import com.selvanor.framework.dto.LoginInfo2;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import unnamed.ApiCompat;
import unnamed.ChannelRegistrar;
import unnamed.FlutterStartupHandler;
import unnamed.InsetsUtils;
import unnamed.LaunchFlutterObserver;
import unnamed.LoginCheckUpdateTask;
import unnamed.LoginHelper;
import unnamed.LoginInfoStore;
import unnamed.LoginResultObserver;
import unnamed.TokenRefresher;
import unnamed.WindowLayoutHelper;

/**
 * 启动 Flutter Activity
 * 
 * 通过 Flutter MethodChannel 通信
 */
public class LaunchFlutterActivity extends FlutterActivity {

    private static final String CHANNEL_NAME = "com.selsatec.chat/launch";

    public MethodChannel methodChannel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置系统栏
        Window window = getWindow();
        if (window != null) {
            Color.parseColor("#0F172A");
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clearing the translucent navigation flag together with the flag above lets the
            // window paint the navigation bar itself.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            	// Navigation bar contrast enforcement exists from Android 10, hence the version
            	// check.
            	ApiCompat.disableNavigationBarContrastEnforcement(window);
            }
            // 设置系统栏外观
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    // Both helpers act on the insets controller, which exists only from Android
                    // 11.
                    InsetsUtils.applyStatusBarAppearance(controller);
                    InsetsUtils.applyNavigationBarAppearance(controller);
                }
            }

            // 设置刘海屏(cutout)显示模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // LayoutParams are a copy, so the cutout mode only applies once they are set back
                // on the window.
                WindowLayoutHelper.setCutoutMode(lp);
                window.setAttributes(lp);
            }
        }
        // 同时设置 DecorView 背景
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#0F172A"));
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "launchMain";
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 通过 ChannelRegistrar 注册处理器
        ChannelRegistrar.register(flutterEngine, new FlutterStartupHandler(this), null);

        // 同时手动注册 MethodChannel
        methodChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            CHANNEL_NAME
        );
        
        // 设置MethodChannel回调处理器
        methodChannel.setMethodCallHandler(new FlutterStartupHandler(this));
    }

    @Override
    public final FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        // An opaque background instead of a transparent one.
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    /**
     * 保存登录信息
     */
    public final void saveLoginInfo(LoginInfoToSave loginInfo, String password) {
        // Returns without saving when there is no info or no password, so an empty password is
        // never stored.
        if (loginInfo == null || password == null || password.isEmpty()) {
            return;
        }

        // The same password value is stored as both the token and the login password.
        loginInfo.setToken(password);
        loginInfo.setLoginPsw(password);

        // The refresh token is copied only when TokenRefresher holds a non-empty one; otherwise
        // loginInfo keeps whatever it had.
        String refreshToken = TokenRefresher.getInstance().refreshToken;
        if (refreshToken != null && !refreshToken.isEmpty()) {
            loginInfo.setRefreshToken(refreshToken);
        }

        LoginInfoStore.save(this, loginInfo);
    }

    /**
     * 上报自动登录失败
     */
    public final void reportAutoLoginFailed() {
        if (methodChannel != null) {
            // Sends false to Dart; before the channel exists the report is dropped.
            methodChannel.invokeMethod("onAutoLoginResult", false);
        }
    }

    /**
     * 通过账号和密码登录（用于自动登录）
     */
    public final void loginWithCredentials(final String loginName, final String password) {
        // 更新 TokenRefresher 中的 token 和 refreshToken
        TokenRefresher tokenManager = TokenRefresher.getInstance();
        // The refresh token is read and written back unchanged; only the token is replaced by the
        // given password.
        String refreshToken = TokenRefresher.getInstance().refreshToken;
        tokenManager.token = password;
        tokenManager.refreshToken = refreshToken;
        
        // The two observers are the same class with codes 1 and 2; they are passed to the task as
        // its connect and disconnect observers.
        LaunchFlutterObserver s_connObsv = new LaunchFlutterObserver(this, 1);
        LaunchFlutterObserver s_disconnObsv = new LaunchFlutterObserver(this, 2);
        
        // 构建 LoginInfo (使用 token 作为密码进行身份验证)
        LoginInfo2 loginInfo = LoginHelper.buildLoginInfo(loginName, password);
        
        // 启动登录检查更新任务
        new LoginCheckUpdateTask(this, loginInfo, s_connObsv, s_disconnObsv).execute();
    }

    /**
     * 通过手机号和密码登录（用于手动登录）
     */
    public final void loginWithPassword(String phone, String password, boolean accessRefreshed) {
        // Manual login uses LoginResultObserver for the connect observer, passing accessRefreshed
        // and the phone, with LaunchFlutterObserver code 0 for disconnect.
        LoginResultObserver s_connObsv = new LoginResultObserver(this, accessRefreshed, phone, 0);
        LaunchFlutterObserver s_disconnObsv = new LaunchFlutterObserver(this, 0);
        
        // 构建 LoginInfo (手机号作为登录名)
        LoginInfo2 loginInfo = LoginHelper.buildPhoneLoginInfo(phone, password);
        
        // 启动登录检查更新任务
        new LoginCheckUpdateTask(this, loginInfo, s_connObsv, s_disconnObsv).execute();
    }

}
