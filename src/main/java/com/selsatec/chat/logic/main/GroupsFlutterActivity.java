/*
 * Hosts the Flutter group list, either for browsing or, when started through createIntent, in
 * selection mode. The mode, chatType and toId come from intent extras in onCreate.
 * configureFlutterEngine hands this activity to GroupsFlutterChannelHandler through
 * ChannelRegistrar and on the "com.selsatec.chat/groups" channel. The engine comes from
 * FlutterEngineProvider and is kept when the activity is destroyed. Each resume asks Dart to
 * reload its groups.
 */
package com.selsatec.chat.logic.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.FlutterEngineProvider;
import unnamed.GroupsFlutterChannelHandler;
import unnamed.GroupsResultCallback;

/**
 * 群列表 Flutter Activity
 */
public class GroupsFlutterActivity extends FlutterActivity {

    private static final String CHANNEL_NAME = "com.selsatec.chat/groups";
    public static final int DEFAULT_VALUE = 0;


    public MethodChannel methodChannel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean selectionMode = false;
    public int chatType = DEFAULT_VALUE;
    public String toId = null;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            // These keys must match the ones createIntent writes.
            selectionMode = getIntent().getBooleanExtra("__selectionMode__", false);
            chatType = getIntent().getIntExtra("__chatType__", DEFAULT_VALUE);
            toId = getIntent().getStringExtra("__toId__");
        }
    }

    /**
     * 创建选择模式的 Intent
     */
    public static Intent createIntent(
            android.content.Context context,
            int chatType,
            String toId) {
        Intent intent = new Intent(context, GroupsFlutterActivity.class);
        // Intents built here always turn selection mode on; a plain launch leaves it false.
        intent.putExtra("__selectionMode__", true);
        intent.putExtra("__chatType__", chatType);
        intent.putExtra("__toId__", toId);
        return intent;
    }

    /**
     * Flutter 引擎配置
     */
    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        // 通过 ChannelRegistrar 注册处理器
        ChannelRegistrar.register(flutterEngine, new GroupsFlutterChannelHandler(this), null);

        // 同时手动注册 MethodChannel
        methodChannel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                CHANNEL_NAME);
        methodChannel.setMethodCallHandler(new GroupsFlutterChannelHandler(this));
    }

    @Override
    public final FlutterEngine provideFlutterEngine(Context context) {
        // Uses the engine FlutterEngineProvider keeps under "engine_groups" with entry point
        // "groupsMain", rather than a new engine per activity.
        return FlutterEngineProvider.getEngine(context, "engine_groups", "groupsMain");
    }

    @Override
    public final boolean shouldDestroyEngineWithHost() {
        // False keeps the provided engine alive after this activity is destroyed, so the Dart
        // state can be reused by a later instance.
        return false;
    }


    /**
     * 指定 Dart 入口函数
     */
    @Override
    public final String getDartEntrypointFunctionName() {
        return "groupsMain";
    }

    /**
     * 返回键交由 Flutter 端处理
     */
    @Override
    public final void onBackPressed() {
        if (methodChannel != null) {
            methodChannel.invokeMethod("onBackPressed", null,
                    new GroupsResultCallback(this));
        } else {
            // Without a channel the default back handling runs.
            super.onBackPressed();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (methodChannel != null) {
            // Both calls happen on every resume once the channel exists, and they are sent in this
            // order: the context reload, then the groups reload.
            methodChannel.invokeMethod("reloadGroupsContext", null);
            methodChannel.invokeMethod("reloadGroups", null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the single worker thread; already queued tasks still run to completion.
        executor.shutdown();
    }
}
