package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.main.FriendInfoFlutterActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Answers the friend info screen's channel ("com.selsatec.chat/friendinfo") for the user the screen
 * was opened with (activity.friendId). Network work runs on the activity's executor and is
 * answered by its task on the main thread: "getFriendInfo" (the user's fields and whether he is a
 * friend), "listPhotos" / "listVoices" (FriendMediaTask), "downloadVoice" {url} (FriendInfoTask
 * 0, the local path), "deleteFriend" (FriendInfoTask 1), "getBlockStatus" (FriendInfoTask 2),
 * "addFriend" {message} (MultiTaskRunnable3 15), "saveRemark" {remark, mobileNum, moreDesc}
 * (BackgroundTask 2), "sendMessage" (opens the chat), "showMore" (the friend's more dialog,
 * DispatchRunnable4 0) and "showText" {text} (SwitchRunnable 3).
 */
public final class FriendInfoMethodHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final FriendInfoFlutterActivity activity;

    public FriendInfoMethodHandler(FriendInfoFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "getFriendInfo": {
                HashMap<String, Object> info = new HashMap<>();
                info.put("userId", activity.friendId == null ? "" : activity.friendId);
                info.put("nickname", activity.friendNickname == null ? "" : activity.friendNickname);
                info.put("avatarUrl", activity.friendAvatarUrl == null ? "" : activity.friendAvatarUrl);
                info.put("sex", activity.friendSex == null ? "" : activity.friendSex);
                info.put("whatsUp", activity.friendWhatsUp == null ? "" : activity.friendWhatsUp);
                info.put("userDesc", activity.friendUserDesc == null ? "" : activity.friendUserDesc);
                info.put("isFriend", activity.isFriendCached());
                result.success(info);
                return;
            }
            case "listPhotos":
                activity.fetchFriendData(0, result);
                return;
            case "listVoices":
                activity.fetchFriendData(1, result);
                return;
            case "downloadVoice":
                activity.executor.execute(new FriendInfoTask(activity, call.argument("url"), result, 0));
                return;
            case "deleteFriend":
                activity.executor.execute(new FriendInfoTask(activity, activity.friendId, result, 1));
                return;
            case "getBlockStatus":
                activity.executor.execute(new FriendInfoTask(activity, activity.friendId, result, 2));
                return;
            case "addFriend": {
                String message = call.argument("message");
                activity.executor.execute(new MultiTaskRunnable3(activity, activity.friendId, result, message == null ? "" : message));
                return;
            }
            case "saveRemark":
                activity.executor.execute(new BackgroundTask(activity, call.argument("remark"), call.argument("mobileNum"),
                        call.argument("moreDesc"), result, 2));
                return;
            case "sendMessage":
                if (activity.friendId != null && !activity.friendId.isEmpty()) {
                    ChatNavigator.navigateTo(activity, activity.friendId);
                }
                result.success(null);
                return;
            case "showMore":
                activity.mainHandler.post(new DispatchRunnable4(activity, 0));
                result.success(null);
                return;
            case "showText": {
                String text = call.argument("text");
                if (text != null) {
                    activity.mainHandler.post(new SwitchRunnable(3, activity, text));
                }
                result.success(null);
                return;
            }
            default:
                result.notImplemented();
        }
    }
}
