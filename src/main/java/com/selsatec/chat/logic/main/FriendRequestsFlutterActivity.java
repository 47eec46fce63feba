/*
 * Hosts the friend-requests screen in a Flutter engine obtained from FlutterEngineProvider under a
 * fixed cache key and the friendRequestsMain entrypoint. The engine is kept alive after this
 * activity ends. configureFlutterEngine opens the friendrequests method channel. onResume uses
 * that channel to ask Dart to reload the list, and onBackPressed uses it to let Dart decide on
 * back navigation. Two static helpers build the error map and the message-time label handed to
 * Dart.
 */
package com.selsatec.chat.logic.main;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.FlutterEngineProvider;
import unnamed.ChannelRegistrar;
import unnamed.FriendRequestResultHandler;
import unnamed.FriendRequestsChannelHandler;

public class FriendRequestsFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ArrayList<HashMap<String, Object>> requests = new ArrayList<>();

    @Override
    public final void onResume() {
        super.onResume();
        // The channel is created in configureFlutterEngine, which FlutterActivity runs during
        // creation, so reloadRequests is sent on each resume once the engine is configured; the
        // null check covers a resume before that.
        if (channel != null) {
            channel.invokeMethod("reloadRequests", null);
        }
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets tasks already queued on the executor run to
        // completion.
        executor.shutdown();
    }

    @Override
    public final void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(flutterEngine, new FriendRequestsChannelHandler(this), null);
        // The channel name must match the one the Dart side opens; method calls arriving from Dart
        // go to the FriendRequestsChannelHandler set on the next line.
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.selsatec.chat/friendrequests");
        channel.setMethodCallHandler(new FriendRequestsChannelHandler(this));
    }

    @Override
    public final void onBackPressed() {
        if (channel != null) {
            // Dart's reply goes to FriendRequestResultHandler, so closing the screen is left to
            // that handler; without a channel the default back handling runs instead.
            channel.invokeMethod("onBackPressed", null, new FriendRequestResultHandler(this));
        } else {
            super.onBackPressed();
        }
    }

    @NonNull
    @Override
    public final FlutterEngine provideFlutterEngine(@NonNull Context context) {
        return FlutterEngineProvider.getEngine(context, "engine_friend_requests", "friendRequestsMain");
    }

    @NonNull
    @Override
    public final String getDartEntrypointFunctionName() {
        return "friendRequestsMain";
    }

    @Override
    public final boolean shouldDestroyEngineWithHost() {
        // false keeps the provided engine running after this activity is destroyed, so it outlives
        // the screen.
        return false;
    }

    public static HashMap<String, Object> buildErrorMap(@NonNull String reason,
                                                        @Nullable Integer max,
                                                        @Nullable Integer code) {
        // ok is always false, while max and code appear only when passed non-null, so readers must
        // treat them as optional; reason "limit", max 5 and code null give {ok=false,
        // reason=limit, max=5}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ok", false);
        map.put("reason", reason);
        if (max != null) {
            map.put("max", max.intValue());
        }
        if (code != null) {
            map.put("code", code.intValue());
        }
        return map;
    }

    public static String formatMessageTime(long msgTime) {
        // Zero or negative timestamps, and any formatting failure, give an empty string rather
        // than null.
        if (msgTime > 0L) {
            try {
                Date date = new Date(msgTime);
                Date nowDate = new Date();
                // Formatters are created on each call, so no SimpleDateFormat instance is shared
                // between threads.
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                SimpleDateFormat dayMonthFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                SimpleDateFormat dayKeyFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // Comparing yyyyMMdd keys in the default time zone tests for the same calendar
                // day: a message from today shows hours and minutes such as 09:30, and one from
                // any other day shows a two-digit month and day joined by a dash.
                String messageDay = dayKeyFormat.format(date);
                String today = dayKeyFormat.format(nowDate);
                return messageDay.equals(today) ? timeFormat.format(date) : dayMonthFormat.format(date);
            } catch (Exception e) {
                return "";
            }
        }
        return "";
    }
}
