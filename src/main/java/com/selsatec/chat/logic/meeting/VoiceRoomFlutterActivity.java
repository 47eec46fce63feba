/*
 * Hosts the voice room's Flutter screen in its own task, launched by startWithData with a session
 * map that must hold a meeting entry or the activity closes at once. Static fields (sInstance,
 * cachedData, pendingMiniWindow and the mini-window display fields) let other code check whether a
 * room is active, bring it forward, or relaunch it from cached data. Leaving the task, or a
 * minimize request seen in onResume, starts the keep-alive service with the current display
 * fields, and returning to the room hides the mini window again. Meeting requests wait in the
 * pending fields while permission prompts are answered.
 */
package com.selsatec.chat.logic.meeting;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.main.MainActivity;
import com.selvanor.chat.http.logic.dto.UserEntity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import unnamed.ApiCompat;
import unnamed.BackPressedResult;
import unnamed.DebugLogger;
import unnamed.EventBroadcastReceiver;
import unnamed.FlagActionRunnable;
import unnamed.InsetsHelper;
import unnamed.LogUtils;
import unnamed.ChannelRegistrar;
import unnamed.EngineCallback;
import unnamed.MultiTaskRunnable2;
import unnamed.ScreenShareStartCallback;
import unnamed.ServiceStateSnapshot;
import unnamed.SdkHelper;
import unnamed.ToastHelper;
import unnamed.VoiceRoomEventEmitter;
import unnamed.WindowHelper;

/**
 * 语音房间 Activity — 在独立任务栈中运行 Flutter。
 *
 * 最小化：启动主任务栈的 MainActivity，语音房间任务保留在后台。
 */
public class VoiceRoomFlutterActivity extends FlutterActivity {

    private static final String TAG = "VoiceRoomFlutter";
    /**
     * Name of the voice room channel created in configureFlutterEngine; the Dart side must use the
     * same string for calls to reach VoiceRoomMethodHandler.
     */
    private static final String METHOD_CHANNEL = "com.selsatec.chat/voiceroom";
    /**
     * Request codes that let onRequestPermissionsResult tell the audio result from the
     * notification result; they only need to differ from each other.
     */
    private static final int REQUEST_RECORD_AUDIO = 1001;
    private static final int REQUEST_POST_NOTIFICATIONS = 1002;

    // ── 静态实例管理 ──

    public static volatile VoiceRoomFlutterActivity sInstance;
    /**
     * Session map from the last startWithData call made with no live instance. onCreate falls back
     * to it when the intent has no extra, and bringToFront relaunches with it. It is cleared only
     * when the current instance is destroyed while finishing.
     */
    public static volatile HashMap cachedData;
    /**
     * 任务切走后的自动最小化状态标记。
     */
    public static volatile boolean pendingMiniWindow = false;

    /**
     * Title for the mini window, seeded from the meeting map in onCreate or from a method call in
     * applyMiniWindowState; both paths fall back to 语音房间 when it would be empty.
     */
    public static volatile String meetingTitle = "";

    /**
     * 判断当前是否正在进行语音房间。
     */
    public static boolean isActive() {
        // A room counts as active while an instance exists or while it is minimized without one,
        // as after a destroy that was not finishing, which keeps pendingMiniWindow set.
        boolean result = sInstance != null || pendingMiniWindow;
        Log.d(TAG, "【VoiceRoom】isActive=" + result
            + ", sInstance=" + (sInstance != null ? "YES" : "nil")
            + ", pendingMini=" + pendingMiniWindow);
        return result;
    }
    /**
     * Display fields handed to the keep-alive service by startKeepAlive; being static, they can be
     * set before the activity exists and outlive it.
     */
    public static volatile boolean isListener = false;
    public static volatile boolean nativeAudioActive = false;
    public static volatile boolean isLive = false;
    public static volatile String hostAvatar = "";

    /**
     * Set in configureFlutterEngine and cleared in onDestroy, so onBackPressed forwards nothing
     * outside that span.
     */
    public MethodChannel channel;
    // 启动时携带的会话数据
    public HashMap initialData;
    /**
     * When true at onResume it is cleared and the activity goes straight into the minimized state;
     * onDestroy resets it when finishing.
     */
    public volatile boolean minimizeRequested = false;
    /**
     * Callbacks waiting for the screen-share foreground service to start; onDestroy reports
     * ACTIVITY_DESTROYED to each one. The set keeps insertion order and holds no duplicates.
     */
    public final LinkedHashSet<ScreenShareStartCallback> pendingStartCallbacks = new LinkedHashSet<>();

