/*
 * Hosts the chat-search Flutter screen, run from the chatSearchMain entrypoint, either scoped to
 * one user or to a group according to the launch intent. There is no provideFlutterEngine
 * override, so the engine comes from FlutterActivity's default path. ChatSearchMethodHandler
 * instances are attached through ChannelRegistrar and to the chatsearch MethodChannel.
 * getRecentSearches reads the saved search terms from private SharedPreferences. Back presses go
 * to Dart, and ChatSearchResultCallback receives the reply.
 */
package com.selsatec.chat.logic.main;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.selvanor.chat.http.logic.dto.GroupEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

import unnamed.ChannelRegistrar;
import unnamed.ChatSearchMethodHandler;
import unnamed.ChatSearchResultCallback;

public class ChatSearchFlutterActivity extends FlutterActivity {
    public static final int DEFAULT_CODE = 0;
    public MethodChannel channel;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * True when a non-empty __singleUid__ extra was given. Only the single-user fields are then
     * filled, otherwise only groupInfo and groupId.
     */
    public boolean singleSearch;
    public GroupEntity groupInfo;
    public String groupId;
    public String singleUid;
    public String singleTitle;

    /**
     * Returns the stored terms as trimmed Strings, in stored order, without blank entries. Any
     * failure yields the list built so far, which is empty when the stored text is not valid JSON.
     */
    public ArrayList getRecentSearches() {
        ArrayList results = new ArrayList();
        try {
            SharedPreferences sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            // With nothing stored, the default "[]" parses to an empty array, so the loop never
            // runs.
            String json = sp.getString(KEY_RECENT_SEARCHES, "[]");
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // Example: the stored value ["a", "  ", " b "] gives ["a", "b"], because the
                // whitespace-only entry trims to empty and is skipped.
                String item = jsonArray.optString(i, "").trim();
                if (!item.isEmpty()) {
                    results.add(item);
                }
            }
        } catch (Exception e) {
            Log.w("ChatSearchFlutterAct", "getRecentSearches error", e);
        }
        return results;
    }

    @Override
    public String getDartEntrypointFunctionName() {
        return "chatSearchMain";
    }

    private static final String PREFS_NAME = "chat_search_recent_prefs";
    private static final String KEY_RECENT_SEARCHES = "recent_searches";

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        ChannelRegistrar.register(
                flutterEngine,
                new ChatSearchMethodHandler(this),
                null
        );

        channel = new MethodChannel(
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                "com.selsatec.chat/chatsearch"
        );

        channel.setMethodCallHandler(new ChatSearchMethodHandler(this));
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            singleUid = getIntent().getStringExtra("__singleUid__");
            // An empty uid counts as absent. For example, __singleUid__ = "" gives false and falls
            // through to the group branch.
            singleSearch = singleUid != null && !singleUid.isEmpty();
            if (singleSearch) {
                singleTitle = getIntent().getStringExtra("__singleTitle__");
            } else {
                // groupId stays null when no __groupInfo__ extra is present.
                groupInfo = (GroupEntity) getIntent().getSerializableExtra("__groupInfo__");
                if (groupInfo != null) {
                    groupId = groupInfo.getG_id();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new ChatSearchResultCallback(this));
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }
}
