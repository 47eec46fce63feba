package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.FriendRequestsFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.CMDBody4ProcessFriendRequest;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

/**
 * Answers the friend request screen's channel ("com.selsatec.chat/friendrequests"), on the
 * activity's executor. "loadRequests" gives {requests: [...]} (SwitchRunnable 4). "acceptRequest"
 * and "rejectRequest" {userId} answer the request over IM (typeu 8 agree, 9 reject, as the native
 * request screen does) and reply {ok: true}, or {ok: false, reason} when it could not be sent;
 * accepting while the friend list is full replies {ok: false, reason: "maxFriend", max}.
 */
public final class FriendRequestsChannelHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final FriendRequestsFlutterActivity activity;

    public FriendRequestsChannelHandler(FriendRequestsFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "loadRequests":
                activity.executor.execute(new SwitchRunnable(4, activity, result));
                return;
            case "acceptRequest":
            case "rejectRequest": {
                boolean accept = "acceptRequest".equals(call.method);
                String userId = call.argument("userId");
                activity.executor.execute(() -> process(accept, userId, result));
                return;
            }
            default:
                result.notImplemented();
        }
    }

    /** Off the main thread: sends the answer to the request of userId; the reply is posted. */
    public void process(boolean accept, String userId, MethodChannel.Result result) {
        try {
            ChatClient im = MyApplication.sInstance.imManager;
            UserEntity me = im.currentUser;
            if (accept && me != null && me.getMaxFriend() != null && im.heartbeatManager != null) {
                int max = StringUtils2.toInt(me.getMaxFriend());
                if (max > 0 && im.heartbeatManager.friendsMap.size() >= max) {
                    activity.mainHandler.post(new DispatchRunnable5(activity, result, max));
                    return;
                }
            }
            CMDBody4ProcessFriendRequest request = new CMDBody4ProcessFriendRequest();
            request.setLocalUserUid(me.getUser_uid());
            request.setSrcUserUid(userId);
            request.setLocalUserNickName(me.getNickname());
            int code = MessageSender.sendMessage(accept ? 8 : 9, "0", new Gson().toJson(request), null);
            HashMap reply = code == 0 ? new HashMap() : FriendRequestsFlutterActivity.buildErrorMap("sendFailed", null, code);
            if (code == 0) {
                reply.put("ok", true);
            }
            activity.mainHandler.post(new ReplyRunnable(result, reply, 17));
        } catch (Exception e) {
            activity.mainHandler.post(new ErrorResultRunnable(result, e, 4));
        }
    }
}
