/*
 * Screen for choosing a group member to @mention, run in Flutter at the Dart function
 * mentionSelectMain. onCreate reads the group id and the needInsertAt flag from the intent, and
 * configureFlutterEngine attaches MentionSelectChannelHandler to the
 * "com.selsatec.chat/mentionselect" channel. Back presses mark the result as cancelled and then
 * let Dart respond, with FinishOnResultListener handling the reply; the executor is shut down on
 * destroy.
 */
package com.selsatec.chat.logic.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.FinishOnResultListener;
import unnamed.MentionSelectChannelHandler;

/**
 * 群内 @ 成员选择 Flutter Activity
 * 用于输入时 @某人
 */
public class MentionSelectFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    public MethodChannel methodChannel;
    public String groupId;
    public String mentionPrefix;
    public String mentionFilter;
    public boolean needInsertAt;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final String getDartEntrypointFunctionName() {
        return "mentionSelectMain";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从 Intent 获取参数
        groupId = getIntent().getStringExtra("__gid__");
        needInsertAt = getIntent().getBooleanExtra("__needInsertAt__", false);
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // 注册方法通道
        ChannelRegistrar.register(flutterEngine, new MentionSelectChannelHandler(this), null);
        methodChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            "com.selsatec.chat/mentionselect"
        );
        methodChannel.setMethodCallHandler(new MentionSelectChannelHandler(this));
    }

    @Override
    public final void onBackPressed() {
        // The result is set to cancelled first, so the caller sees RESULT_CANCELED unless a later
        // setResult replaces it before the activity finishes.
        setResult(RESULT_CANCELED);
        if (methodChannel != null) {
            methodChannel.invokeMethod("onBackPressed", null, new FinishOnResultListener(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // New work is refused before the activity's own teardown runs; queued tasks may still
        // complete.
        executor.shutdown();
        super.onDestroy();
    }
}
