package unnamed;

import android.content.Context;
import android.os.Handler;

import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;

/**
 * Answers Flutter channel calls for the chat search screen. Each branch either answers result once
 * or passes result to a task that answers it later.
 */
public final class ChatSearchMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final ChatSearchFlutterActivity activity;

    public ChatSearchMethodHandler(ChatSearchFlutterActivity chatSearchFlutterActivity) {
        this.activity = chatSearchFlutterActivity;
    }

    @Override // unnamed.ContextProvider
    public Context getContext() {
        int i = ChatSearchFlutterActivity.DEFAULT_CODE;
        ChatSearchFlutterActivity chatSearchFlutterActivity = this.activity;
        chatSearchFlutterActivity.getClass();
        return chatSearchFlutterActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        ChatSearchFlutterActivity chatSearchFlutterActivity = this.activity;
        Handler handler = chatSearchFlutterActivity.mainHandler;
        String str2 = methodCall.method;
        // A null method name throws NullPointerException here, before any branch runs.
        str2.getClass();
        String str3 = "";
        switch (str2) {
            case "searchMessages":
                String str4 = (String) methodCall.argument("keyword");
                // A missing or blank keyword answers an empty list without starting a search.
                if (str4 == null || str4.trim().isEmpty()) {
                    result.success(new ArrayList());
                    return;
                }
                // i2 is the inverse of singleSearch: 0 for a single chat and 1 for a group. The
                // target id is singleUid or groupId to match. The search runs on the executor, and
                // MessageSearchTask answers result.
                int i = chatSearchFlutterActivity.singleSearch ? 1 : 0;
                int i2 = i ^ 1;
                String str = i != 0 ? chatSearchFlutterActivity.singleUid : chatSearchFlutterActivity.groupId;
                chatSearchFlutterActivity.executor.execute(new DispatchTask4(chatSearchFlutterActivity, i2, str, str4, result, 0));
                return;
            case "getSearchContext":
                HashMap hashMap = new HashMap();
                // Null ids and titles become "", so the map sent to Flutter never holds null.
                if (chatSearchFlutterActivity.singleSearch) {
                    String str5 = chatSearchFlutterActivity.singleUid;
                    hashMap.put("uid", str5 == null ? "" : str5);
                    hashMap.put("chatType", "single");
                    String str6 = chatSearchFlutterActivity.singleTitle;
                    hashMap.put("chatTitle", str6 != null ? str6 : str3);
                    result.success(hashMap);
                    return;
                }
                String str7 = chatSearchFlutterActivity.groupId;
                hashMap.put("groupId", str7 == null ? "" : str7);
                GroupEntity groupEntity = chatSearchFlutterActivity.groupInfo;
                String groupTitle;
                if (groupEntity == null || (groupTitle = groupEntity.getG_name()) == null) {
                    groupTitle = "";
                }
                // For groups, chatTitle and groupName both carry the group name, or "" when there
                // is no group info or name.
                hashMap.put("chatTitle", groupTitle);
                GroupEntity groupEntity2 = chatSearchFlutterActivity.groupInfo;
                if (groupEntity2 != null) {
                    String groupName = groupEntity2.getG_name();
                    if (groupName != null) {
                        str3 = groupName;
                    }
                }
                hashMap.put("groupName", str3);
                hashMap.put("chatType", "group");
                result.success(hashMap);
                return;
            case "clearRecentSearches":
                // Only the recent_searches key is removed. Other entries in that preferences file
                // stay.
                chatSearchFlutterActivity.getSharedPreferences("chat_search_recent_prefs", 0).edit().remove("recent_searches").apply();
                result.success(Boolean.TRUE);
                return;
            case "close":
                // Closing is posted to the main handler, and the call is answered at once with
                // null.
                handler.post(new ActivityTask2(chatSearchFlutterActivity, 17));
                result.success(null);
                return;
            case "getRecentSearches":
                result.success(chatSearchFlutterActivity.getRecentSearches());
                return;
            case "saveRecentSearch":
                String str8 = (String) methodCall.argument("keyword");
                String trim = str8 != null ? str8.trim() : "";
                ArrayList recentSearches = chatSearchFlutterActivity.getRecentSearches();
                // A blank keyword stores nothing and returns the list unchanged. Otherwise the
                // keyword moves to the front with its old copy removed, and the list is capped at
                // 10. For example, saving a new word when 10 are stored drops the oldest; resaving
                // an existing word just moves it to the front.
                if (!trim.isEmpty()) {
                    recentSearches.remove(trim);
                    recentSearches.add(0, trim);
                    if (recentSearches.size() > 10) {
                        recentSearches = new ArrayList(recentSearches.subList(0, 10));
                    }
                    JSONArray jSONArray = new JSONArray();
                    Iterator it = recentSearches.iterator();
                    while (it.hasNext()) {
                        jSONArray.put((String) it.next());
                    }
                    chatSearchFlutterActivity.getSharedPreferences("chat_search_recent_prefs", 0).edit().putString("recent_searches", jSONArray.toString()).apply();
                }
                result.success(recentSearches);
                return;
            case "openMessage":
                String str9 = (String) methodCall.argument("msgId");
                // result is answered inside the posted CallbackTask, not here. msgId may be null.
                handler.post(new CallbackTask(chatSearchFlutterActivity, 15, str9, result));
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}
