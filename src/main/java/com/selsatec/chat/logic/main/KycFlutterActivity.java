/*
 * Hosts the Flutter identity-verification screen. onCreate stores the session URL, order number
 * and callback URL from the intent, then styles the system bars by SDK level.
 * configureFlutterEngine gives this activity to KycMethodHandler through ChannelRegistrar and on
 * the "com.selsatec.chat/kyc" channel. Back presses close the page without consulting Dart.
 */
package com.selsatec.chat.logic.main;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import unnamed.ChannelRegistrar;
import unnamed.KycMethodHandler;
import unnamed.SdkHelper;

/**
 * 真人认证 Flutter Activity
 */
public class KycFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    private static final String CHANNEL_NAME = "com.selsatec.chat/kyc";

    public String sessionUrl;
    public String orderNo;
    public String callbackUrl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从Intent获取数据
        sessionUrl = getIntent().getStringExtra("session_url");
        // Any of the three extras may be absent, leaving the field null.
        orderNo = getIntent().getStringExtra("order_no");
        callbackUrl = getIntent().getStringExtra("callback_url");

        Log.d("KycFlutterActivity", "【KYC Activity】启动");

        // 设置状态栏
        Window window = getWindow();
        if (window != null) {
            // The window itself draws the system bar backgrounds, and the translucent status flag
            // is cleared so that drawing takes effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // From Android 11 the appearance goes through SdkHelper; older versions use the
            // decor-view flags, which also lay content out behind the status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                SdkHelper.applySystemBarAppearance(window);
            } else {
                //noinspection deprecation
                window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                );
            }
        }
    }

    @Override
    public final RenderMode getRenderMode() {
        // Renders Flutter into a SurfaceView rather than a texture view.
        return RenderMode.surface;
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "kycMain";
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 通过 ChannelRegistrar 注册处理器
        ChannelRegistrar.register(flutterEngine, new KycMethodHandler(this), null);

        // 同时手动注册 MethodChannel
        new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            CHANNEL_NAME
        ).setMethodCallHandler(new KycMethodHandler(this));
    }

    @Override
    public final void onBackPressed() {
        // 直接关闭页面
        finish();
    }

}