    /**
     * Main-looper handler used by runOnMainThread to post work coming from other threads.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * 防止 onStop 在启动 Jitsi 会议期间误触发自动最小化。
     */
    public volatile boolean launchingJitsi = false;

    // ── 启动入口 ──

    public static void startWithData(Context context, HashMap data) {
        Log.d(TAG, "【VoiceRoom】start() called, sInstance=" + (sInstance != null ? "YES" : "nil")
            + ", dataKeys=" + (data != null ? (Object) data.keySet() : "null"));

        // A live instance is reused rather than starting a second activity; the new data is not
        // cached or delivered in that case.
        if (sInstance != null) {
            Log.d(TAG, "【VoiceRoom】already active, bringing to front");
            bringToFront(context);
        } else {
            // Cached before launching so onCreate can still recover the session if the extra is
            // missing, and bringToFront can relaunch later.
            cachedData = data;
            Intent intent = new Intent(context, VoiceRoomFlutterActivity.class);
            intent.putExtra("voice_room_data", data);
            // NEW_TASK lets a non-Activity context start the activity and places the room in a
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Log.d(TAG, "【VoiceRoom】startActivity sent");
        }
    }

    /**
     * Missing booleans become false, a null avatar becomes empty and a null or blank title becomes
     * 语音房间. Example: title of two spaces with isLive absent gives meetingTitle 语音房间 and isLive
     * false.
     */
    public static void applyMiniWindowState(MethodCall call) {
        String title = call.argument("title");
        Boolean listener = call.argument("isListener");
        Boolean audioActive = call.argument("nativeAudioActive");
        Boolean live = call.argument("isLive");
        String avatar = call.argument("hostAvatar");

        meetingTitle = title == null || title.trim().isEmpty() ? "语音房间" : title;
        isListener = listener != null && listener;
        nativeAudioActive = audioActive != null && audioActive;
        isLive = live != null && live;
        hostAvatar = avatar == null ? "" : avatar;
    }

    /**
     * With an instance, the activity is started again so its task comes forward; with only
     * cachedData, startWithData relaunches it; otherwise nothing happens. Every branch clears
     * pendingMiniWindow.
     */
    public static void bringToFront(Context context) {
        Log.d(TAG, "【VoiceRoom】bringToFront, sInstance=" + (sInstance != null ? "YES" : "nil")
            + ", hasCachedData=" + (cachedData != null));
        if (sInstance != null) {
            Intent intent = new Intent(context, VoiceRoomFlutterActivity.class);
            // setFlags replaces all flags with NEW_TASK alone, and the intent carries no data
            // because the running instance already holds its session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            pendingMiniWindow = false;
        } else if (cachedData != null) {
            Log.d(TAG, "【VoiceRoom】sInstance lost, restarting with cached data");
            pendingMiniWindow = false;
            // sInstance is null here, so startWithData takes its launch branch instead of calling
            // back into bringToFront.
            startWithData(context, cachedData);
        } else {
            Log.w(TAG, "【VoiceRoom】bringToFront: no instance and no cached data, ignoring");
            pendingMiniWindow = false;
        }
    }

    // ── Activity lifecycle ──

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the session check so isActive is true during creation; cleared again below if
        // the session is invalid.
        sInstance = this;

