/*
 * Hosts the login screen in a Flutter engine started at the Dart function loginMain, drawn on an
 * opaque background. Before showing anything, onCreate may redirect to LaunchFlutterActivity for
 * automatic login: this happens when the launching intent does not ask to stay on login,
 * TokenManager has not flagged refresh as invalid, and the stored login record holds a non-empty
 * refresh token. Otherwise it colours the system bars and decor view dark and adjusts insets and
 * cutout mode by API level. configureFlutterEngine attaches a LoginChannelHandler both through
 * ChannelRegistrar and to the "com.selsatec.chat/login" method channel.
 */
package com.selsatec.chat.logic.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.loginimpl.LoginInfoToSave;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import unnamed.ApiCompat;
import unnamed.ChannelRegistrar;
import unnamed.InsetsUtils;
import unnamed.LogUtils;
import unnamed.LoginChannelHandler;
import unnamed.LoginInfoStore;
import unnamed.TokenManager;
import unnamed.WindowLayoutHelper;

/**
 * 登录页 Flutter Activity。
 */
public class LoginFlutterActivity extends FlutterActivity {
    public MethodChannel loginChannel;

    /**
     * Initialization errors are caught and logged, so the caller still receives a launch intent
     * even when the IM SDK failed to start.
     */
    public static Intent createIntent(Context context) {
        // 确保 IM SDK 已初始化
        try {
            MyApplication.sInstance.imManager.initialize();
            Log.d("LoginFlutterActivity", "【LoginFlutterActivity】IM SDK 初始化完成");
        } catch (Exception e) {
            LogUtils.logError(e, new StringBuilder("【LoginFlutterActivity】IM SDK 初始化失败: "),
                    "LoginFlutterActivity", e);
        }
        return new Intent(context, LoginFlutterActivity.class);
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "loginMain";
    }

    @Override
    public final FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.opaque;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 未要求停留在登录页、且 refresh 未被标记失效时，若存在未作废的 refreshToken，
        // 直接跳转 LaunchFlutterActivity 走自动登录。
        Intent launchIntent = getIntent();
        // A null intent counts as not asking to stay on login, so automatic login can still be
        // chosen; the stored record is read only when both conditions hold.
        if ((launchIntent == null || !launchIntent.getBooleanExtra("dp_life_stay_on_login", false))
            && !TokenManager.getInstance().refreshInvalid) {
            LoginInfoToSave info = LoginInfoStore.load(this);
            if (info != null && info.isTrusnovaLogin()) {
                String refreshToken = info.getRefreshToken();
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    Log.d("LoginFlutterActivity", "【Dp.Life】登录页发现未作废的 refreshToken，改为自动登录");
                    Intent intent = new Intent(this, LaunchFlutterActivity.class);
                    // NEW_TASK plus CLEAR_TASK replaces the whole task with the launch screen, and
                    // the return after finish skips the window styling below for this finishing
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    return;
                }
            }
        }

        // 沉浸式：绘制系统栏背景、取消透明导航栏标志
        Window window = getWindow();
        if (window != null) {
            int STATUS_AND_NAV_COLOR = Color.parseColor("#0F172A");
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            int sdkInt = Build.VERSION.SDK_INT;
            // Each block runs only on its API level or newer, so below 29 the window keeps just
            // the flag changes made above.
            if (sdkInt >= 29) {
                ApiCompat.disableNavigationBarContrastEnforcement(window);
            }

            if (sdkInt >= 30) {
                // getInsetsController exists from API 30 and may return null, hence the check
                // before setting light bars.
                WindowInsetsController controller = window.getInsetsController();
                if (controller != null) {
                    InsetsUtils.setLightStatusBars(controller);
                    InsetsUtils.setLightNavigationBars(controller);
                }
            }
            // 调整窗口布局参数
            if (sdkInt >= 30) {
                WindowManager.LayoutParams attrs = window.getAttributes();
                WindowLayoutHelper.setCutoutMode(attrs);
                window.setAttributes(attrs);
            }
        }

        // decorView 背景设为深夜蓝
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#0F172A"));
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Two separate LoginChannelHandler instances are created, one registered through
        // ChannelRegistrar and one on loginChannel, each bound to this activity.
        ChannelRegistrar.register(flutterEngine, new LoginChannelHandler(this), null);
        loginChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            "com.selsatec.chat/login");
        loginChannel.setMethodCallHandler(new LoginChannelHandler(this));
    }

}
