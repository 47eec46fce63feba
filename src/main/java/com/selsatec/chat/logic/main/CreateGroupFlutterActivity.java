/*
 * Hosts the create-group Flutter screen on an engine from FlutterEngineProvider, keyed
 * engine_create_group and started at createGroupMain. configureFlutterEngine attaches
 * CreateGroupMethodHandler instances through ChannelRegistrar and to the creategroup
 * MethodChannel. The activity then asks Dart to reload on each resume and forwards back presses to
 * it. A single-thread executor and a main-looper Handler are held per instance, and the executor
 * is shut down in onDestroy.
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

import unnamed.ChannelRegistrar;
import unnamed.ResultFinisher;
import unnamed.CreateGroupMethodHandler;
import unnamed.FlutterEngineProvider;

public class CreateGroupFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    /**
     * Posts Runnables to the UI thread from any thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    @NonNull
    public io.flutter.embedding.engine.FlutterEngine provideFlutterEngine(@NonNull android.content.Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_create_group", "createGroupMain");
    }

    @Override
    public boolean shouldDestroyEngineWithHost() {
        // False keeps the engine running after this activity is destroyed, so its Dart state
        // survives between visits.
        return false;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "createGroupMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new CreateGroupMethodHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/creategroup"
        );

        channel.setMethodCallHandler(new CreateGroupMethodHandler(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while channel is still null, which is the case before configureFlutterEngine
        // runs.
        if (channel != null) {
            channel.invokeMethod("reloadCreateGroup", null);
        }
    }

    @Override
    public void onBackPressed() {
        if (channel != null) {
            // Dart decides whether to close, and ResultFinisher handles the reply. Without
            // a channel, the default back handling applies.
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After shutdown, queued tasks still finish, but any new execute call throws
        // RejectedExecutionException.
        executor.shutdown();
    }
}
