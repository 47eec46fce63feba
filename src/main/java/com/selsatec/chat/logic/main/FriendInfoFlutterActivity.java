/*
 * Hosts the friend-info Flutter screen from the friendInfoMain entrypoint, with the engine from
 * FlutterActivity's default path, for a friend described by intent extras. FriendInfoMethodHandler
 * instances are attached through ChannelRegistrar and to the friendinfo MethodChannel.
 * isFriendCached checks friendId against the application's friendsMap. fetchFriendData answers
 * Dart asynchronously by running a FriendMediaTask on the single-thread executor. Back presses go
 * to Dart, and ResultFinisher handles the reply.
 */
package com.selsatec.chat.logic.main;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.selsatec.chat.MyApplication;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.ComponentHolder;
import unnamed.ResultFinisher;
import unnamed.FriendInfoMethodHandler;

public class FriendInfoFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public String friendId;
    public String friendNickname;
    public String friendAvatarUrl;
    public String friendSex;
    public String friendWhatsUp;
    public String friendUserDesc;

    public boolean isFriendCached() {
        // A null or empty id returns false before the map is touched, which also keeps a null key
        // away from ConcurrentHashMap.
        if (friendId == null || friendId.isEmpty()) return false;
        ComponentHolder holder = MyApplication.sInstance.imManager.heartbeatManager;
        // A null holder gives false. A friendsMap of another type would throw ClassCastException,
        // because nothing here catches it.
        return holder != null
                && ((ConcurrentHashMap) holder.friendsMap).containsKey(friendId);
    }

    public void fetchFriendData(int extendType, MethodChannel.Result result) {
        // Without a friend id, Dart gets an empty list at once and no task is queued.
        if (friendId == null || friendId.isEmpty()) {
            result.success(new ArrayList());
            return;
        }
        // The task holds result and is expected to answer it. On the single-thread executor,
        // several fetches run one after another in call order.
        FriendMediaTask task = new FriendMediaTask(this, extendType, result);
        executor.execute(task);
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "friendInfoMain";
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new FriendInfoMethodHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/friendinfo"
        );

        channel.setMethodCallHandler(new FriendInfoMethodHandler(this));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // The fields are filled after super.onCreate, so they are null during any work that call
        // triggers. A missing extra leaves its field null.
        super.onCreate(savedInstanceState);
        android.content.Intent intent = getIntent();
        if (intent != null) {
            friendId = intent.getStringExtra("friendId");
            friendNickname = intent.getStringExtra("friendNickname");
            friendAvatarUrl = intent.getStringExtra("friendAvatarUrl");
            friendSex = intent.getStringExtra("friendSex");
            friendWhatsUp = intent.getStringExtra("friendWhatsUp");
            friendUserDesc = intent.getStringExtra("friendUserDesc");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public void onBackPressed() {
        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            // Without a channel, the activity still reports RESULT_OK to its caller before
            // finishing.
            setResult(RESULT_OK);
            finish();
        }
    }
}