        Window window = getWindow();
        if (window != null) {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS：由应用绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 清除半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ApiCompat.disableNavigationBarContrastEnforcement(window);
                WindowHelper.applyWindowStyle(window);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                SdkHelper.applyEdgeToEdge(window);
                WindowInsetsController insetsController = window.getInsetsController();
                if (insetsController != null) {
                    InsetsHelper.configureInsets(insetsController);
                }
            } else {
                // API 30 以下使用 systemUiVisibility 布局标志
                window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
            }
        }

        Intent intent = getIntent();

        if (intent != null && intent.hasExtra("voice_room_data")) {
            // The cast expects the HashMap that startWithData put under voice_room_data.
            initialData = (HashMap) intent.getSerializableExtra("voice_room_data");
        }

        // Intent 无数据时回退到 startWithData 缓存的会话数据
        if (initialData == null && cachedData != null) {
            initialData = cachedData;
        }

        // 验证会话完整性：必须有 meeting 数据才能正常运行
        if (initialData == null || !initialData.containsKey("meeting")) {
            Log.w(TAG, "【VoiceRoom】no valid session data, closing immediately (likely re-launched from recents)");
            // Cleared before finish so isActive and bringToFront do not treat this half-created
            // activity as the running room.
            sInstance = null;
            finish();
            return;
        }

        // Seeds the static mini-window fields from the meeting map, accepting snake_case or
        // camelCase keys; a failure is only logged, so the room still opens.
        try {
            Object meetingValue = initialData == null ? null : initialData.get("meeting");
            if (meetingValue instanceof Map) {
                Map<?, ?> meeting = (Map<?, ?>) meetingValue;
                Object title = meeting.get("meeting_name");
                if (title == null) title = meeting.get("meetingName");
                // A blank or missing title leaves the previous meetingTitle in place.
                if (title != null && !title.toString().trim().isEmpty()) {
                    meetingTitle = title.toString();
                }

                Object live = meeting.get("is_live");
                if (live == null) live = meeting.get("isLive");
                // Accepts a Boolean or a value whose text is true in any case or 1; a missing key
                // gives false. Example: "TRUE" gives true, 1 gives true, "yes" gives false.
                isLive = live instanceof Boolean ? (Boolean) live
                    : "true".equalsIgnoreCase(String.valueOf(live)) || "1".equals(String.valueOf(live));

                Object avatar = meeting.get("host_avatar");
                if (avatar == null) avatar = meeting.get("hostAvatar");
                // hostAvatar keeps its previous value when neither key is present.
                if (avatar != null) hostAvatar = avatar.toString();
            }
        } catch (Exception e) {
            Log.w(TAG, "【VoiceRoom】seed mini state failed", e);
        }
        // Ensures a non-empty title even when the map had none and no earlier title was set.
        if (meetingTitle == null || meetingTitle.isEmpty()) {
            meetingTitle = "语音房间";
        }

        Log.d(TAG, "【VoiceRoom】Activity created, initialData=keys="
            + initialData.keySet()
            + ", hasMeeting=" + initialData.containsKey("meeting"));
    }

    @Override
    public String getDartEntrypointFunctionName() {
        // Flutter runs the Dart function voiceRoomMain instead of main for this activity's engine.
        return "voiceRoomMain";
    }

    @Override
    public RenderMode getRenderMode() {
        // Flutter content is drawn into a SurfaceView.
        return RenderMode.surface;
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        MethodChannel financeChannel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            "com.selsatec.chat/finance"
        );
        // Registers a handler bound to this activity through ChannelRegistrar; the voice room
        // channel below gets its own handler instance.
        ChannelRegistrar.register(flutterEngine, new VoiceRoomMethodHandler(this), new EngineCallback(23));

        // Kept in a field so onBackPressed can call into Dart and onDestroy can detach the
        // handler.
        channel = new MethodChannel(
            flutterEngine.getDartExecutor().getBinaryMessenger(),
            METHOD_CHANNEL
        );
        channel.setMethodCallHandler(new VoiceRoomMethodHandler(this));

    }

    /**
     * 在 UI 线程把事件交给页面处理；页面已结束或已销毁时丢弃。
     */
    public static void postToActivity(VoiceRoomFlutterActivity activity, String eventName, HashMap data) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.runOnUiThread(new MultiTaskRunnable2(activity, 12, eventName, data));
    }

    // ── 屏幕共享前台服务状态 ──

    public static HashMap buildScreenShareStatus() {
        // All values come from one snapshot, so ready, generation, state and error describe the
        // same moment. state is the enum name in lower case; for example READY gives state ready
        // and ready true.
        ServiceStateSnapshot snapshot = VoiceRoomScreenShareForegroundService.serviceState.snapshot();
        HashMap payload = new HashMap<>();
        ScreenShareForegroundServiceState.Status status = (ScreenShareForegroundServiceState.Status) snapshot.status;
        payload.put("ready", status == ScreenShareForegroundServiceState.Status.READY);
        payload.put("generation", snapshot.generation);
        payload.put("state", status.name().toLowerCase(Locale.US));
        String error = (String) snapshot.error;
        // The error key is present only when the snapshot carries one.
        if (error != null) {
            payload.put("error", error);
        }
        return payload;
    }

    /**
     * On Android 13+ without notification permission it requests it and returns, and
     * onRequestPermissionsResult resumes the request.
     */
    public void launchPendingMeeting() {
        // Android 13+ 需要通知权限以启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "【VoiceRoom】POST_NOTIFICATIONS 权限未授权，发起申请");
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_POST_NOTIFICATIONS);
                return;
            }
        }
        Log.d(TAG, "【VoiceRoom】通知权限已满足，启动会议");
        // Does nothing when no request is pending; after starting, the pending fields are reset so
        // a later call does not start the same meeting again.
        if (pendingResult != null) {
            startMeeting(pendingRoomId, pendingAudioOnly, pendingVideo, pendingResult);
            pendingRoomId = null;
            pendingResult = null;
            pendingAudioOnly = false;
            pendingVideo = false;
        }
    }

    // ── 其他方法 ──

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "【VoiceRoom】onResume, pendingMini=" + pendingMiniWindow);
        // Cleared on every resume so a later onStop can auto-minimize again.
        launchingJitsi = false;

        // 有挂起的最小化请求时，恢复后立即转入最小化态。
        if (minimizeRequested) {
            minimizeRequested = false;
            pendingMiniWindow = true;
            // Keep-alive starts with showMini true and the task is made visible in recents before
            // minimize brings the main task forward.
            startKeepAlive(true);
            setScreenShareTaskVisible(true);
            minimize();
        } else {
            // 用户重新回到语音房间任务，隐藏悬浮气泡。
            pendingMiniWindow = false;
            // Returning to the room hides the mini window and excludes the task from recents
            // again.
            VoiceRoomKeepAliveService.hideMiniWindow();
            setScreenShareTaskVisible(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "【VoiceRoom】onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "【VoiceRoom】onStop, isFinishing=" + isFinishing()
            + ", pendingMini=" + pendingMiniWindow + ", launchingJitsi=" + launchingJitsi);

        // 任务被切走（非结束、非已最小化、非启动 Jitsi 期间）时自动进入最小化态。
        if (!isFinishing() && !pendingMiniWindow && !launchingJitsi) {
            // Set first so further onStop calls in the same minimized period do not restart
            // keep-alive.
            pendingMiniWindow = true;
            if (meetingTitle.isEmpty()) {
                meetingTitle = "语音房间";
            }
            startKeepAlive(true);
            setScreenShareTaskVisible(true);
            Log.d(TAG, "【VoiceRoom】auto-mini: task switched away, setting pendingMiniWindow");
        }
        // Cleared on every onStop, so a video launch suppresses auto-minimize for one stop only.
        launchingJitsi = false;
    }

    @Override
    public void onDestroy() {
        DebugLogger.logAppended(new StringBuilder("【VoiceRoom】onDestroy, isFinishing=").append(isFinishing())
            .append(", sInstance="), sInstance == this ? "this" : "other", TAG);
        // 仍有挂起请求或前台服务正在启动/运行时，销毁前停止前台服务
        boolean noListeners = pendingStartCallbacks.isEmpty();
        ScreenShareForegroundServiceState state = VoiceRoomScreenShareForegroundService.serviceState;
        // One snapshot supplies both the stop decision and the generation passed to
        // stopForGeneration.
        ServiceStateSnapshot snapshot = state.snapshot();
        ScreenShareForegroundServiceState.Status status = (ScreenShareForegroundServiceState.Status) snapshot.status;
        // A stop is needed when any caller is still waiting or the service is starting or ready.
        final boolean hadPendingOrRecording = !noListeners
            || status == ScreenShareForegroundServiceState.Status.STARTING
            || status == ScreenShareForegroundServiceState.Status.READY;
        // Iterates over a copy, so the set can change during reportFailure without breaking the
        // loop.
        for (ScreenShareStartCallback listener : new ArrayList<>(pendingStartCallbacks)) {
            listener.reportFailure("ACTIVITY_DESTROYED", "语音房页面销毁，屏幕共享前台服务启动已取消",
                buildScreenShareStatus());
        }
        // requestStop runs only when a stop is needed, and the service is stopped only when it
        // answers needsStop; the stop targets the generation seen in the snapshot.
        if (hadPendingOrRecording && state.requestStop().needsStop) {
            // Any Throwable is logged so the remaining cleanup and super.onDestroy still run.
            try {
                VoiceRoomScreenShareForegroundService.stopForGeneration(getApplicationContext(),
                        snapshot.generation);
            } catch (Throwable e) {
                Log.w(TAG, "Activity 销毁时 stop FGS 失败", e);
            }
        }
        if (channel != null) {
            // Removing the handler keeps later Dart calls from reaching this destroyed activity.
            channel.setMethodCallHandler(null);
            channel = null;
        }
        if (jitsiEventReceiver != null) {
            // Errors from unregistering, such as a receiver already removed, are ignored.
            try { unregisterReceiver(jitsiEventReceiver); } catch (Exception ignored) {}
            jitsiEventReceiver = null;
        }
        // Only the current instance clears static state, so destroying an older activity after a
        // newer one started leaves the newer one's state alone.
        if (sInstance == this) {
            sInstance = null;
            // A destroy that is not finishing, such as a system reclaim, keeps cachedData and the
            // minimized state so bringToFront can relaunch the room.
            if (isFinishing()) {
                cachedData = null;
                pendingMiniWindow = false;
                minimizeRequested = false;
                stopKeepAlive();
                ToastHelper.dismiss();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(TAG, "【VoiceRoom】onNewIntent (singleTask re-entry), pendingMini was " + pendingMiniWindow);
        // A re-delivered intent means the room is shown again, so the minimized flag is cleared;
        // the intent's extras are not read.
        pendingMiniWindow = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_RECORD_AUDIO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "【VoiceRoom】RECORD_AUDIO 权限已授权，检查通知权限");
                // Audio granted: launchPendingMeeting checks notification permission next and then
                // starts the pending meeting.
                launchPendingMeeting();
                return;
            }
            Log.w(TAG, "【VoiceRoom】RECORD_AUDIO 权限被拒绝");
            // 不再提示授权理由时视为永久拒绝
            boolean permanentlyDenied = !shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
            // The denial handling runs on the UI thread and is skipped when the activity is
            // finishing or destroyed.
            if (!isFinishing() && !isDestroyed()) {
                runOnUiThread(new FlagActionRunnable(this, permanentlyDenied, 11));
            }
        } else if (requestCode == REQUEST_POST_NOTIFICATIONS) {
            Log.d(TAG, "【VoiceRoom】POST_NOTIFICATIONS 权限结果: "
                .concat(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    ? "授权" : "拒绝，忽略继续"));
            // Notification permission is optional: the pending meeting starts whether it was
            // granted or denied.
            if (pendingResult != null) {
                startMeeting(pendingRoomId, pendingAudioOnly, pendingVideo, pendingResult);
                pendingRoomId = null;
                pendingResult = null;
                pendingAudioOnly = false;
                pendingVideo = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is sent to Dart instead of calling super, so the activity does not finish itself
        // here; with no channel the press is ignored.
        if (channel != null) {
            channel.invokeMethod("onBackPressed", null, new BackPressedResult());
        }
    }


    /**
     * 直接把主任务栈的 MainActivity 切到前台，让语音房间以最小化态留在后台任务。
     */
    public void minimize() {
        Log.d(TAG, "【VoiceRoom】minimize: bring main task to front (separate task), title=" + meetingTitle);
        // Only MainActivity is started; this activity is not finished, so the room keeps running
        // in its own task.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    // ── 会议启动 ──

    public void startMeeting(String roomId, boolean isH5Entrance, boolean isVideoMeeting, MethodChannel.Result result) {
        // Video meetings register the event receiver and set launchingJitsi so the onStop caused
        // by the new window does not auto-minimize; other meetings are opened with just the room
        // id.
        if (isVideoMeeting) {
            // 视频会议：启动原生 Jitsi 视频窗口
            MeetingInfo meetingInfo = new MeetingInfo();
            meetingInfo.setRoomId(roomId);
            UserEntity user = null;
            try {
                // The current user is optional: any failure leaves host id and name unset.
                user = ((MyApplication) getApplicationContext()).imManager.currentUser;
            } catch (Exception ignored) {}
            if (user != null) {
                meetingInfo.setHostId(user.getUser_uid());
                meetingInfo.setHostName(user.getNickname());
            }
            // 注册 Jitsi 事件广播接收器（生命周期跟随 Activity）
            if (jitsiEventReceiver == null) {
                // Created at most once per activity and unregistered in onDestroy.
                jitsiEventReceiver = new EventBroadcastReceiver(this, 10);
                IntentFilter filter = new IntentFilter("com.selsatec.chat.JITSI_EVENT");
                // Android 13+ requires an export flag; NOT_EXPORTED keeps broadcasts from other
                // apps out.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    registerReceiver(jitsiEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(jitsiEventReceiver, filter);
                }
            }
            launchingJitsi = true;
            ToastHelper.join(this, meetingInfo, isH5Entrance, new VoiceRoomEventEmitter(this));
        } else {
            MeetingInfo meetingInfo = new MeetingInfo();
            meetingInfo.setRoomId(roomId);
            ToastHelper.openMeeting(this, meetingInfo, isH5Entrance, false, true);
        }
        // Success is reported as soon as the launch calls return, without waiting for the meeting
        // itself.
        result.success(true);
    }

    public EventBroadcastReceiver jitsiEventReceiver;

    /**
     * A meeting request held while a permission prompt is open; a non-null pendingResult marks it
     * pending, and both resume paths clear all four fields after starting it.
     */
    public MethodChannel.Result pendingResult;
    public String pendingRoomId;
    public boolean pendingAudioOnly;
    public boolean pendingVideo;

    /**
     * Returns audio to normal playback: stops Bluetooth SCO, sets MODE_NORMAL, turns the speaker
     * off and gives up audio focus. Each step has its own try so one failure does not skip the
     * rest, and the state is logged before and after.
     */
    public void restoreMediaAudio() {
        try {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                Log.d(TAG, "【VoiceRoom】restoreMediaAudioState BEGIN: mode="
                    + audioManager.getMode()
                    + ", speakerOn=" + audioManager.isSpeakerphoneOn()
                    + ", scoOn=" + audioManager.isBluetoothScoOn());
                try {
                    if (audioManager.isBluetoothScoOn()) {
                        audioManager.setBluetoothScoOn(false);
                    }
                    audioManager.stopBluetoothSco();
                } catch (Exception scoEx) {
                    Log.w(TAG, "【VoiceRoom】stop SCO failed: " + scoEx.getMessage());
                }
                try {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                } catch (Exception modeEx) {
                    Log.w(TAG, "【VoiceRoom】setMode NORMAL failed: " + modeEx.getMessage());
                }
                try {
                    audioManager.setSpeakerphoneOn(false);
                } catch (Exception spkEx) { /* ignore */ }
                // 放弃音频焦点，让媒体播放器可以接管
                try {
                    audioManager.abandonAudioFocus(null);
                } catch (Exception ignored) {}
                Log.d(TAG, "【VoiceRoom】restoreMediaAudioState END: mode="
                    + audioManager.getMode()
                    + ", speakerOn=" + audioManager.isSpeakerphoneOn()
                    + ", scoOn=" + audioManager.isBluetoothScoOn());
            }
        } catch (Exception e) {
            LogUtils.logFailure(e, new StringBuilder("【VoiceRoom】restoreMediaAudioState failed: "), TAG);
        }
    }

    /**
     * 设置当前任务的 excludeFromRecents 标志，控制其在最近任务列表中的可见性。
     */
    public void setScreenShareTaskVisible(boolean visible) {
        try {
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            if (activityManager == null) return;
            // Finds this activity's task by task id; visible false sets excludeFromRecents. onStop
            // and a minimize in onResume pass true, and a normal onResume passes false.
            for (ActivityManager.AppTask task : activityManager.getAppTasks()) {
                ActivityManager.RecentTaskInfo info = task.getTaskInfo();
                if (info == null || info.taskId != getTaskId()) {
                    continue;
                }
                task.setExcludeFromRecents(!visible);
                Log.d(TAG, "【VoiceRoom】screen share task visible=" + visible
                    + ", taskId=" + info.taskId);
                // Stops at the first match; falling out of the loop means no task had this id.
                return;
            }
            Log.w(TAG, "【VoiceRoom】screen share task not found, taskId=" + getTaskId());
        } catch (Exception e) {
            Log.w(TAG, "【VoiceRoom】set screen share task visibility failed", e);
        }
    }

    /**
     * Sends the static display fields as they are at call time, so they must be set first; any
     * failure is logged and swallowed.
     */
    public void startKeepAlive(boolean showMini) {
        try {
            VoiceRoomKeepAliveService.startKeepAlive(
                getApplicationContext(),
                meetingTitle,
                isListener,
                nativeAudioActive,
                isLive,
                hostAvatar,
                showMini
            );
        } catch (Throwable e) {
            Log.w(TAG, "【VoiceRoom】start keep-alive failed", e);
        }
    }

    public void stopKeepAlive() {
        try {
            // Failures are logged and swallowed so callers such as onDestroy continue.
            VoiceRoomKeepAliveService.stopKeepAlive(getApplicationContext());
        } catch (Throwable e) {
            Log.w(TAG, "【VoiceRoom】stop keep-alive failed", e);
        }
    }

    public void runOnMainThread(Runnable r) {
        // On the main thread the runnable executes before this call returns; otherwise it is
        // queued on mainHandler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

}
