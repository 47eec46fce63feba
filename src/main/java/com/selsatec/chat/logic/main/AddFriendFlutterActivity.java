/*
 * Hosts the add-friend Flutter screen on an engine from FlutterEngineProvider, keyed
 * engine_add_friend and started at addFriendMain. configureFlutterEngine hands
 * AddFriendMethodHandler instances to ChannelRegistrar and to the addfriend MethodChannel. After
 * that, the activity pushes lifecycle events to Dart over the channel: a reload on each resume,
 * and the back press, whose reply goes to ResultFinisher. The executor is shut down in onDestroy.
 */
package com.selsatec.chat.logic.main;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ResultFinisher;
import unnamed.AddFriendMethodHandler;
import unnamed.ChannelRegistrar;
import unnamed.FlutterEngineProvider;

public class AddFriendFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    /**
     * Bound to the main looper, so Runnables posted here run on the UI thread whichever thread
     * posts them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs submitted tasks one at a time, in submission order, on a single background thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    @NonNull
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(@NonNull android.content.Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_add_friend", "addFriendMain");
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        // False keeps the provided engine alive after this activity is destroyed, so its Dart
        // state can outlive the screen.
        return false;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "addFriendMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new AddFriendMethodHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/addfriend"
        );

        channel.setMethodCallHandler(new AddFriendMethodHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // channel is null until configureFlutterEngine has run, so the reload is skipped rather
        // than throwing.
        if (channel != null) {
            channel.invokeMethod("reloadAddFriend", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (channel != null) {
            // Dart decides whether to leave, and ResultFinisher handles its answer. Without a
            // channel, the default back handling applies.
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects new ones, so any later execute call throws
        // RejectedExecutionException.
        executor.shutdown();
    }
}
