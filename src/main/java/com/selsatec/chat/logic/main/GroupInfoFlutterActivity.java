/*
 * Hosts the group-info screen in Flutter through the groupInfoMain entrypoint and the groupinfo
 * method channel, with the group passed in as a serialized GroupEntity. onCreate reads that entity
 * and its id. configureFlutterEngine connects the channel to GroupInfoChannelHandler. onResume
 * asks Dart to reload only after pendingReload has been raised. The Flutter engine is destroyed
 * together with this activity, and emptyInfoMap supplies an info map with no members.
 */
package com.selsatec.chat.logic.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChannelRegistrar;
import unnamed.ResultFinisher;
import unnamed.GroupInfoChannelHandler;

/**
 * 群聊信息页面，界面由 Flutter 实现。
 */
public class GroupInfoFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    public MethodChannel channel;

    public String groupId;
    public GroupEntity groupEntity;

    public boolean firstResumeDone = false;
    public boolean pendingReload = false;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final java.util.Set<String> selectedContactIds = new HashSet<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves both groupEntity and groupId null, and no other source fills
            // them in this class.
            groupEntity = (GroupEntity) intent.getSerializableExtra("__groupInfo__");
            if (groupEntity != null) {
                groupId = groupEntity.getG_id();
            }
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The first resume directly follows creation and is skipped; only later resumes, after
        // returning from another screen, can trigger a reload.
        if (!firstResumeDone) {
            firstResumeDone = true;
            return;
        }
        // The flag is cleared before the call, so one raised flag yields one reloadGroupInfo; it
        // stays set while the channel does not yet exist.
        if (pendingReload && channel != null) {
            pendingReload = false;
            channel.invokeMethod("reloadGroupInfo", null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets tasks already queued on the executor finish.
        executor.shutdown();
    }

    @Override
    public final void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(flutterEngine, new GroupInfoChannelHandler(this), null);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/groupinfo");
        channel.setMethodCallHandler(new GroupInfoChannelHandler(this));
    }

    @Override
    public final void onBackPressed() {
        if (channel != null) {
            // ResultFinisher receives Dart's reply; with no channel the activity reports RESULT_OK
            // and closes itself.
            channel.invokeMethod("onBackPressed", null, new ResultFinisher(this));
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    @NonNull
    @Override
    public final String getDartEntrypointFunctionName() {
        return "groupInfoMain";
    }

    @Override
    public final boolean shouldDestroyEngineWithHost() {
        // true ends the engine together with this screen, unlike the friend-requests screen, which
        // keeps its engine.
        return true;
    }


    public static HashMap<String, Object> emptyInfoMap() {
        // Gives Dart an info map whose members list has no entries and whose totalCount is 0.
        HashMap<String, Object> info = new HashMap<>();
        info.put("members", new ArrayList<>());
        info.put("totalCount", 0);
        return info;
    }
}
