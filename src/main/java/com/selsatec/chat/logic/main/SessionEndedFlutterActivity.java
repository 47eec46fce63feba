/*
 * Shows the session-ended dialog as a transparent Flutter page started at sessionEndedMain, and
 * maps server error text to one of four reason strings passed to that page. classifyReason
 * produces the reason, and show launches the page with it, at most once at a time, using the
 * static showing flag. onCreate reads the reason back, and onDestroy clears the flag so that the
 * next show can launch again. Calls from Dart arrive on the session_ended channel.
 */
package com.selsatec.chat.logic.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.Locale;

import unnamed.TaggedDispatcher;

/**
 * Flutter「会话已失效」对话框宿主。
 *
 * <p>reason（顶号 / 管理员下线 / Token 失效 / 其他）经 Intent 传入，Dart 端渲染对应文案，
 * 通过 MethodChannel `com.selsatec.chat/session_ended` 与本页通信。</p>
 */
public class SessionEndedFlutterActivity extends FlutterActivity {
    public static final String REASON_DUPLICATE = "duplicate";
    public static final String REASON_ADMIN = "admin";
    public static final String REASON_TOKEN = "token";
    private static final String REASON_OTHER = "other";

    /**
     * Guarded by the class lock in show and onDestroy; it is true from a launch until the page is
     * destroyed or the launch throws.
     */
    public static boolean showing;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String reason = REASON_OTHER;
    public boolean dismissed;

    /** 根据错误码与描述文本归类下线原因。 */
    public static String classifyReason(String errcode, String errdes) {
        // The code and description are joined and lowercased so one match covers both; for
        // example, ("401", "Logged in on Another Device") becomes "401\nlogged in on another
        // device" and yields duplicate, and two nulls give "\n" and so other.
        String probe = ((errcode == null) ? "" : errcode) + "\n" + ((errdes == null) ? "" : errdes);
        probe = probe.toLowerCase(Locale.ROOT);
        // The "admin" test on its own already matches "administrator".
        boolean admin = probe.contains("管理员") || probe.contains("administrator") || probe.contains("admin");
        boolean duplicate = probe.contains("其它设备") || probe.contains("其他设备")
                || probe.contains("elsewhere") || probe.contains("another device");
        boolean token = probe.contains("token") || probe.contains("失效") || probe.contains("expired");
        // Conflicting hits fall back to other, and token wins only when no other cue matched:
        // "token 失效，其他设备登录" gives duplicate, while "token expired" gives token.
        if (admin && duplicate) {
            return REASON_OTHER;
        }
        if (token && !duplicate && !admin) {
            return REASON_TOKEN;
        }
        if (admin) {
            return REASON_ADMIN;
        }
        if (duplicate) {
            return REASON_DUPLICATE;
        }
        return REASON_OTHER;
    }

    /**
     * 拉起下线提示 Activity（线程安全、防重）。
     *
     * @return 1=提示已展示；0=已有提示在显示；-1=启动失败
     */
    public static synchronized int show(Context ctx, String reason) {
        if (showing) {
            return 0;
        }
        // A null context returns before the flag is set, so it blocks no later call.
        if (ctx == null) {
            return -1;
        }
        showing = true;
        try {
            Intent intent = new Intent(ctx, SessionEndedFlutterActivity.class);
            // Unknown or null reasons are sent as other.
            String safe = REASON_DUPLICATE.equals(reason) || REASON_ADMIN.equals(reason)
                    || REASON_TOKEN.equals(reason) ? reason : REASON_OTHER;
            intent.putExtra("reason", safe);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            // Starting from a context that is not an activity needs a new task; when starting from
            // an activity, the transition animation is also suppressed.
            if (!(ctx instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ctx.startActivity(intent);
            if (ctx instanceof Activity) {
                ((Activity) ctx).overridePendingTransition(0, 0);
            }
            return 1;
        } catch (Exception e) {
            // The flag is released so that a failed launch does not block the next one.
            showing = false;
            Log.w("SessionEndedFlutter", "打开下线提示失败", e);
            return -1;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String raw = intent.getStringExtra("reason");
            // The extra is checked again, so a launch that bypasses show still ends up with one of
            // the four reasons.
            if (REASON_DUPLICATE.equals(raw) || REASON_ADMIN.equals(raw) || REASON_TOKEN.equals(raw)) {
                reason = raw;
            } else {
                reason = REASON_OTHER;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // 关闭前释放防重标记，下一次 show 才会重新触发
        synchronized (SessionEndedFlutterActivity.class) { showing = false; }
        super.onDestroy();
    }

    @Override
    public final FlutterActivityLaunchConfigs.BackgroundMode getBackgroundMode() {
        return FlutterActivityLaunchConfigs.BackgroundMode.transparent;
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "sessionEndedMain";
    }

    private static final String CHANNEL = "com.selsatec.chat/session_ended";

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        final MethodChannel channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(), CHANNEL);
        channel.setMethodCallHandler(new TaggedDispatcher(this, 25));
    }

}
