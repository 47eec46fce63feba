/*
 * Hosts a group's media screen in Flutter, taking the group id and a notice text from the
 * launching intent. These values, together with a main-thread handler and a single-thread
 * executor, are held in public fields. Static helpers turn server rows into Message objects, or
 * into plain maps for Dart, and accept rows either as JSON arrays indexed by column or as JSON
 * objects keyed by name. resolveAnchorFpLocally reads a stored message fingerprint for an anchor
 * message from GroupMessageStore, opening and closing the store around each lookup.
 */
package com.selsatec.chat.logic.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ChannelRegistrar;
import unnamed.GroupMediaChannelHandler;
import unnamed.GroupMessageStore;
import unnamed.MediaChannelResult;

public class GroupMediaFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    private static final String TAG = "GroupMediaFlutterAct";

    public MethodChannel channel;
    
    public String groupId;
    public String notice; // 接收从外部传来的公告文字
    
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be missing, which leaves its field null.
            groupId = intent.getStringExtra("__gid__");
            notice = intent.getStringExtra("__notice__");
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public final void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(flutterEngine, new GroupMediaChannelHandler(this), null);
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/groupmedia");
        channel.setMethodCallHandler(new GroupMediaChannelHandler(this));
    }

    @Override
    public final void onBackPressed() {
        if (channel != null) {
            // MediaChannelResult handles Dart's reply; without a channel the activity just
            // finishes.
            channel.invokeMethod("onBackPressed", null, new MediaChannelResult(this));
        } else {
            finish();
        }
    }

    @NonNull
    @Override
    public final String getDartEntrypointFunctionName() {
        return "groupMediaMain";
    }

    @Override
    public final boolean shouldDestroyEngineWithHost() {
        // true tears the engine down together with this activity.
        return true;
    }

    /**
     * 服务器行（JSONArray 格式）→ Message。
     * 需要 parent_fp 或 fingerprint 至少一个非空，缺失的一方用另一方补上。
     */
    public static Message convertServerRowToMessage(JSONArray row) {
        try {
            String fp = row.optString(6);     // 协议指纹
            String pfp = row.optString(7);     // parent_fp
            // Each fingerprint falls back to the other: column 6 empty and column 7 "p1" give both
            // as "p1". When both are empty the row yields null instead of a Message.
            String protocolFp = (fp != null && !fp.isEmpty()) ? fp : pfp;
            String parentFp = (pfp != null && !pfp.isEmpty()) ? pfp : fp;
            if (protocolFp == null || protocolFp.isEmpty()) {
                return null;
            }
            Message msg = new Message();
            msg.setSenderId(row.optString(0));
            String senderName = row.optString(15);  // sender_nickname
            msg.setSenderDisplayName(senderName);
            String msgTime2Str = row.optString(5);
            // An empty or non-numeric time column makes the message carry the current time.
            long msgTime2 = parseLongOrDefault(System.currentTimeMillis(), msgTime2Str);
            msg.setDate(msgTime2);
            // msg_type 转为 int
            String msgTypeStr = row.optString(3);
            // The parsed long is cast to int, and a missing or non-numeric type becomes 0.
            msg.setMsgType((int) parseLongOrDefault(0, msgTypeStr));
            // msg_content
            msg.setText(row.optString(4));
            msg.setFingerPrintOfProtocal(protocolFp);
            msg.setFingerPrintOfParent(parentFp);
            return msg;
        } catch (Exception e) {
            Log.w(TAG, "convertServerRowToMessage error", e);
            return null;
        }
    }

    /**
     * The default comes first; null, empty and non-numeric input such as "12a" all return def, so
     * this method never throws.
     */
    public static long parseLongOrDefault(long def, String s) {
        try { return (s != null && !s.isEmpty()) ? Long.parseLong(s) : def; } catch (NumberFormatException e) { return def; }
    }

    /**
     * 解析两种格式的服务器行 JSON（数组格式 / 对象格式），返回列表 Map。
     * 数组格式列序：
     *   [0]=src_uid, [3]=msg_type, [4]=msg_content, [5]=msg_time2,
     *   [6]=fingerprint, [7]=parent_fp, [15]=sender_nickname
     */
    public static ArrayList<HashMap<String, Object>> parseServerRowsToMaps(String json) {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        try {
            // Malformed JSON fails here and the method returns an empty list; it never returns
            // null.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject gives null for elements that are not objects, which sends them to
                // the array branch; elements that are neither objects nor arrays are skipped.
                JSONObject rowObject = array.optJSONObject(i);
                if (rowObject != null) {
                    // 对象格式
                    HashMap<String, Object> msg = new HashMap<>();
                    // Only the object format carries material_id; keys missing from the object
                    // fall back to 0 or an empty string.
                    msg.put("material_id", rowObject.optLong("material_id"));
                    msg.put("src_uid", rowObject.optString("src_uid"));
                    msg.put("msg_type", rowObject.optInt("msg_type"));
                    msg.put("msg_content", rowObject.optString("msg_content"));
                    msg.put("msg_time2", rowObject.optLong("msg_time2"));
                    msg.put("fingerprint", rowObject.optString("fingerprint"));
                    msg.put("parent_fp", rowObject.optString("parent_fp"));
                    msg.put("nickname", rowObject.optString("nickname"));
                    list.add(msg);
                } else {
                    // 数组格式
                    JSONArray row = array.optJSONArray(i);
                    if (row != null) {
                        HashMap<String, Object> msg = new HashMap<>();
                        msg.put("src_uid", row.optString(0));
                        msg.put("msg_type", (int) parseLongOrDefault(0, row.optString(3)));
                        msg.put("msg_content", row.optString(4));
                        // Unlike convertServerRowToMessage, a bad time here becomes 0 rather than
                        // the current time.
                        msg.put("msg_time2", parseLongOrDefault(0, row.optString(5)));
                        msg.put("fingerprint", row.optString(6));
                        msg.put("parent_fp", row.optString(7));
                        msg.put("nickname", row.optString(15));
                        list.add(msg);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "parseServerRowsToMaps error", e);
        }
        return list;
    }

    /**
     * 通过本地缓存（{@link GroupMessageStore}）查找锚点消息对应的指纹，
     * 返回 fp 字符串，未找到则返回 null。
     */
    public final String resolveAnchorFpLocally(final String gid, final String anchorId) {
        // store stays null until it has been obtained, so the finally block closes only a store
        // that was actually fetched.
        GroupMessageStore store = null;
        try {
            final UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
            if (currentUser == null) return null;
            store = GroupMessageStore.getInstance(this);
            store.openDatabase();
            // The lookup is scoped by the current user's uid, the group and the anchor id; an
            // empty fingerprint is turned into null, so callers test a single case.
            final String fp = store.findFingerPrint(currentUser.getUser_uid(), gid, anchorId);
            return (fp != null && !fp.isEmpty()) ? fp : null;
        } catch (Exception e) {
            Log.w(TAG, "resolveAnchorFpLocally error", e);
            return null;
        } finally {
            // Closing runs on every path after the store was obtained, the early return included,
            // and close failures are ignored so they cannot replace the result.
            if (store != null) {
                try { store.close(); } catch (Exception ignore) {}
            }
        }
    }
}
