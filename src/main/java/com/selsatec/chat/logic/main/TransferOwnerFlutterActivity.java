/*
 * Hosts the Flutter group-ownership transfer page from the transferOwnerMain entry point. onCreate
 * takes the group id from the serialized group extra, and configureFlutterEngine wires
 * TransferOwnerCallHandler instances to this activity. Once the transferowner channel exists, back
 * presses are forwarded to Dart. The single-thread executor runs one task at a time and is shut
 * down when the page is destroyed.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResultFinisher;
import unnamed.ChannelRegistrar;
import unnamed.TransferOwnerCallHandler;

/**
 * TransferOwner Flutter 页面。
 *
 * 通过 MethodChannel 与 Dart 通信。
 */
public class TransferOwnerFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MethodChannel channel;
    public String groupId;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public final String getDartEntrypointFunctionName() {
        return "transferOwnerMain";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The group id is read before super.onCreate because FlutterActivity configures the engine
        // there, so the handlers can already see groupId; without the extra, it stays null.
        Intent intent = getIntent();
        if (intent != null) {
            GroupEntity group = (GroupEntity) intent.getSerializableExtra("__groupInfo__");
            if (group != null) {
                groupId = group.getG_id();
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Two separate handler instances are registered: one through ChannelRegistrar, one on
        // "com.selsatec.chat/transferowner".
        ChannelRegistrar.register(flutterEngine, new TransferOwnerCallHandler(this), null);
        // Kept in a field so that onBackPressed can call Dart on it.
        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/transferowner");
        channel.setMethodCallHandler(new TransferOwnerCallHandler(this));
    }

    // ─────────────────────── 系统返回键拦截 ───────────────────────

    @Override
    public final void onBackPressed() {
        // 返回键先交给 Dart 端处理
        if (channel != null) {
            // Dart decides whether to close the page, and ResultFinisher handles its
            // reply. Native back runs only before the channel exists.
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Shutdown lets queued tasks finish but rejects new submissions.
        executor.shutdown();
    }
}
