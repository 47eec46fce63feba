/*
 * Hosts the chat-info Flutter screen on a kept-alive engine keyed engine_chat_info with entrypoint
 * chatInfoMain, for the user whose id and nickname arrive as intent extras. ChatInfoChannelHandler
 * instances are attached through ChannelRegistrar and to the chatinfo MethodChannel. The activity
 * then asks Dart to reload on every resume and forwards back presses to it, with ChatInfoResult
 * receiving the answer. isUserCached checks userId against the application's friendsMap.
 */
package com.selsatec.chat.logic.main;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.selsatec.chat.MyApplication;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.ChatInfoChannelHandler;
import unnamed.ChatInfoResult;
import unnamed.FlutterEngineProvider;

public class ChatInfoFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;
    public String userId;
    public String nickname;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public boolean isUserCached() {
        try {
            // ConcurrentHashMap rejects null keys, so a null userId makes containsKey throw
            // NullPointerException, which the catch turns into false. The same happens if any link
            // in the sInstance chain is null or the map is another type.
            return ((ConcurrentHashMap) MyApplication.sInstance.imManager.heartbeatManager.friendsMap).containsKey(userId);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    @NonNull
    public FlutterEngine provideFlutterEngine(@NonNull android.content.Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_chat_info", "chatInfoMain");
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "chatInfoMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new ChatInfoChannelHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/chatinfo"
        );

        channel.setMethodCallHandler(new ChatInfoChannelHandler(this));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // userId and nickname are assigned only after super.onCreate returns, so they are still
        // null during any work super.onCreate triggers. A missing extra leaves the field null.
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            userId = getIntent().getStringExtra("__uid__");
            nickname = getIntent().getStringExtra("__nickname__");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (channel != null) {
            channel.invokeMethod("reloadChatInfo", null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        // Without a channel, the activity finishes directly instead of going through
        // super.onBackPressed.
        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new ChatInfoResult(this));
        } else {
            finish();
        }
    }
}
