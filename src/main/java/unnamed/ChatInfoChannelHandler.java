/*
 * Answers Flutter method-channel calls from the chat-info screen for its ChatInfoFlutterActivity,
 * which it also returns as the Context. The call name selects one branch. UI actions are posted to
 * the activity's main handler as ChatInfoAction codes, mute and pin flags are written through
 * LoginInfoStore and AlarmsProvider, history clearing runs on the activity's executor, and
 * getChatInfo builds a map for the Dart side. Each branch answers the Result exactly once before
 * it returns: with null for fire-and-forget calls, with notImplemented for unknown names.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.ChatInfoFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class ChatInfoChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final ChatInfoFlutterActivity activity;

    public ChatInfoChannelHandler(ChatInfoFlutterActivity activity) {
        this.activity = activity;
    }

    @Override // unnamed.ContextProvider
    public Context getContext() {
        return this.activity;
    }

    @Override // io.flutter.plugin.common.MethodChannel.MethodCallHandler
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        ChatInfoFlutterActivity activity = this.activity;
        Handler mainHandler = activity.mainHandler;
        String action = call.method;
        switch (action) {
            case "createGroup":
                // The action is queued on the main handler, not run here, and the Result is
                // answered at once without waiting for it.
                mainHandler.post(new ChatInfoAction(activity, 1));
                result.success(null);
                return;
            case "onBackPressed":
            case "close":
                mainHandler.post(new ChatInfoAction(activity, 0));
                result.success(null);
                return;
            case "openFriendInfo":
                // Calls that need a chat partner reply success(null) and do nothing when userId is
                // null or empty, so Dart never sees an error for them.
                if (activity.userId == null || activity.userId.isEmpty()) {
                    result.success(null);
                    return;
                } else {
                    mainHandler.post(new ChatInfoAction(activity, 2));
                    result.success(null);
                    return;
                }
            case "setMute": {
                Object arguments = call.arguments;
                // The flag may arrive as a bare Boolean or as a map entry "value"; anything else,
                // including null, counts as false.
                boolean equals = arguments instanceof Map ? Boolean.TRUE.equals(((Map) arguments).get("value")) : Boolean.TRUE.equals(arguments);
                if (activity.userId == null || activity.userId.isEmpty()) {
                    result.success(null);
                    return;
                } else {
                    // Muting is stored inverted: setMute with true writes notifications disabled,
                    // e.g. value true leads to setChatNotifyEnabled(..., false).
                    LoginInfoStore.setChatNotifyEnabled(activity, activity.userId, !equals);
                    result.success(null);
                    return;
                }
            }
            case "getChatInfo": {
                // isUserCached decides both the isFriend flag and whether a remark-aware name from
                // the friend list may replace the stored nickname.
                boolean userCached = activity.isUserCached();
                String userName = activity.nickname != null ? activity.nickname : "";
                if (userCached) {
                    UserEntity user = null;
                    try {
                        user = MyApplication.sInstance.imManager.heartbeatManager.getFriend(activity.userId);
                    } catch (Exception e) {
                        // lookup failure keeps the stored nickname
                    }
                    if (user != null) {
                        String alias = user.getNickNameWithRemark();
                        // A null or empty alias keeps the stored nickname, which itself falls back
                        // to "" so the payload never holds a null name.
                        if (alias != null && !alias.isEmpty()) {
                            userName = alias;
                        }
                    }
                }
                AlarmsProvider alarmsProvider = MyApplication.sInstance.imManager.notificationHelper;
                String chatId = activity.userId;
                // Pinned state is checked under type 4 first, then type 8, the same codes
                // clearHistory uses; either alarm with alwaysTop set makes isTop true.
                AlarmMessage type5Alarm = alarmsProvider.findAlarm(4, chatId);
                boolean isTop = false;
                if (type5Alarm != null && type5Alarm.alwaysTop) {
                    isTop = true;
                } else {
                    AlarmMessage otherAlarm = alarmsProvider.findAlarm(8, chatId);
                    if (otherAlarm != null && otherAlarm.alwaysTop) {
                        isTop = true;
                    }
                }
                // isMuted is the inverse of the stored notify flag, matching how setMute writes
                // it.
                boolean isMute = !LoginInfoStore.isNotifyEnabled(activity, activity.userId);
                String avatarUrl = AvatarHelper.getAvatarUrl(activity.userId);
                Map<String, Object> payload = new HashMap<>();
                String str = activity.userId;
                // Null strings are replaced by "", so Dart receives only non-null strings and
                // Booleans.
                payload.put("uid", str != null ? str : "");
                payload.put("nickname", userName);
                payload.put("isFriend", Boolean.valueOf(userCached));
                payload.put("avatarUrl", avatarUrl != null ? avatarUrl : "");
                payload.put("isAlwaysTop", Boolean.valueOf(isTop));
                payload.put("isMuted", Boolean.valueOf(isMute));
                result.success(payload);
                return;
            }
            case "clearHistory": {
                if (activity.userId == null || activity.userId.isEmpty()) {
                    result.success(null);
                    return;
                }
                // chat type: 4 for friends, 8 otherwise
                int chatType = activity.isUserCached() ? 4 : 8;
                String userId = activity.userId;
                // Clearing runs on the executor, off the caller's thread. The Result is answered
                // before the task finishes, so success does not mean the history is already gone.
                activity.executor.execute(new TaskRunnable4(activity, chatType, userId, 1));
                result.success(null);
                return;
            }
            case "searchHistory":
                if (activity.userId == null || activity.userId.isEmpty()) {
                    result.success(null);
                    return;
                } else {
                    mainHandler.post(new ChatInfoAction(activity, 3));
                    result.success(null);
                    return;
                }
            case "setAlwaysTop": {
                Object arguments = call.arguments;
                boolean value;
                if (arguments instanceof Map) {
                    value = Boolean.TRUE.equals(((Map) arguments).get("value"));
                } else {
                    value = Boolean.TRUE.equals(arguments);
                }
                if (activity.userId == null || activity.userId.isEmpty()) {
                    result.success(null);
                    return;
                }
                int chatType = activity.isUserCached() ? 4 : 8;
                String userId = activity.userId;
                String nickname = activity.nickname;
                // A null nickname is passed as "", and the pin is keyed by the same 4/8 chat type
                // as clearHistory.
                AlarmsProvider.ensureAlwaysTop(chatType, activity, userId, nickname != null ? nickname : "", value);
                result.success(null);
                return;
            }
            default:
                result.notImplemented();
                return;
        }
    }
}
