/*
 * Connects a Flutter method channel to the native meeting screen: onMethodCall switches on the
 * method name and launches meetings, deletes or shares them, opens voice and video rooms, toggles
 * screen and mini-window state, resets audio routing, starts live streams and returns user data.
 * Most branches answer the MethodChannel.Result before returning, while deleteMeeting and
 * getFriends hand it to a background task that replies later. Branches share the hosting
 * activity's isActive flag, its executor and eventSink, and static pending fields on
 * MeetingFlutterActivity. Names not matched by any case get notImplemented, and getContext exposes
 * the same activity as the ContextProvider context.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.MeetingMessage;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingInfo;
import com.selsatec.chat.logic.meeting.MeetingManager;
import com.selsatec.chat.logic.meeting.VideoLiveRoomFlutterActivity;
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public final class MeetingFlutterMethodHandler implements MethodChannel.MethodCallHandler, ContextProvider {

    /**
     * The hosting activity, fixed at construction; it is the Context for every launch and the
     * owner of the isActive flag, the executor and the event sink used below.
     */
    public final MeetingFlutterActivity activity;

    @Override
    public Context getContext() {
        return this.activity;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each case answers the Result and returns, apart from the two asynchronous branches
        // described below, so no branch falls through into the next one.
        switch (call.method) {
            case "launchMeeting":
                try {
                    // A Dart value of the wrong type makes these casts throw ClassCastException,
                    // which the catch below turns into a MEETING_ERROR reply.
                    String roomId = (String) call.argument("roomId");
                    String meetingName = (String) call.argument("meetingName");
                    Boolean isHostArg = (Boolean) call.argument("isHost");
                    String meetingId = (String) call.argument("meetingId");
                    Boolean enableCamera = (Boolean) call.argument("enableCamera");
                    Boolean enableMic = (Boolean) call.argument("enableMic");
                    Boolean isObserverArg = (Boolean) call.argument("isObserver");
                    Log.d("MeetingFlutter", "【会议Flutter】启动会议 - roomId=" + roomId + ", isHost=" + isHostArg + ", isObserver=" + isObserverArg + ", enableCamera=" + enableCamera + ", enableMic=" + enableMic);
                    // roomId is the only required argument, and an empty string is rejected the
                    // same way as a missing one.
                    if (roomId == null || roomId.isEmpty()) {
                        result.error("INVALID_ROOM", "房间ID不能为空", null);
                        return;
                    }
                    // Absent flags unbox to false, so a call without isHost joins as a participant
                    // and a call without isObserver joins normally.
                    boolean isHost = isHostArg != null && isHostArg;
                    boolean isObserver = isObserverArg != null && isObserverArg.booleanValue();
                    // These are static fields, so they outlive this call and the next launch
                    // overwrites them.
                    MeetingFlutterActivity.pendingMeetingId = meetingId;
                    MeetingFlutterActivity.pendingFlag = isHost;
                    MeetingInfo meetingInfo = new MeetingInfo();
                    meetingInfo.setRoomId(roomId);
                    // Missing name or id become empty strings, so MeetingInfo never receives null
                    // for them.
                    meetingInfo.setMeetingName(meetingName != null ? meetingName : "");
                    meetingInfo.setMeetingId(meetingId != null ? meetingId : "");
                    UserEntity userInfo = null;
                    // If reading the current user throws (for example, the application context is
                    // not a MyApplication), the error is only logged and the meeting still
                    // launches without host fields.
                    try {
                        userInfo = ((MyApplication) this.activity.getApplicationContext()).imManager.currentUser;
                    } catch (Exception e) {
                        Log.w("MeetingFlutter", "获取用户信息失败", e);
                    }
                    if (userInfo != null) {
                        meetingInfo.setHostId(userInfo.getUser_uid());
                        meetingInfo.setHostName(userInfo.getNickname());
                        // pendingRoomId receives the current user's uid, not the roomId argument.
                        MeetingFlutterActivity.pendingRoomId = userInfo.getUser_uid();
                    }
                    // Observer mode ignores isHost, enableCamera and enableMic entirely.
                    if (isObserver) {
                        Log.d("MeetingFlutter", "【会议Flutter】Observer 模式加入: " + roomId);
                        ToastHelper.joinAsObserver(this.activity, meetingInfo);
                    } else {
                        // Camera and mic default to on, and only an explicit false turns them off:
                        // with enableCamera absent and enableMic=false, the meeting starts with
                        // the camera on and the mic off.
                        ToastHelper.startMeeting(this.activity, meetingInfo, isHost, enableCamera == null || enableCamera.booleanValue(), enableMic == null || enableMic.booleanValue());
                    }
                    // Success means the launch was requested, not that the meeting connected.
                    result.success(null);
                    return;
                } catch (Exception e2) {
                    Log.e("MeetingFlutter", "【会议Flutter】启动会议异常: " + e2.getMessage(), e2);
                    result.error("MEETING_ERROR", "启动会议失败: " + e2.getMessage(), null);
                    return;
                }
            case "deleteMeeting":
                try {
                    String meetingId = (String) call.argument("meetingId");
                    String hostId = (String) call.argument("hostId");
                    Log.d("MeetingFlutter", "【会议Flutter】删除会议 - meetingId=" + meetingId + ", hostId=" + hostId);
                    // The id is checked before any background work is queued, so an invalid call
                    // never reaches MeetingManager.
                    if (meetingId == null || meetingId.isEmpty()) {
                        result.error("INVALID_ID", "会议ID不能为空", null);
                        return;
                    } else {
                        MeetingManager meetingManager = MeetingManager.getInstance(this.activity);
                        // The Result goes to DeleteMeetingCallback, so the reply to Dart comes
                        // from there and not from this branch.
                        DeleteMeetingCallback callback = new DeleteMeetingCallback(this.activity, meetingId, result);
                        // The delete runs on MeetingManager's executor, off the thread that
                        // received the call.
                        meetingManager.executor.execute(new MultiTaskRunnable3(meetingManager, meetingId, hostId, callback, 18));
                        return;
                    }
                } catch (Exception e3) {
                    Log.e("MeetingFlutter", "【会议Flutter】删除会议异常: " + e3.getMessage(), e3);
                    result.error("DELETE_ERROR", "删除会议失败: " + e3.getMessage(), null);
                    return;
                }
            case "shareMeeting":
                try {
                    // The arguments are re-serialized once, and the same JSON string is both
                    // validated by MeetingMessage.parse and stored as the message content.
                    String argumentsJson = JSON.toJSONString(call.arguments);
                    JSONObject meetingMessage = MeetingMessage.parse(argumentsJson);
                    if (meetingMessage == null) {
                        result.error("INVALID_MEETING", "会议分享数据无效", null);
                        return;
                    }
                    UserEntity userInfo = ((MyApplication) this.activity.getApplicationContext()).imManager.currentUser;
                    // With no current user, the sender uid and nickname are empty strings and the
                    // share still proceeds; the timestamp is the moment of sharing.
                    Message message = new Message(userInfo == null ? "" : userInfo.getUser_uid(), userInfo != null ? userInfo.getNickname() : "", System.currentTimeMillis(), argumentsJson, 11);
                    this.activity.startActivity(ForwardTargetFlutterActivity.createIntent(this.activity, message));
                    // true only reports that the forward-target picker was opened, not that the
                    // meeting was sent anywhere.
                    result.success(true);
                    return;
                } catch (Exception e4) {
                    Log.e("MeetingFlutter", "【会议分享】打开聊天目标选择失败", e4);
                    result.error("SHARE_FAILED", e4.getMessage(), null);
                    return;
                }
            case "openVoiceRoom":
                // The arguments are copied into a new HashMap; arguments that are null or not a
                // Map throw here, outside any try, so the exception leaves onMethodCall.
                VoiceRoomFlutterActivity.startWithData(this.activity, new HashMap((Map) call.arguments));
                result.success(null);
                return;
            case "openVideoLiveRoom":
                VideoLiveRoomFlutterActivity.startVideoLiveRoom(this.activity, call.arguments);
                result.success(null);
                return;
            case "getInitialMeetingId":
                // Returns "" when the activity has no intent, and null when the intent lacks the
                // initial_meeting_id extra.
                String initialMeetingId = this.activity.getIntent() != null
                        ? this.activity.getIntent().getStringExtra("initial_meeting_id") : "";
                result.success(initialMeetingId);
                return;
            case "setKeepScreenOn":

                // Keep screen on
                this.activity.runOnUiThread(new MeetingActivityTask(this.activity, 2));
                // runOnUiThread only schedules the task when called off the UI thread, so this
                // reply does not wait for the screen flag to change.
                result.success(null);
                return;
            case "clearKeepScreenOn":

                // Allow screen off
                this.activity.runOnUiThread(new MeetingActivityTask(this.activity, 3));
                result.success(null);
                return;
            case "showVoiceRoomMiniWindow":

                // Show mini window
                String title = (String) call.argument("title");
                Boolean isListener = (Boolean) call.argument("isListener");
                Boolean nativeAudioActive = (Boolean) call.argument("nativeAudioActive");
                Boolean isLive = (Boolean) call.argument("isLive");
                final String hostAvatar = (String) call.argument("hostAvatar");
                // All five values are passed exactly as received, nulls included, so their
                // defaults are decided inside ChatActionRunnable.
                this.activity.runOnUiThread(new ChatActionRunnable(this.activity, title, isListener, nativeAudioActive, isLive, hostAvatar));
                result.success(null);
                return;
            case "hideVoiceRoomMiniWindow":

                // As with the show branch, the hide runs on the UI thread and the reply is sent
                // without waiting for it.
                this.activity.runOnUiThread(new MeetingActivityTask(this.activity, 1));
                result.success(null);
                return;
            case "isVoiceRoomActive":
                // isActive is called statically, so the answer does not depend on this activity
                // instance.
                result.success(VoiceRoomFlutterActivity.isActive());
                return;
            case "syncVoiceRoomSubPageState":
                Boolean active = (Boolean) call.argument("active");
                // isActive is the single sub-page flag that enterFullscreen, exitFullscreen and
                // getCurrentSubPageState also read or write, and a missing value clears it.
                this.activity.isActive = active != null && active.booleanValue();
                Log.d("MeetingFlutter", "【会议Flutter】syncSubPageState: " + this.activity.isActive);
                result.success(null);
                return;
            case "enterFullscreen":

                // Enter fullscreen
                this.activity.isActive = true;
                Log.d("MeetingFlutter", "【会议Flutter】enterFullscreen → isInSubPage=true");
                // Fullscreen and sub-page share one flag, so after enterFullscreen
                // getCurrentSubPageState reports isInSubPage=true until exitFullscreen or
                // syncVoiceRoomSubPageState clears it.
                result.success(true);
                return;
            case "exitFullscreen":

                // Exit fullscreen
                this.activity.isActive = false;
                Log.d("MeetingFlutter", "【会议Flutter】exitFullscreen → isInSubPage=false");
                result.success(true);
                return;
            case "getCurrentSubPageState":

                java.util.Map<String, Object> state = new java.util.HashMap<>();
                // Dart reads the flag under the key isInSubPage, not isActive.
                state.put("isInSubPage", this.activity.isActive);
                result.success(state);
                return;
            case "prepareLivePlaybackAudio":

                // Prepare playback audio
                try {
                    // Each reset step has its own try, so a failing step does not skip the rest;
                    // the order is SCO off, then normal mode, then speakerphone off, then audio
                    // focus abandoned.
                    android.media.AudioManager am = (android.media.AudioManager) this.activity.getSystemService(android.content.Context.AUDIO_SERVICE);
                    if (am != null) {
                        Log.d("MeetingFlutter", "【VoiceRoom】restoreMediaAudioState BEGIN: mode=" + am.getMode() + ", speakerOn=" + am.isSpeakerphoneOn() + ", scoOn=" + am.isBluetoothScoOn());
                        try {
                            if (am.isBluetoothScoOn()) am.setBluetoothScoOn(false);
                            am.stopBluetoothSco();
                        } catch (Exception e) {
                            Log.w("MeetingFlutter", "【VoiceRoom】stop SCO failed: " + e.getMessage());
                        }
                        try {
                            am.setMode(android.media.AudioManager.MODE_NORMAL);
                        } catch (Exception e) {
                            Log.w("MeetingFlutter", "【VoiceRoom】setMode NORMAL failed: " + e.getMessage());
                        }
                        // Force stop speakerphone routing as well
                        try {
                            am.setSpeakerphoneOn(false);
                        } catch (Exception ignored) {
                        }
                        try {
                            am.abandonAudioFocus(null);
                        } catch (Exception ignored) {
                        }
                        // Logging the same three values as the BEGIN line shows which reset steps
                        // took effect.
                        Log.d("MeetingFlutter", "【VoiceRoom】restoreMediaAudioState END: mode=" + am.getMode() + ", speakerOn=" + am.isSpeakerphoneOn() + ", scoOn=" + am.isBluetoothScoOn());
                    }
                } catch (Exception e) {
                    LogHelper.logFailure(e, new StringBuilder("【VoiceRoom】restoreMediaAudioState failed: "), "MeetingFlutter");
                }
                // The reply is true even when getting AudioManager or any reset step failed.
                result.success(true);
                break;
            case "startLiveStream":

                // Start live stream
                try {
                    String rtmpUrl = (String) call.argument("rtmpUrl");
                    // The RTMP address is the only required argument; an empty string is rejected
                    // like a missing one.
                    if (rtmpUrl == null || rtmpUrl.isEmpty()) {
                        result.error("INVALID_URL", "推流地址不能为空", null);
                        return;
                    }

                    title = (String) call.argument("title");
                    Boolean useFrontCamera = (Boolean) call.argument("useFrontCamera");
                    Boolean muted = (Boolean) call.argument("muted");

                    Log.d("MeetingFlutter", "【会议Flutter】启动 LiveStreamActivity: " + rtmpUrl);

                    // The static eventSink is assigned before start so the live-stream screen
                    // shares this activity's sink, and each start overwrites it.
                    com.selsatec.chat.logic.meeting.LiveStreamActivity.eventSink = this.activity.eventSink;
                    // Unlike a meeting's camera, the front camera and mute both default to false
                    // here; the title falls back to 直播.
                    com.selsatec.chat.logic.meeting.LiveStreamActivity.start(
                            this.activity,
                            rtmpUrl,
                            title != null ? title : "直播",
                            useFrontCamera != null && useFrontCamera,
                            muted != null && muted
                    );
                    result.success(null);
                    return;
                } catch (Exception e) {
                    Log.e("MeetingFlutter", "【会议Flutter】启动直播失败: " + e.getMessage(), e);
                    result.error("LIVE_ERROR", "启动直播失败: " + e.getMessage(), null);
                    return;
                }

            case "stopLiveStream":
                // Stopping, like flipping and muting below, is only acknowledged: nothing is
                // stopped or changed natively.
                Log.d("MeetingFlutter", "【会议Flutter】收到停播指令");
                result.success(null);
                return;

            case "flipCamera":

                // Camera flip is a no-op here
                result.success(null);
                return;

            case "muteLive":
            case "unmuteLive":
                result.success(null);
                return;

            case "getFriends":

                // Get friend list
                this.activity.executor.execute(new TaskRunnable6(3, this.activity, result));
                // No reply here: the Result went to TaskRunnable6 on the activity's executor,
                // which must answer it.
                return;
            case "getUserInfo":
                // The map is returned even when there is no user or the lookup fails, so Dart gets
                // an empty map rather than an error.
                Map<String, Object> userInfoMap = new HashMap<>();
                try {
                    UserEntity userInfo = ((MyApplication) this.activity.getApplicationContext()).imManager.currentUser;
                    if (userInfo != null) {
                        String uid = userInfo.getUser_uid();
                        String nickname = userInfo.getNickname();
                        userInfoMap.put("uid", uid != null ? uid : "");
                        // An empty nickname falls back to 用户 plus the uid; for uid 42 it gives
                        // 用户42, and for a null uid it gives 用户null.
                        userInfoMap.put("nickname", nickname != null && !nickname.isEmpty() ? nickname : "用户" + uid);
                        String avatarPath = AvatarHelper.getAvatarUrl(uid);
                        // A null avatar path is sent as an empty string, so every key in a filled
                        // map holds a non-null value.
                        userInfoMap.put("avatar", avatarPath != null ? avatarPath : "");
                        Log.d("MeetingFlutter", "【会议Flutter】用户信息: uid=" + uid + ", nickname=" + nickname);
                    } else {
                        Log.w("MeetingFlutter", "【会议Flutter】用户信息为空");
                    }
                } catch (Exception e5) {
                    Log.e("MeetingFlutter", "【会议Flutter】获取用户信息失败: " + e5.getMessage());
                }
                result.success(userInfoMap);
                return;
            case "close":

                // Close page
                Log.d("MeetingFlutter", "【会议Flutter】关闭页面");
                this.activity.finish();
                // finish() only schedules the activity to close, so the reply is still delivered
                // on this channel.
                result.success(null);
                return;

            case "refreshBottomNavigationForCurrentState":

                // Refresh bottom nav
                Log.d("MeetingFlutter", "【会议Flutter】refreshBottomNav (no-op for separate Activity)");
                // Only acknowledged, because the meeting runs in its own activity with no bottom
                // navigation to refresh.
                result.success(null);
                return;
            default:
                result.notImplemented();
                return;
        }
    }
    /**
     * Binds the handler to one activity, which every branch uses as its context and state holder.
     */
    public MeetingFlutterMethodHandler(MeetingFlutterActivity activity) {
        this.activity = activity;
    }
}
