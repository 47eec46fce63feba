/*
 * Handles the transfer screen's channel calls by doing the HTTP work on activity.executor. Each
 * result is posted back through activity.mainHandler, because the Flutter result must be answered
 * on the main thread. Both branches read groupId from the activity, so the activity must already
 * hold it when a call arrives.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

/**
 * Answers the group owner transfer screen's channel ("com.selsatec.chat/transferowner") for the
 * group it was opened with, on the activity's executor. "loadMembers" gives {members: [...]}, the
 * group's members but the owner (MultiTaskRunnable3 25). "transferOwner" {userId, nickname} hands
 * the group to that member and answers whether the server took it; the group info screen reloads
 * when it comes back.
 */
public final class TransferOwnerCallHandler implements ContextProvider, MethodChannel.MethodCallHandler {
    public final TransferOwnerFlutterActivity activity;

    public TransferOwnerCallHandler(TransferOwnerFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case "loadMembers":
                // The member query runs off the main thread; any exception is logged and leaves
                // members null.
                activity.executor.execute(() -> {
                    ArrayList<GroupMemberEntity> members = null;
                    try {
                        DataFromServer response = HttpApi.queryGroupMembers(activity.groupId);
                        // members stays null when the server reports failure or returns no value,
                        // and MultiTaskRunnable3 receives that null.
                        if (response.isSuccess() && response.getReturnValue() != null) {
                            members = HttpApi.parseGroupMembers((String) response.getReturnValue());
                        }
                    } catch (Exception e) {
                        Log.e("TransferOwnerFlutter", "loadMembers failed", e);
                    }
                    UserEntity me = MyApplication.sInstance.imManager.currentUser;
                    // When there is no logged-in user or no uid, an empty string is passed as the
                    // uid to leave out of the list.
                    String myUid = me == null || me.getUser_uid() == null ? "" : me.getUser_uid();
                    activity.mainHandler.post(new MultiTaskRunnable3(activity, members, myUid, result));
                });
                return;
            case "transferOwner": {
                // Arguments are read on the calling thread, before the work moves to the executor.
                String newOwnerUid = call.argument("userId");
                String newOwnerNickname = call.argument("nickname");
                activity.executor.execute(() -> {
                    boolean ok = false;
                    try {
                        UserEntity me = MyApplication.sInstance.imManager.currentUser;
                        // A null current user throws inside the try, so the call is answered
                        // false, not left without a reply.
                        DataFromServer response = HttpApi.submitTransferOwner(me.getUser_uid(), newOwnerUid,
                                newOwnerNickname == null ? "" : newOwnerNickname, activity.groupId);
                        // Only a return value whose string form is "1" counts as success; Integer
                        // 1 and "1" both pass, while "0" or null fail.
                        ok = response.isSuccess() && "1".equals(String.valueOf(response.getReturnValue()));
                    } catch (Exception e) {
                        Log.e("TransferOwnerFlutter", "transferOwner failed", e);
                    }
                    activity.mainHandler.post(new ReplyRunnable(result, ok, 25));
                });
                return;
            }
            default:
                // Any other method name gets notImplemented, so the Dart side sees no result
                // value.
                result.notImplemented();
        }
    }
}
