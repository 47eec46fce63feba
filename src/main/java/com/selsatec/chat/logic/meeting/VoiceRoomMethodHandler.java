/*
 * Answers Flutter method-channel calls for the voice room screen by routing each method name to
 * the hosting VoiceRoomFlutterActivity, the Jitsi React Native bridge or app-wide user data. Most
 * branches act and reply at once, while a few pass the Result to a runnable, a permission flow or
 * a participants query that replies later. launchMeeting stores its arguments and Result in the
 * activity's pending fields so they outlive a permission prompt. Unknown method names get
 * notImplemented.
 */
package com.selsatec.chat.logic.meeting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jitsi.meet.sdk.ParticipantsService;

import unnamed.VoiceRoomActionRunnable;
import unnamed.ScreenShareRunnable;
import unnamed.AvatarHelper;
import unnamed.JitsiMeetManager;
import unnamed.MineImagePickerFragment;
import unnamed.RoomInfo;
import unnamed.TaskRunnable3;
import unnamed.ToastHelper;
import unnamed.LogUtils;
import unnamed.ContextProvider;
import unnamed.ParticipantsTimeoutRunnable;
import unnamed.ParticipantsInfoCallback;
import unnamed.ResultReplyTask;

/**
 * Also acts as a ContextProvider whose context is the activity itself.
 */
public final class VoiceRoomMethodHandler implements MethodChannel.MethodCallHandler, ContextProvider {

    /**
     * The screen that every branch acts on; getContext also returns it.
     */
    public final VoiceRoomFlutterActivity activity;

