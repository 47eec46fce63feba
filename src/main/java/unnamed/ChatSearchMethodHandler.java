/*
 * Answers method-channel calls from the Flutter chat search screen by reading and updating state
 * on the owning activity. Each call is dispatched by method name. Searches go to the activity's
 * executor, while close and openMessage are posted to its mainHandler. Recent searches are kept as
 * a JSON array string under one key in a private shared-preferences file. A non-blank
 * searchMessages call and openMessage hand result on to a task, and every other branch answers
 * result before returning.
 */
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

public final class ChatSearchMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final ChatSearchFlutterActivity activity;

    public ChatSearchMethodHandler(ChatSearchFlutterActivity activity) {
        this.activity = activity;
    }

    @Override // unnamed.ContextProvider
    public Context getContext() {
        ChatSearchFlutterActivity chatSearchFlutterActivity = this.activity;
        // getClass() only dereferences the activity, so a null field fails here with
        // NullPointerException.
        chatSearchFlutterActivity.getClass();
        return chatSearchFlutterActivity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        ChatSearchFlutterActivity chatSearchFlutterActivity = this.activity;
        Handler handler = chatSearchFlutterActivity.mainHandler;
        String method = methodCall.method;
        // This is the same dereference check: a null method name fails here, before the switch.
        method.getClass();
        String str3 = "";
        switch (method) {
            case "searchMessages":
                String searchKeyword = (String) methodCall.argument("keyword");
                // A null or whitespace-only keyword is answered with an empty list, and no search
                // is started.
                if (searchKeyword == null || searchKeyword.trim().isEmpty()) {
                    result.success(new ArrayList());
                    return;
                }
                // chatType is the inverse of singleSearch: 0 for a single chat and 1 for a group. The
                // target id is singleUid or groupId to match. The search runs on the executor, and
                // MessageSearchTask answers result.
                int single = chatSearchFlutterActivity.singleSearch ? 1 : 0;
                int chatType = single ^ 1;
                String targetId = single != 0 ? chatSearchFlutterActivity.singleUid : chatSearchFlutterActivity.groupId;
                chatSearchFlutterActivity.executor.execute(new DispatchTask4(chatSearchFlutterActivity, chatType, targetId, searchKeyword, result, 0));
                return;
            case "getSearchContext":
                // Null ids and titles are replaced by empty strings, so every value sent in the
                // map is a string.
                HashMap hashMap = new HashMap();
                if (chatSearchFlutterActivity.singleSearch) {
                    String singleUid = chatSearchFlutterActivity.singleUid;
                    hashMap.put("uid", singleUid == null ? "" : singleUid);
                    hashMap.put("chatType", "single");
                    String singleTitle = chatSearchFlutterActivity.singleTitle;
                    hashMap.put("chatTitle", singleTitle != null ? singleTitle : str3);
                    result.success(hashMap);
                    return;
                }
                // The group context sends chatTitle and groupName with the same value, the group's
                // name, or "" when groupInfo or its name is null.
                String groupId = chatSearchFlutterActivity.groupId;
                hashMap.put("groupId", groupId == null ? "" : groupId);
                GroupEntity groupEntity = chatSearchFlutterActivity.groupInfo;
                String groupTitle;
                if (groupEntity == null || (groupTitle = groupEntity.getG_name()) == null) {
                    groupTitle = "";
                }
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
                // apply writes asynchronously, so the reply is sent without waiting for the disk
                // write.
                chatSearchFlutterActivity.getSharedPreferences("chat_search_recent_prefs", Context.MODE_PRIVATE).edit().remove("recent_searches").apply();
                result.success(Boolean.TRUE);
                return;
            case "close":
                // The close work is posted to mainHandler, and the reply is sent at once without
                // waiting for that work.
                handler.post(new ActivityTask2(chatSearchFlutterActivity, 17));
                result.success(null);
                return;
            case "getRecentSearches":
                result.success(chatSearchFlutterActivity.getRecentSearches());
                return;
            case "saveRecentSearch":
                String keyword = (String) methodCall.argument("keyword");
                // The keyword is trimmed. An empty or null keyword leaves storage untouched and
                // just returns the current list.
                String trimmedKeyword = keyword != null ? keyword.trim() : "";
                ArrayList recentSearches = chatSearchFlutterActivity.getRecentSearches();
                if (!trimmedKeyword.isEmpty()) {
                    // Removing the keyword first moves an existing entry to the front instead of
                    // duplicating it, and the list is then capped at 10. For example, ten saved
                    // entries a to j plus a new k give k, then a to i, and j is dropped.
                    recentSearches.remove(trimmedKeyword);
                    recentSearches.add(0, trimmedKeyword);
                    if (recentSearches.size() > 10) {
                        recentSearches = new ArrayList(recentSearches.subList(0, 10));
                    }
                    JSONArray jSONArray = new JSONArray();
                    Iterator it = recentSearches.iterator();
                    while (it.hasNext()) {
                        jSONArray.put((String) it.next());
                    }
                    chatSearchFlutterActivity.getSharedPreferences("chat_search_recent_prefs", Context.MODE_PRIVATE).edit().putString("recent_searches", jSONArray.toString()).apply();
                }
                // The reply is the updated list, capped at 10 entries when a keyword was saved.
                result.success(recentSearches);
                return;
            case "openMessage":
                String msgId = (String) methodCall.argument("msgId");
                // result is handed to the posted task, so this branch sends no reply itself.
                handler.post(new CallbackTask(chatSearchFlutterActivity, 15, msgId, result));
                return;
            default:
                result.notImplemented();
                return;
        }
    }
}
