/*
 * Hosts the meeting screen written in Flutter. Entry is through the Dart function "meetingMain",
 * which draws opaquely into a TextureView. configureFlutterEngine opens the
 * "com.selsatec.chat/meeting" method channel and the "com.selsatec.chat/live_stream_events" event
 * channel. The back key is routed to Dart through the method channel once it exists. Window and
 * status-bar flags are reapplied on every create and resume. onDestroy detaches any overlay view
 * and shuts down the single-thread executor.
 */
package com.selsatec.chat.logic.meeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.selsatec.chat.logic.chat_root.model.MeetingMessage;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.android.TransparencyMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.Api29WindowHelper;
import unnamed.ChannelRegistrar;
import unnamed.EngineCallback;
import unnamed.LiveStreamEventHandler;
import unnamed.MeetingFlutterMethodHandler;
import unnamed.MeetingFlutterResult;
import unnamed.SdkHelper;
import unnamed.StatusBarUtils;

/**
 * 会议 Flutter 页面 Activity
 * 用于承载会议相关的 Flutter 界面
 */
public class MeetingFlutterActivity extends FlutterActivity {
    private static final String TAG = "MeetingFlutter";

    public static volatile String pendingMeetingId;
    public static volatile String pendingRoomId;
    public static volatile boolean pendingFlag;

    public MethodChannel methodChannel;
    public EventChannel.EventSink eventSink;
    public LinearLayout overlayView;
    /**
     * Single background thread owned by this activity; it is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean isActive = false;

    // ===== 会议ID传递常量 =====
    public static final String EXTRA_INITIAL_MEETING_ID = "initial_meeting_id";

    public static void start(Context context, String meetingId) {
        Intent intent = new Intent(context, MeetingFlutterActivity.class);

        // 仅在会议ID有效时传递
        if (MeetingMessage.isValidMeetingId(meetingId)) {
            intent.putExtra(EXTRA_INITIAL_MEETING_ID, meetingId);
        }

        // Starting an activity from a non-Activity context, such as the application or a service,
        // requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    // ====== 窗口与沉浸状态栏设置 =======
    public final void applyWindowFlags() {
        Window window = getWindow(); // 判空
        // The window can be null while the activity is not attached, so the method does nothing
        // then.
        if (window == null) return;

        // 允许绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 移除透明状态栏标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // 不透明白色背景
        window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));

        int apiVersion = Build.VERSION.SDK_INT;

        // 状态栏颜色透明
        window.setStatusBarColor(Color.TRANSPARENT);

        // The Android 10 helper runs in addition to the branch below, so Android 11+ devices get
        // both helpers.
        if (apiVersion >= Build.VERSION_CODES.Q) { // Android 10+
            Api29WindowHelper.apply(window);
        }

        // Android 11+
        if (apiVersion >= Build.VERSION_CODES.R) {
            SdkHelper.apply(window);
        } else {
            // Android 11 之前，使用旧方法（已 Deprecated）
            @SuppressWarnings("deprecation")
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            @SuppressWarnings("deprecation")
            android.view.View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(flags);
        }

        StatusBarUtils.applyStatusBar(this);
    }

    // 将 dp 转像素
    public final int dpToPx(float dp) {
        // Rounds to the nearest pixel. For example, 16dp at density 2.75 gives 44px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    // ================= 移除遮罩层 ====================
    public final void removeOverlay() {
        if (overlayView != null) {
            // The overlay is detached only if it has a parent, and the field is cleared so a
            // second call does nothing.
            ViewGroup parent = (ViewGroup) overlayView.getParent();
            if (parent != null) parent.removeView(overlayView);
            overlayView = null;
        }
    }

    // ==================== 生命周期 ====================
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "【会议Flutter】Activity 启动");
        // applyWindowFlags runs after super.onCreate so the window already exists.
        applyWindowFlags();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flags are reapplied on each resume in case something else changed them while the
        // screen was away.
        applyWindowFlags();
    }

    /**
     * 使用不透明模式
     */
    @Override
    public final TransparencyMode getTransparencyMode() {
        return TransparencyMode.opaque;
    }

    /**
     * Dart 入口函数名
     */
    @Override
    public final String getDartEntrypointFunctionName() {
        // The name must match a top-level Dart function in the Flutter bundle, or the engine
        // cannot start this screen.
        return "meetingMain";
    }

    /**
     * 使用 TextureView 渲染
     */
    @Override
    public final RenderMode getRenderMode() {
        // Texture mode renders through a TextureView instead of a SurfaceView.
        return RenderMode.texture;
    }

    @Override
    public final void onBackPressed() {
        // methodChannel is null until configureFlutterEngine runs. Once it exists, Dart handles
        // the back event and the result goes to MeetingFlutterResult, so this method does not
        // finish the activity itself.
        MethodChannel channel = this.methodChannel;
        if (channel != null) {
            // 交给 Dart 处理返回事件
            channel.invokeMethod("onBackPressed", null, new MeetingFlutterResult(this));
            return;
        }
        finish();
    }

    @Override
    public final void onDestroy() {
        // The overlay is removed before super.onDestroy tears down the views. shutdown lets queued
        // tasks finish but accepts no new ones.
        removeOverlay();
        // 关闭后台线程
        executor.shutdown();
        super.onDestroy();
    }

    // ================= 配置 FlutterEngine =================
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 设置 MethodChannel
        methodChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/meeting"
        );
        // ChannelRegistrar gets its own MeetingFlutterMethodHandler, separate from the one set on
        // methodChannel below.
        ChannelRegistrar.register(flutterEngine, new MeetingFlutterMethodHandler(this), new EngineCallback(23));
        Log.d(TAG, "【会议Flutter】MethodChannel 已设置");

        // EventChannel 用于推送直播流事件
        EventChannel eventChannel = new EventChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/live_stream_events"
        );
        eventChannel.setStreamHandler(new LiveStreamEventHandler(this));

        // 设置 MethodChannel 回调（供 Dart -> Native 调用）
        methodChannel.setMethodCallHandler(new MeetingFlutterMethodHandler(this));
    }

}
