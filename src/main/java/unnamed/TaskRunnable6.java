/*
 * Packs a small deferred action into one Runnable: run switches on opcode and casts first and
 * second to the types that case expects, so each opcode must be paired with matching argument
 * types or run fails with ClassCastException. The actions relay meeting callbacks, build friend
 * and group-member lists for Flutter method channels, record a message revocation, release a
 * surface, open chat or invite screens and forward voice-room or sink events. Opcodes with no
 * case, such as 1 or 2, do nothing. The two extra constructors fix opcodes 20 and 27.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;

import androidx.fragment.app.FragmentActivity;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.GroupInviteFlutterActivity;
import com.selsatec.chat.logic.main.MainActivity;
import com.selsatec.chat.logic.main.MentionSelectFlutterActivity;
import com.selsatec.chat.logic.main.MomentsFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;
import com.selvanor.framework.dto.DataFromServer;
import com.facebook.react.bridge.queue.MessageQueueThreadImpl;
import com.facebook.react.common.futures.SimpleSettableFuture;


import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.concurrent.Callable;
import java.util.concurrent.Semaphore;

public final class TaskRunnable6 implements Runnable {

    /**
     * Selects the branch in run; first and second carry that branch's two arguments, whose types
     * depend on it.
     */
    public final int opcode;
    public final Object first;
    public final Object second;

    public TaskRunnable6(int opcode, Object first, Object second) {
        this.opcode = opcode;
        this.first = first;
        this.second = second;
    }

    /**
     * Fixes opcode 20; the string, used in case 20 as a uid for sendMessage, goes into second and
     * the user into first.
     */
    public TaskRunnable6(UserEntity userEntity, String message) {
        super();
        this.opcode = 20;
        this.second = message;
        this.first = userEntity;
    }

    /**
     * Fixes opcode 27; the observable is accepted but not stored, only the sink and event are
     * kept.
     */
    public TaskRunnable6(EventSink eventSink, Observable observable, Object event) {
        super();
        this.opcode = 27;
        this.first = eventSink;
        this.second = event;
    }

    @Override
    public void run() {
        switch(opcode) {
            case 0: {
                final var activity = (MainActivity) first;
                final var message = (String) second;
                // The toast is skipped once the activity is finishing or destroyed, so no UI work
                // targets a window that is going away.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    ToastHelper.show(activity, message);
                }
                return;
            }
            case 3: {
                final MeetingFlutterActivity activity = (MeetingFlutterActivity) first;
                final MethodChannel.Result result = (MethodChannel.Result) second;
                // Stays empty unless a heartbeat manager, roster and non-empty item list all
                // exist; if an exception hits mid-loop, entries already added are still sent.
                List<Map<String, Object>> friends = new ArrayList<>();
                try {
                    // The roster is reached through the application context cast to MyApplication;
                    // a failed cast is caught below and leaves the list empty.
                    ComponentHolder holder = ((MyApplication) activity.getApplicationContext()).imManager.heartbeatManager;
                    if (holder != null) {
                        ObservableList friendList = holder.rosterData;
                        if (friendList != null) {
                            ArrayList items = friendList.items;
                            if (items != null && !items.isEmpty()) {
                                // buildFriendList is passed a copy of the roster items rather than
                                // the roster's own list.
                                for (FriendItem item : (ArrayList<FriendItem>) FriendListUtils.buildFriendList(new ArrayList<>(items))) {
                                    UserEntity user = item.user;
                                    String uid;
                                    // Null uid, nickname, remark, avatar and catalog all become
                                    // empty strings, so every map carries the same six keys.
                                    if (user.getUser_uid() != null) {
                                        uid = user.getUser_uid();
                                    } else {
                                        uid = "";
                                    }
                                    String nickname = user.getNickname() != null ? user.getNickname() : "";
                                    String remarkName = user.getFriendRemark() != null ? user.getFriendRemark() : "";
                                    String avatarUrl = AvatarHelper.getAvatarUrl(uid);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("uid", uid);
                                    map.put("nickname", nickname);
                                    map.put("remarkName", remarkName);
                                    if (avatarUrl == null) {
                                        avatarUrl = "";
                                    }
                                    map.put("avatarUrl", avatarUrl);
                                    String firstLetter = item.catalog;
                                    if (firstLetter == null) {
                                        firstLetter = "";
                                    }
                                    map.put("firstLetter", firstLetter);
                                    map.put("isOnline", user.isOnline());
                                    friends.add(map);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    LogHelper.error(e, new StringBuilder("handleGetFriends failed: "), "MeetingFlutter", e);
                }
                Map<String, Object> response = new HashMap<>();
                response.put("friends", friends);
                // The reply is always sent on the UI thread, even after a failure, as a map with
                // the single key friends.
                activity.runOnUiThread(new ReplyRunnable(result, response, 19));
                return;
            }
            case 4: {
                final var task0 = (MeetingRequestCallback) first;
                final var message0 = (String) second;
                task0.onFailure2(message0);
                return;
            }
            case 5: {
                final var task = (MeetingRequestCallback) first;
                final var e = (Exception) second;
                // Prefixes the exception message; a null message yields the text null after the
                // prefix.
                task.onFailure2("网络错误: " + e.getMessage());
                return;
            }
            case 6: {
                final var callback = (MeetingRequestCallback) this.first;
                final var meetingInfo = (MeetingInfo) this.second;
                callback.onSuccess(meetingInfo);
                return;
            }
            // Same action as case 6.
            case 7: {
                final var callback = (MeetingRequestCallback) this.first;
                final var meetingInfo = (MeetingInfo) this.second;
                callback.onSuccess(meetingInfo);
                return;
            }
            case 8: {
                MentionSelectFlutterActivity activity = (MentionSelectFlutterActivity) first;
                Handler mainHandler = activity.mainHandler;
                MethodChannel.Result result = (MethodChannel.Result) second;
                try {
                    // The member query is made synchronously here and the results go back through
                    // the activity's mainHandler.
                    DataFromServer body = HttpApi.queryGroupMembers(activity.groupId);
                    List<GroupMemberEntity> fetchedMembers;
                    if (body.isSuccess()) {
                        // An unsuccessful response gives an empty list, and a null parse result
                        // also adds no members, so the reply is then an empty list.
                        fetchedMembers = HttpApi.parseGroupMembers((String) body.getReturnValue());
                    } else {
                        fetchedMembers = new ArrayList<>();
                    }

                    final List<Map<String, Object>> result0 = new ArrayList<>();
                    if (fetchedMembers != null) {
                        for (GroupMemberEntity member : fetchedMembers) {
                            Map<String, Object> map = new HashMap<>();
                            String uid = member.getUser_uid();
                            if (uid == null) {
                                uid = "";
                            }
                            map.put("userId", uid);
                            String nick = member.getNickname();
                            if (nick == null) {
                                nick = "";
                            }
                            map.put("nickname", nick);
                            String ingroup = member.getNickname_ingroup();
                            if (ingroup == null) {
                                ingroup = "";
                            }
                            map.put("nicknameInGroup", ingroup);
                            // Unlike the other fields, the avatar URL is stored as returned, with
                            // no empty-string default.
                            String avatarUrl = AvatarHelper.getAvatarUrl(member.getUser_uid());
                            map.put("avatarUrl", avatarUrl);
                            result0.add(map);
                        }
                    }
                    // DappOpener, built with 21, receives the activity, the built list and the
                    // result to answer on the handler's thread.
                    mainHandler.post(new DappOpener(activity, 21, result0, result));
                } catch (Exception e) {
                    Log.e("MentionSelectFlutterAct", "loadGroupMembers failed", e);
                    // Errors are reported to the method-channel result on the handler's thread so
                    // the call is still answered.
                    mainHandler.post(new ErrorResultRunnable(result, e, 26));
                }
                return;
            }
            case 10: {
                var envelope = (ChatEnvelope) first;
                var autoRevokedHintByToUid = (String) second;

                int chatType = envelope.chatType;
                Message message = envelope.message;
                // Chat type 2 is treated as a group: the fingerprint then comes from the parent,
                // and sender uid and name are filled only for messages that are not outgoing.
                boolean isGroup = (chatType == 2);
                String fp = isGroup ? message.getFingerPrintOfParent() : message.getFingerPrintOfProtocal();
                String beUid = (isGroup && !message.isOutgoing()) ? message.getSenderId() : null;
                String beNick = (isGroup && !message.isOutgoing()) ? message.getSenderDisplayName() : null;

                RevokedMeta revokedMeta = null;
                // Without a current user revokedMeta stays null, yet the database update and
                // follow-up task still run with it.
                UserEntity me = MyApplication.sInstance.imManager.currentUser;
                if (me != null) {
                    revokedMeta = new RevokedMeta(me.getUser_uid(), me.getNickname(), fp);
                    revokedMeta.setBeUid(beUid);
                    revokedMeta.setBeNickName(beNick);
                }

                // The SQLite update runs on this thread before the follow-up MultiTaskRunnable is
                // posted to AppExecutors with the same fingerprint, chat type and meta.
                ObjectWrapper.updateSQLiteForMessage(chatType, fp, revokedMeta);
                AppExecutors.post(new MultiTaskRunnable(revokedMeta, message, autoRevokedHintByToUid, fp, chatType, envelope));
                return;
            }
            case 12: {
                final var oldSurface = (Surface) first;
                SurfaceTexture oldSurfaceTexture = (SurfaceTexture) second;
                // Releases the Surface first, then the SurfaceTexture passed with it.
                oldSurface.release();
                oldSurfaceTexture.release();
                return;
            }
            case 18: {
                var videoInfo = (Map) first;
                var result = (MethodChannel.Result) second;
                // A null info map is reported as a VIDEO_INFO error; otherwise the map is returned
                // as the success value.
                if (videoInfo == null) {
                    result.error("VIDEO_INFO", "无法读取视频", null);
                } else {
                    result.success(videoInfo);
                }
                return;
            }
            case 19: {
                MomentsFlutterActivity activity = (MomentsFlutterActivity) first;
                String chatWithUid = (String) second;
                // The uid is trimmed before navigation, so surrounding whitespace is dropped; a
                // null uid throws here.
                ChatNavigator.navigateTo(activity, chatWithUid.trim());
                return;
            }
            case 20: {
                String userUid = (String) second;
                UserEntity userEntity = (UserEntity) first;
                // Calls MessageSender.sendMessage with 62, the stored uid and the user's own uid,
                // then logs the returned value under the MultiDevice tag.
                DebugLogger.logLine(MessageSender.sendMessage(62, userUid, userEntity.getUser_uid(), null),
                        "\u5df2\u53d1\u9001 MT62\uff08\u672c\u673a\u5df2\u63a5\u542c\uff09code=", "MultiDevice");
                return;
            }
            case 21: {
                MineImagePickerFragment fragment = (MineImagePickerFragment) first;
                String chatWithUid = (String) second;
                FragmentActivity activity = fragment.getActivity();
                // Navigation is skipped when the fragment is no longer attached to an activity.
                if (activity != null) {
                    ChatNavigator.navigateTo(activity, chatWithUid.trim());
                }
                return;
            }
            case 22: {
                MineImagePickerFragment fragment = (MineImagePickerFragment) first;
                MethodCall methodCall = (MethodCall) second;
                Object arguments = methodCall.arguments;
                Object groupIdArg;
                String groupId;
                // groupId is read only when arguments is a Map with a non-null groupId entry, and
                // is converted with toString, so a numeric id works too.
                if (arguments instanceof Map && (groupIdArg = ((Map) arguments).get("groupId")) != null) {
                    groupId = groupIdArg.toString();
                } else {
                    // Fallback group id when the call carries none
                    groupId = "0000000386";
                }
                Context context = fragment.requireContext();
                Intent intent = new Intent(context, GroupInviteFlutterActivity.class);
                intent.putExtra("__groupId__", groupId);
                fragment.startActivity(intent);
                return;
            }
            case 23: {
                TaggedHolder holderWrapper = (TaggedHolder) first;
                MethodChannel channel = (MethodChannel) second;
                // The mute receiver is unregistered before the termination event goes out; the
                // event reports sPendingFlag as muted.
                MineImagePickerFragment.unregisterMuteReceiver((MineImagePickerFragment) holderWrapper.secondary);
                HashMap event = new HashMap();
                event.put("type", "conferenceTerminated");
                event.put("muted", MineImagePickerFragment.sPendingFlag);
                // A null channel skips sending, and any exception from invokeMethod is ignored so
                // it never escapes run.
                if (channel != null) {
                    try {
                        channel.invokeMethod("onVoiceRoomEvent", event);
                    } catch (Exception ignored) {
                    }
                }
                return;
            }
            case 24: {
                MethodChannel methodChannel = (MethodChannel) first;
                HashMap event = (HashMap) second;
                try {
                    // Exceptions from the channel call are swallowed, as in case 23.
                    methodChannel.invokeMethod("onVoiceRoomEvent", event);
                } catch (Exception ignored) {
                }
                return;
            }
            case 26: {
                final var task = (AsyncTaskBase) this.first;
                final var value = this.second;
                // Completes the task with second as its result value.
                task.complete(value);
                return;
            }
            case 27: {
                final var eventSink = (EventSink) this.first;
                final var eventData = this.second;
                // Forwards the stored event object to the sink unchanged.
                eventSink.onEvent(eventData);
                return;
            }
        }
    }
}
