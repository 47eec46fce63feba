/*
 * Message report screen run in Flutter at the Dart function messageReportMain. onCreate copies six
 * string extras (reported user, chat type, group, message fingerprint, type and content) into
 * fields, never leaving one null. MessageReportChannelHandler is attached to the
 * "com.selsatec.chat/message_report" channel, and the single-thread executor is shut down on
 * destroy.
 */
package com.selsatec.chat.logic.main;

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
import unnamed.MessageReportChannelHandler;

/**
 * 举报消息页 Flutter Activity
 * 用于用户举报消息内容。
 */
public class MessageReportFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * The initial values cover a null intent; onCreate restores the same defaults when an extra is
     * missing.
     */
    public String reportedUid = "";
    public String chatType = "0";
    public String groupId = "";
    public String msgFingerprint = "";
    public String msgType = "";
    public String msgContent = "";

    @Override
    public final String getDartEntrypointFunctionName() {
        return "messageReportMain";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            reportedUid = intent.getStringExtra("reported_uid");
            if (reportedUid == null) reportedUid = "";
            // An absent extra becomes null, then "", then "0"; a value such as "1" is kept
            // unchanged.
            chatType = intent.getStringExtra("chat_type");
            if (chatType == null) chatType = "";
            if (chatType.isEmpty()) chatType = "0";
            groupId = intent.getStringExtra("group_id");
            if (groupId == null) groupId = "";
            msgFingerprint = intent.getStringExtra("msg_fingerprint");
            if (msgFingerprint == null) msgFingerprint = "";
            msgType = intent.getStringExtra("msg_type");
            if (msgType == null) msgType = "";
            msgContent = intent.getStringExtra("msg_content");
            if (msgContent == null) msgContent = "";
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        ChannelRegistrar.register(flutterEngine, new MessageReportChannelHandler(this), null);
        // The channel exists only as a local variable, so the activity keeps no reference to it
        // and back presses fall to the default behaviour.
        MethodChannel methodChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            "com.selsatec.chat/message_report");
        methodChannel.setMethodCallHandler(new MessageReportChannelHandler(this));
    }

    @Override
    protected void onDestroy() {
        // Shutting down first stops new tasks from being accepted while queued ones finish.
        executor.shutdown();
        super.onDestroy();
    }
}