    public VoiceRoomMethodHandler(VoiceRoomFlutterActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * Each branch either replies through result or hands result to code that replies later.
     * launchMeeting stores it in activity.pendingResult. getVoiceRoomParticipants gives it to both
     * a 2500 ms timeout runnable and the participants callback, which share one AtomicBoolean. The
     * screen-share branches pass it to runnables on the main thread. Missing or null Boolean
     * arguments count as false. The mute and kick branches skip blank ids, call
     * ReactInstanceManagerHolder.emitEvent by reflection, log any failure and reply success(null)
     * either way.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        VoiceRoomFlutterActivity activity = this.activity;
        VoiceRoomFlutterActivity instance = VoiceRoomFlutterActivity.sInstance;
        LogUtils.logWithPrefix(new StringBuilder("【VoiceRoom】MethodChannel call: "), call.method, "VoiceRoomFlutter");
        // Names are compared exactly, from top to bottom. getInitialData replies with a copy of
        // activity.initialData, or an empty map. When the flutter_prefs flag voice_room_v2 is set,
        // it adds useLiveKitVoiceRoom=true, overriding any value from initialData.
        String method = call.method;
        // launchMeeting rejects a null or empty roomId with INVALID_ROOM and otherwise saves the
        // room and flags on the activity. Without RECORD_AUDIO it requests the permission with
        // code 1001 and leaves the reply pending; otherwise it calls launchPendingMeeting.
        // hangUpVoiceRoom ends the conference and runs action 2 after 600 ms. getUserInfo replies
        // with an empty map when there is no current user or the lookup throws, and uses 用户 plus
        // the uid as a fallback nickname. minimize opens overlay settings and sets
        // minimizeRequested when overlays are not allowed. It minimizes at once if they are
        // allowed or if the settings screen cannot open.
        if (method.equals("launchMeeting")) {String roomId = (String) call.argument("roomId");Boolean isHostB = (Boolean) call.argument("isHost");Boolean isVoiceRoomAudioB = (Boolean) call.argument("isVoiceRoomAudio");if (roomId == null || roomId.isEmpty()) {result.error("INVALID_ROOM", "房间ID不能为空", null);return;}boolean isHost = isHostB != null && isHostB.booleanValue();boolean isVoiceRoomAudio = isVoiceRoomAudioB != null && isVoiceRoomAudioB.booleanValue();activity.pendingRoomId = roomId;activity.pendingAudioOnly = isHost;activity.pendingVideo = isVoiceRoomAudio;activity.pendingResult = result;if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO},1001);Log.d("VoiceRoomFlutter", "【VoiceRoom】RECORD_AUDIO 权限未授权，已发起申请，等待用户响应");return;}Log.d("VoiceRoomFlutter", "【VoiceRoom】RECORD_AUDIO 权限已有，检查通知权限");activity.launchPendingMeeting();} else if (method.equals("hangUpVoiceRoom")) {ToastHelper.endConference();Handler mainHandler = new Handler(Looper.getMainLooper());mainHandler.postDelayed(new VoiceRoomActionRunnable(activity, 2), 600);result.success(null);} else if (method.equals("endConferenceForAll")) {ToastHelper.endConference();result.success(null);} else if (method.equals("getInitialData")) {HashMap<String, Object> data;if (activity.initialData != null) {data = new HashMap<>(activity.initialData);} else {data = new HashMap<>();}boolean voiceRoomV2 = activity.getSharedPreferences("flutter_prefs",Context.MODE_PRIVATE).getBoolean("voice_room_v2", false);if (voiceRoomV2) {data.put("useLiveKitVoiceRoom", true);Log.d("VoiceRoomFlutter","【VoiceRoom】getInitialData: 本地灰度 voice_room_v2=true 覆盖，强制 LiveKit V2");}Log.d("VoiceRoomFlutter", "【VoiceRoom】getInitialData: keys=" + data.keySet()+ ", useLiveKitVoiceRoom=" + data.get("useLiveKitVoiceRoom"));result.success(data);} else if (method.equals("setAudioMuted")) {Boolean muted = (Boolean) call.argument("muted");JitsiMeetManager manager = ToastHelper.jitsiMeetManager;if (manager != null) {boolean isMuted = muted != null && muted.booleanValue();manager.setAudioMuted2(isMuted);}result.success(null);} else if (method.equals("getVoiceRoomMuteState")) {HashMap<String, Object> muteState = new HashMap<>();muteState.put("muted", MineImagePickerFragment.sPendingFlag);result.success(muteState);} else if (method.equals("muteVoiceRoomParticipant")) {String pid = (String) call.argument("participantId");if (pid != null && !pid.trim().isEmpty()) {try {Class<?> holderClass = Class.forName("org.jitsi.meet.sdk.ReactInstanceManagerHolder");Method emitEvent = holderClass.getDeclaredMethod("emitEvent", String.class, Object.class);emitEvent.setAccessible(true);WritableMap params = Arguments.createMap();params.putString("participantId", pid);emitEvent.invoke(null, "org.jitsi.meet.MUTE_PARTICIPANT", params);} catch (Exception e) {Log.e("VoiceRoomFlutter", "muteVoiceRoomParticipant failed", e);}}result.success(null);} else if (method.equals("kickVoiceRoomParticipant")) {String pid2 = (String) call.argument("participantId");if (pid2 != null && !pid2.trim().isEmpty()) {try {Class<?> holderClass2 = Class.forName("org.jitsi.meet.sdk.ReactInstanceManagerHolder");Method emitEvent2 = holderClass2.getDeclaredMethod("emitEvent", String.class, Object.class);emitEvent2.setAccessible(true);WritableMap params2 = Arguments.createMap();params2.putString("participantId", pid2);emitEvent2.invoke(null, "org.jitsi.meet.KICK_PARTICIPANT", params2);} catch (Exception e2) {Log.e("VoiceRoomFlutter", "kickVoiceRoomParticipant failed", e2);}}result.success(null);} else if (method.equals("getVoiceRoomParticipants")) {try {ParticipantsService service = ParticipantsService.getInstance();if (service == null) {result.success(new ArrayList<>());return;}Handler handler = new Handler(Looper.getMainLooper());AtomicBoolean done = new AtomicBoolean(false);Runnable timeoutRunnable = new ParticipantsTimeoutRunnable(done, result, 1);handler.postDelayed(timeoutRunnable, 2500);service.retrieveParticipantsInfo(new ParticipantsInfoCallback(handler, done, timeoutRunnable, result, 1));} catch (Exception e3) {Log.e("VoiceRoomFlutter", "getVoiceRoomParticipants failed", e3);result.success(new ArrayList<>());}} else if (method.equals("stopVoiceRoomKeepAlive")) {activity.stopKeepAlive();result.success(Boolean.TRUE);} else if (method.equals("updateMiniWindowState")) {VoiceRoomFlutterActivity.applyMiniWindowState(call);result.success(Boolean.TRUE);} else if (method.equals("startVoiceRoomKeepAlive")) {VoiceRoomFlutterActivity.applyMiniWindowState(call);Boolean showMiniB = (Boolean) call.argument("showMini");boolean showMini = showMiniB != null && showMiniB.booleanValue();activity.startKeepAlive(showMini);result.success(Boolean.TRUE);} else if (method.equals("isScreenShareForegroundServiceReady")) {activity.runOnMainThread(new ResultReplyTask(activity, result));} else if (method.equals("setScreenShareTaskVisible")) {Boolean visible = (Boolean) call.argument("visible");activity.runOnUiThread(new TaskRunnable3(26, activity, visible));result.success(Boolean.TRUE);} else if (method.equals("startScreenShareForegroundService")) {activity.runOnMainThread(new ScreenShareRunnable(activity, result, 0));} else if (method.equals("stopScreenShareForegroundService")) {activity.runOnMainThread(new ScreenShareRunnable(activity, result, 1));} else if (method.equals("closeVoiceRoom")) {activity.runOnUiThread(new VoiceRoomActionRunnable(activity, 3));result.success(null);} else if (method.equals("getUserInfo")) {HashMap<String, String> userInfo = new HashMap<>();try {int launchState = MyApplication.launchState;UserEntity user = ((MyApplication) activity.getApplicationContext()).imManager.currentUser;if (user != null) {String uid = user.getUser_uid();String nickname = user.getNickname();userInfo.put("uid", uid != null ? uid : "");userInfo.put("nickname", nickname != null && !nickname.isEmpty() ? nickname : "用户" + uid);String cachedUrl = AvatarHelper.getAvatarUrl(uid);userInfo.put("avatar", cachedUrl != null ? cachedUrl : "");}} catch (Exception e4) {Log.e("VoiceRoomFlutter", "getUserInfo failed", e4);}result.success(userInfo);} else if (method.equals("clearKeepScreenOn")) {activity.runOnUiThread(new VoiceRoomActionRunnable(activity, 1));result.success(null);} else if (method.equals("setKeepScreenOn")) {activity.runOnUiThread(new VoiceRoomActionRunnable(activity, 0));result.success(null);} else if (method.equals("prepareLivePlaybackAudio")) {activity.restoreMediaAudio();result.success(Boolean.TRUE);} else if (method.equals("getFriends")) {result.success(new FriendsPayload());} else if (method.equals("minimize")) {VoiceRoomFlutterActivity.applyMiniWindowState(call);VoiceRoomFlutterActivity.pendingMiniWindow = true;activity.startKeepAlive(true);activity.setScreenShareTaskVisible(true);RoomInfo roomInfo = VoiceRoomKeepAliveService.roomInfo;if (Settings.canDrawOverlays(activity.getApplicationContext())) {activity.minimize();result.success(null);return;}if (!Settings.canDrawOverlays(activity.getApplicationContext())) {try {Toast.makeText(activity, "请开启悬浮窗权限，语音房最小化后才能在桌面显示", Toast.LENGTH_LONG).show();Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",Uri.parse("package:" + activity.getPackageName()));activity.startActivity(intent);} catch (Exception e5) {Log.w("VoiceRoomKeepAlive", "打开悬浮窗权限设置失败", e5);activity.minimize();result.success(null);return;}}activity.minimizeRequested = true;result.success(null);} else {result.notImplemented();}
    }
}
