/*
 * Member selection screen run in Flutter at the Dart function memberSelectMain. onCreate reads a
 * serialized GroupEntity and a usage code from the intent and derives groupId from the group.
 * buildFriendListForInvite combines the group's member list fetched through HttpApi with the local
 * roster, producing one map per friend with an isInGroup flag. The back key is handed to Dart over
 * the "com.selsatec.chat/memberselect" channel, and the single-thread executor is shut down in
 * onDestroy.
 */
package com.selsatec.chat.logic.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AvatarHelper;
import unnamed.ChannelRegistrar;
import unnamed.MemberSelectFlutterChannelHandler;
import unnamed.MethodResultDispatcher;
import unnamed.ObservableList;

/**
 * 成员选择 Flutter Activity
 */
public class MemberSelectFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;

    private static final String TAG = "MemberSelectFlutterAct";
    public MethodChannel methodChannel;

    public String groupId;
    public GroupEntity group;
    public int usedFor;

    /**
     * Tasks submitted here run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 构建好友列表数据（用于邀请成员场景）。
     */
    public final ArrayList buildFriendListForInvite() {
        ArrayList list = new ArrayList<>();
        try {
            // 获取已在群中的成员 ID
            String gid = this.groupId;
            HashSet inGroupIds = new HashSet();
            String responseText = (String) HttpApi.queryGroupMembers(gid).getReturnValue();
            // A null response is treated like an empty one, so parsing is skipped and every friend
            // is reported with isInGroup false.
            if (responseText == null) {
                responseText = "";
            }

            if (!responseText.isEmpty()) {
                ArrayList<GroupMemberEntity> memberList = HttpApi.parseGroupMembers(responseText);
                for (GroupMemberEntity member : memberList) {
                    inGroupIds.add(member.getUser_uid());
                }
            }

            // 获取所有好友
            MyApplication app = (MyApplication) getApplicationContext();
            // A null roster leaves the list empty; its items are cast to UserEntity without a
            // check.
            ObservableList friendList = (ObservableList) app.imManager.heartbeatManager.rosterData;

            if (friendList != null) {
                for (UserEntity friend : (ArrayList<UserEntity>) (ArrayList) friendList.items) {
                    HashMap item = new HashMap<>();
                    // Null uid, nickname or remark become empty strings, so those map values are
                    // never null.
                    item.put("userId", friend.getUser_uid() != null ? friend.getUser_uid() : "");
                    item.put("nickname", friend.getNickNameWithRemark() != null ? friend.getNickNameWithRemark() : "");
                    item.put("remark", friend.getFriendRemark() != null ? friend.getFriendRemark() : "");
                    item.put("avatarUrl", AvatarHelper.getAvatarUrl(friend.getUser_uid()));
                    // Example: members {a, b} and friends a and c give a with isInGroup true and c
                    // with false.
                    item.put("isInGroup", inGroupIds.contains(friend.getUser_uid()));
                    list.add(item);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "buildFriendListForInvite error", e);
        }
        return list;
    }

    @Override
    public final String getDartEntrypointFunctionName() {
        return "memberSelectMain";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // groupId stays null when the extra carries no group.
            this.group = (GroupEntity) getIntent().getSerializableExtra("__groupInfo__");
            // Without the extra, usedFor defaults to 1.
            this.usedFor = getIntent().getIntExtra("__usedFor__", 1);
            if (this.group != null) {
                this.groupId = this.group.getG_id();
            }
        }
    }

    @Override
    public final void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        ChannelRegistrar.register(flutterEngine, new MemberSelectFlutterChannelHandler(this), null);
        methodChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            "com.selsatec.chat/memberselect");
        methodChannel.setMethodCallHandler(new MemberSelectFlutterChannelHandler(this));
    }

    @Override
    public final void onBackPressed() {
        if (methodChannel != null) {
            // Dart decides how to close; finish is called directly only when the channel was never
            // created.
            methodChannel.invokeMethod("onBackPressed", null, new MethodResultDispatcher(this));
        } else {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but rejects new submissions.
        executor.shutdown();
    }
}
