/*
 * Runs the screen for one LiveKit call with a single peer. initData reads the peer UID, video
 * flag, nickname and restore flag from the Intent. initView then builds either a FlutterView
 * attached to the engine held by LiveKitManager or the native voice panel, and initListeners wires
 * the buttons and, on API 33+, a receiver for the picture-in-picture hang-up action. Static fields
 * (callStartTime, lastSpeakerOn, activeOverlay, timeoutRunnable) outlive the page, so a call
 * minimized to the floating window can be reopened with its start time and speaker state. finish,
 * finishCall and onDestroy all funnel into releaseCall, which runs once and keeps that static
 * state when handedOff is set.
 */
package com.selsatec.chat.logic.chat_friend.vv.livekit;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.DataLoadableActivity;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.vv.VoipCallForegroundService;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;

import unnamed.DebugLogger;
import unnamed.CallActionClickListener;
import unnamed.PipParamsCompat;
import unnamed.LocaleStrings;
import unnamed.EventBroadcastReceiver;
import unnamed.CallControlClickListener;
import unnamed.LiveKitCallListener;
import unnamed.CallSwitchListener;
import unnamed.MiscUtils2;
import unnamed.ImageUtils;
import unnamed.PeriodicTask;
import unnamed.LiveKitManager;
import unnamed.FloatingCallWindow;
import unnamed.Analytics;
import unnamed.WindowHelper;
import unnamed.TaskRunnable7;
import unnamed.ShareHelper;
import unnamed.DappOpener;

/**
 * LiveKit 音视频通话页。
 * <p>
 * 视频通话：创建 FlutterView 并 attach 到 {@link LiveKitManager} 持有的 FlutterEngine 渲染；
 * 语音通话：显示原生音频面板。返回键在视频时进入画中画，语音时最小化为浮窗。
 */
public class LiveKitCallActivity extends DataLoadableActivity {

    private static final String TAG = "RainbowAV_LK";

    // ==================== Intent extras ====================
    private static final String EXTRA_PEER_UID = "extra_peer_uid";
    private static final String EXTRA_VIDEO = "extra_video";
    private static final String EXTRA_NICKNAME = "extra_nickname";
    private static final String EXTRA_RESTORED = "extra_restored";

    /** 画中画关闭广播的 action（仅 API 33+ 的 PiP 关闭按钮使用） */
    private static final String ACTION_PIP_CLOSE =
            "com.selsatec.chat.logic.chat_friend.vv.livekit.CLOSE_FROM_PIP";
    /** 画中画关闭按钮的请求码 */
    private static final int REQUEST_CODE_PIP_CLOSE = 20260814;
    /** 画中画窗口比例：9:16（竖屏） */
    private static final Rational PIP_ASPECT_RATIO = new Rational(9, 16);

    // ==================== Intent Extras ====================
    public String peerUid;     // 对方 UID
    public boolean isVideo;    // 是否视频通话
    /**
     * Read in initData. createIntent always stores a non-null nickname, but initView still
     * replaces an empty one with a name derived from the friend record.
     */
    public String nickname;    // 对方昵称
    /**
     * Comes only from EXTRA_RESTORED, which createIntent never writes, so a launch built by
     * createIntent starts with false.
     */
    public boolean restored = false;   // true=从浮窗恢复

    // ==================== View 引用 ====================
    public FrameLayout flutterContainer;   // Flutter 容器（仅视频）
    public FlutterView flutterView;        // LiveKit Flutter 渲染区
    public View audioPanel;                // 音频通话面板（仅语音）
    public TextView statusView;
    public TextView livekitTimer;
    /**
     * Static, so clearActiveCall and minimizeCall can post and cancel the shared timeoutRunnable
     * from any instance, even after the page that posted it is gone.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    // ==================== 通话状态 ====================
    public static long callStartTime;   // 通话开始时间（跨页面存活，恢复时沿用）
    /**
     * Copied from callStartTime in initView. minimizeCall falls back to it when the static start
     * has been reset to 0.
     */
    public long startTime = 0L;       // 当前页本地起点

    /**
     * Static so that the runnable posted on minimize can still be removed by a later page's
     * clearActiveCall.
     */
    public static final PeriodicTask timeoutRunnable = new PeriodicTask(3);
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Posted from initView on this page's uiHandler and removed in releaseCall. It is kept apart
     * from the static mainHandler.
     */
    public final TaskRunnable7 timerTick = new TaskRunnable7(this, 8);
    /**
     * Makes releaseCall a one-shot, even though finish, finishCall and onDestroy can each reach
     * it.
     */
    public boolean cleanedUp = false;        // 清理幂等标志

    /**
     * Added to Analytics in onResume and removed in onPause and releaseCall, so it is registered
     * only while the page is in front.
     */
    public final LiveKitCallListener stateListener = new LiveKitCallListener(this);

    // ==================== 构造 Intent ====================
    public static Intent createIntent(Context context, String peerUid, String nickname, boolean video) {
        // A null nickname is stored as an empty string. EXTRA_RESTORED is left unset, so the page
        // treats this launch as a fresh call.
        Intent intent = MiscUtils2.createIntentWithExtra(context, LiveKitCallActivity.class, EXTRA_PEER_UID,
                peerUid);
        intent.putExtra(EXTRA_VIDEO, video);
        intent.putExtra(EXTRA_NICKNAME, nickname == null ? "" : nickname);
        return intent;
    }

    @Override
    public final void setTransparentStatusBar() {
        WindowHelper.setTransparent(getWindow());
    }

    @Override
    public final void setStatusBarStyle() {
        WindowHelper.setTransparent(getWindow());
    }

    @Override
    public final void initData() {
        peerUid = getIntent().getStringExtra(EXTRA_PEER_UID);
        isVideo = getIntent().getBooleanExtra(EXTRA_VIDEO, false);
        nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
        restored = getIntent().getBooleanExtra(EXTRA_RESTORED, false);
        // A missing or empty UID ends the page. finish() runs releaseCall, so cleanedUp is set and
        // callStartTime reset at this point.
        if (peerUid == null || peerUid.length() == 0) {
            Log.e(TAG, "peerUid 缺失，关闭通话页");
            finish();
        }
    }

    @Override
    public final DataFromServer requestData(String... params) {
        return null;
    }

    @Override
    public final void onDataLoaded(Object data) {
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        setContentView(life.dp.app.R.layout.livekit_call_activity);
        WindowHelper.setTransparent(getWindow());
        // Translates the inflated layout text first; the views looked up below may then have their
        // text overwritten.
        LocaleStrings.translateView(this, findViewById(android.R.id.content));

        TextView statusV = findViewById(life.dp.app.R.id.voip_voice_talking_statusView);
        if (statusV != null) {
            statusV.setText(LocaleStrings.translate(this, "voip_voice_talking_status"));
        }
        this.flutterContainer = findViewById(life.dp.app.R.id.livekit_flutter_container);
        this.audioPanel = findViewById(life.dp.app.R.id.livekit_audio_panel);
        this.statusView = findViewById(life.dp.app.R.id.livekit_status_view);
        this.livekitTimer = findViewById(life.dp.app.R.id.livekit_timer);
        this.muteButton = findViewById(life.dp.app.R.id.livekit_mute_btn);
        this.cameraButton = findViewById(life.dp.app.R.id.livekit_camera_btn);
        this.hangupButton = findViewById(life.dp.app.R.id.livekit_hangup_btn);
        this.switchLineButton = findViewById(life.dp.app.R.id.livekit_switch_line_btn);

        // ====== 语音区控件引用 ======
        voipTimerView = findViewById(life.dp.app.R.id.voip_voice_talking_timerView);
        audioRouteButton = findViewById(life.dp.app.R.id.voip_voice_talking_audioRouteBtn);
        audioRouteIcon = findViewById(life.dp.app.R.id.voip_voice_talking_audioRouteIcon);
        audioRouteCaption = findViewById(life.dp.app.R.id.voip_voice_talking_audioRouteCaption);
        voipSwitchLineButton = findViewById(life.dp.app.R.id.voip_voice_talking_switchLineBtn);

        // 好友信息用于昵称和头像
        UserEntity peer;
        // A failed lookup is only logged. getDisplayName and loadAvatar are then called with a
        // null peer plus the UID.
        try {
            peer = MyApplication.sInstance.imManager.heartbeatManager.getFriend(peerUid);
        } catch (Exception ex) {
            DebugLogger.logException(ex, new StringBuilder("好友信息获取失败: "), TAG);
            peer = null;
        }
        // A nickname from the Intent wins. Only a null or empty one is replaced by the name
        // derived from the friend record and the UID.
        if (nickname == null || nickname.length() == 0) {
            nickname = WindowHelper.getDisplayName(peer, peerUid);
        }

        if (isVideo) {
            // ===== 视频：Flutter 渲染容器（FlutterView attach 到已缓存的引擎）=====
            audioPanel.setVisibility(View.GONE);
            // Texture mode draws through a TextureView, which behaves like an ordinary view inside
            // the container.
            flutterView = new FlutterView(this, RenderMode.texture);
            flutterContainer.setBackgroundColor(0xFF000000);
            flutterContainer.addView(flutterView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));
            LiveKitManager manager = LiveKitManager.getInstance(this);
            // Attaches only when the manager reports the engine ready. On an unready engine or a
            // thrown exception, flutterAttached stays false, and the engine lifecycle forwarding
            // in onPostResume, onPause and onStop is skipped.
            if (flutterView != null && manager.isEngineReady()) {
                try {
                    flutterView.attachToFlutterEngine(manager.flutterEngine);
                    Log.i(TAG, "[LiveKit] FlutterView attach 成功");
                    flutterAttached = true;
                } catch (Exception e) {
                    DebugLogger.logException(e, new StringBuilder("[LiveKit] attachFlutterView 失败: "), TAG);
                    Log.w(TAG, "FlutterView attach 失败（引擎不可用），本通降级为音频 UI 展示");
                }
            } else {
                Log.w(TAG, "FlutterView attach 失败（引擎不可用），本通降级为音频 UI 展示");
            }
            if (switchLineButton != null) {
                // Shown only when hasMultipleLines is true; onPictureInPictureModeChanged
                // recomputes it the same way outside PiP.
                switchLineButton.setVisibility(Analytics.getInstance(this).hasMultipleLines()
                        ? View.VISIBLE : View.GONE);
            }
            minimizeButton = findViewById(life.dp.app.R.id.livekit_minimize_btn);
            if (minimizeButton != null) {
                minimizeButton.setVisibility(View.VISIBLE);
            }
        } else {
            // ===== 语音：纯音频 UI =====
            flutterContainer.setVisibility(View.GONE);
            findViewById(life.dp.app.R.id.livekit_control_bar).setVisibility(View.GONE);
            livekitTimer.setVisibility(View.GONE);
            if (switchLineButton != null) {
                switchLineButton.setVisibility(View.GONE);
            }
            audioPanel.setVisibility(View.VISIBLE);
            View minBtn = findViewById(life.dp.app.R.id.voip_voice_talking_minimizeBtn);
            if (minBtn != null) {
                minBtn.setVisibility(View.VISIBLE);
                minBtn.setOnClickListener(new CallActionClickListener(this, 0));
            }
            ImageView avatar = findViewById(life.dp.app.R.id.voip_voice_talking_avatarView);
            ImageView blur = findViewById(life.dp.app.R.id.voip_blur_background);
            TextView nameView = findViewById(life.dp.app.R.id.voip_voice_talking_nameView);
            if (nameView != null) {
                nameView.setText(nickname);
            }
            WindowHelper.loadAvatar(this, peer, peerUid, avatar, blur);
            if (voipSwitchLineButton != null) {
                voipSwitchLineButton.setVisibility(Analytics.getInstance(this).hasMultipleLines()
                        ? View.VISIBLE : View.GONE);
            }
            // A page reopened from the floating window takes the speaker state that minimizeCall
            // saved in lastSpeakerOn, before the route UI is drawn.
            if (restored) {
                speakerOn = lastSpeakerOn;
            }
            updateAudioRouteUi();
        }

        // 从浮窗恢复但通话已不在：复位浮窗并关闭页面
        if (restored && !Analytics.getInstance(this).isInCall()) {
            FloatingCallWindow wm = FloatingCallWindow.INSTANCE;
            wm.resetState();
            finish();
            return;
        }
        // The branch above returned whenever restored was true with no call, so this reduces to
        // !restored. A fresh call shows the agreed status; a restored one leaves the status as
        // laid out.
        if (!(restored && Analytics.getInstance(this).isInCall())) {
            setStatusText(LocaleStrings.translate(this, "voip_request_agreed"));
        }
        // Because callStartTime is static, a restored page keeps the value set before minimizing.
        // startTime below then carries the original start instead of the reopen time.
        if (callStartTime == 0L) {
            callStartTime = System.currentTimeMillis();
        }
        // Guards against posting timerTick twice if startTime was already set.
        if (startTime == 0L) {
            startTime = callStartTime;
            uiHandler.post(timerTick);
        }
        // 通话级前台服务
        if (!VoipCallForegroundService.isActive()) {
            VoipCallForegroundService.start(this, isVideo);
        }
        // Set even when another page had already started the service. As a result, this page's
        // onDestroy stops the service unless the call was handed off.
        foregroundStarted = true;
        autoLoad = false;
    }

    @Override
    public final void initListeners() {
        LiveKitManager manager = LiveKitManager.getInstance(this);
        // ====== 事件绑定 ======
        muteButton.setOnClickListener(new CallControlClickListener(this, manager, 0));
        cameraButton.setOnClickListener(new CallControlClickListener(this, manager, 1));
        hangupButton.setOnClickListener(new CallActionClickListener(this, 1));
        // One listener instance serves both the video and the voice switch-line buttons, whichever
        // of them exists.
        CallActionClickListener switchLineListener = new CallActionClickListener(this, 2);
        if (switchLineButton != null) {
            switchLineButton.setOnClickListener(switchLineListener);
        }
        if (voipSwitchLineButton != null) {
            voipSwitchLineButton.setOnClickListener(switchLineListener);
        }
        if (audioRouteButton != null) {
            audioRouteButton.setOnClickListener(new CallControlClickListener(this, manager, 2));
        }
        // 语音挂断按钮
        View voipHangup = findViewById(life.dp.app.R.id.voip_voice_talking_hangupBtn);
        if (voipHangup != null) {
            voipHangup.setOnClickListener(new CallActionClickListener(this, 3));
        }
        if (minimizeButton != null) {
            minimizeButton.setOnClickListener(new CallActionClickListener(this, 4));
        }
        // Registered only on API 33+, matching buildPipParams, which adds the broadcasting close
        // action only there. RECEIVER_NOT_EXPORTED keeps other apps from delivering
        // ACTION_PIP_CLOSE, and the null check prevents a second registration.
        if (pipCloseReceiver == null && android.os.Build.VERSION.SDK_INT >= 33) {
            pipCloseReceiver = new EventBroadcastReceiver(this, 6);
            IntentFilter filter = new IntentFilter(ACTION_PIP_CLOSE);
            registerReceiver(pipCloseReceiver, filter,
                    android.content.Context.RECEIVER_NOT_EXPORTED);
        }
    }


    // ==================== 画中画 ====================

    public View minimizeButton;

    /**
     * Non-null only while registered. onDestroy unregisters it and sets it back to null.
     */
    public EventBroadcastReceiver pipCloseReceiver;

    public ImageView muteButton;
    public ImageView cameraButton;       // 切换摄像头（仅 VIDEO）

    public View hangupButton;

    /** 切线按钮（视频） */
    public ImageButton switchLineButton;
    /** 切线按钮（语音） */
    public View voipSwitchLineButton;

    /** 扬声器/听筒切换图标 */
    public ImageView audioRouteIcon;
    /** 扬声器/听筒当前路由文案 */
    public TextView audioRouteCaption;
    /**
     * Only the value "hangup" makes releaseCall send a call record; the default empty string sends
     * none.
     */
    public String endReason = "";

    // ==================== 语音 ====================
    public View audioRouteButton;

    /** 扬声器开关状态（false=听筒，true=扬声器） */
    public boolean speakerOn = false;
    /** 最小化时保存的扬声器状态，恢复时沿用 */
    public static boolean lastSpeakerOn;
    /** 本地麦克风开关状态 */
    public boolean localAudioOn = true;
    /** 已最小化并交由浮窗接管 */
    public boolean handedOff = false;

    /** 最小化期间注册的浮窗监听（跨页面存活） */
    public static CallSwitchListener activeOverlay;

    /**
     * Reads and nulls activeOverlay before unregistering, so a repeated call finds nothing to
     * remove. It also cancels a pending timeoutRunnable, and exceptions from removeListener are
     * swallowed so cleanup continues.
     */
    public static void clearActiveCall() {
        CallSwitchListener overlay = activeOverlay;
        activeOverlay = null;
        mainHandler.removeCallbacks(timeoutRunnable);
        if (overlay != null) {
            try {
                Analytics.getInstance(MyApplication.sInstance).removeListener(overlay);
            } catch (Exception e) {
            }
        }
    }

    /** 最小化：注册浮窗监听并显示通话浮窗，随后关闭页面（连接保持） */
    public final void minimizeCall() {
        // A null UID, a finishing page or an earlier hand-off makes this a no-op, so the overlay
        // is registered at most once per page.
        if (peerUid != null && !isFinishing() && !handedOff) {
            // Rebuilds a reset static start from startTime, or from elapsedSeconds when startTime
            // is unset. For example, elapsedSeconds 75 with startTime 0 gives now minus 75000 ms.
            if (callStartTime == 0L) {
                long start = startTime;
                callStartTime = start <= 0L ? System.currentTimeMillis() - elapsedSeconds * 1000L : start;
            }
            lastSpeakerOn = speakerOn;
            String uid = peerUid;
            String name = nickname;
            if (name == null) {
                name = "";
            }
            TextView timer = voipTimerView;
            // Falls back to "00:00" when the voice timer view or its text is missing.
            String timeText = timer != null && timer.getText() != null
                    ? voipTimerView.getText().toString() : "00:00";
            // Drops any earlier overlay listener and pending timeoutRunnable first, so only the
            // listener stored in activeOverlay stays registered through this path.
            clearActiveCall();
            Analytics.getInstance(getApplicationContext())
                    .addListener(activeOverlay = new CallSwitchListener(this, uid, name));
            FloatingCallWindow.INSTANCE.show(this, uid, timeText, new DappOpener(this, 12, uid, name));
            mainHandler.removeCallbacks(timeoutRunnable);
            // Removed first so the shared runnable is queued at most once.
            mainHandler.post(timeoutRunnable);
            // Set before finish, so releaseCall keeps callStartTime, activeOverlay and
            // timeoutRunnable for the floating window, and onDestroy leaves the foreground service
            // running.
            handedOff = true;
            finish();
        }
    }

    public boolean foregroundStarted = false;

    public boolean flutterAttached = false;
    // ==================== 挂断 ====================

    @Override
    public final void finish() {
        // Every finish, including the ones from initData, initView and minimizeCall, runs
        // releaseCall first.
        releaseCall();
        super.finish();
    }

    /**
     * Same effect as finish: release, then the base finish.
     */
    public final void finishCall() {
        releaseCall();
        super.finish();
    }

    /** 唯一清理收敛点（cleanedUp 保证只执行一次） */
    public final void releaseCall() {
        if (cleanedUp) {
            return;
        }
        cleanedUp = true;
        // A handed-off call keeps its static start time, overlay listener and timeout runnable.
        // Otherwise all three are reset so the next call starts clean.
        if (!handedOff) {
            callStartTime = 0L;
            mainHandler.removeCallbacks(timeoutRunnable);
            clearActiveCall();
        }
        uiHandler.removeCallbacks(timerTick);
        Analytics.getInstance(this).removeListener(stateListener);

        // 视频通话：detach Flutter 视图（引擎由 LiveKitManager 持有，不销毁）
        if (flutterView != null) {
            if (flutterView != null) {
                try {
                    // A detach failure is logged, and removal from the container still proceeds.
                    flutterView.detachFromFlutterEngine();
                } catch (Exception e) {
                    DebugLogger.logException(e, new StringBuilder("[LiveKit] detachFlutterView 失败: "), TAG);
                }
            }

            if (flutterContainer != null) {
                flutterContainer.removeView(flutterView);
            }
            flutterView = null;
        }

        // 有通话时长且为挂断结束时发送通话记录
        int duration = elapsedSeconds;
        // For example, a 42 s video call whose endReason is "hangup" sends VoipRecordMeta(1, 3,
        // 42). A zero-length call, or one whose endReason was never set to "hangup", sends
        // nothing.
        if (duration > 0 && "hangup".equals(endReason)) {
            ShareHelper.sendVoipRecord(MyApplication.sInstance, peerUid,
                    new VoipRecordMeta(isVideo ? 1 : 0, 3, duration));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never reaches the base handler, so it never closes the page. Video enters
        // picture-in-picture, or does nothing if already there; voice minimizes to the floating
        // window.
        if (isVideo) {
            if (isInPictureInPictureMode()) {
                return;               // 已在画中画，吃掉返回
            }
            enterPip();
        } else {
            minimizeCall();
        }
    }

    public final void enterPip() {
        try {
            // If the system refuses picture-in-picture, the exception is caught and a warning
            // toast is shown; the page stays full-screen.
            enterPictureInPictureMode(buildPipParams());
        } catch (Exception e) {
            Log.w(TAG, "进入 LiveKit 视频通话小窗失败", e);
            ImageUtils.showToast(this,
                    LocaleStrings.translate(this, "video_pip_enter_failed"),
                    Toast.LENGTH_SHORT,
                    WidgetUtils.ToastType.WARN);
        }
    }

    public final PictureInPictureParams buildPipParams() {
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
                .setAspectRatio(PIP_ASPECT_RATIO);
        // On API 33+ the PendingIntent broadcasts ACTION_PIP_CLOSE only to this package.
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android, and FLAG_UPDATE_CURRENT
        // reuses the same request code each time the params are rebuilt.
        if (Build.VERSION.SDK_INT >= 33) {
            // 画中画内的挂断按钮，通过广播通知本页
            Intent intent = new Intent(ACTION_PIP_CLOSE);
            intent.setPackage(getPackageName());
            PendingIntent broadcast = PendingIntent.getBroadcast(this, REQUEST_CODE_PIP_CLOSE, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            String label = LocaleStrings.translate(this, "voip_hangup");
            PipParamsCompat.setCloseAction(builder,
                    new RemoteAction(Icon.createWithResource(this, com.selsatec.chat.R.drawable.ic_meeting_pip),
                            label, label, broadcast));
        }
        return builder.build();
    }

    /** 更新状态文字（null/空隐藏） */
    public final void setStatusText(String text) {
        if (statusView == null) {
            return;
        }
        // Clearing the tag stops onPictureInPictureModeChanged from showing an emptied status
        // again when PiP ends.
        if (text == null || text.length() == 0) {
            statusView.setVisibility(View.GONE);
            // 清除画中画时记录的可见标记
            statusView.setTag(null);
        } else {
            statusView.setText(text);
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so both flags are already on the window when the base class
        // runs its own setup.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        super.onCreate(savedInstanceState);
        // 通话期间保持屏幕常亮
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean controlsShown = true;

    public TextView voipTimerView;

    /** 通话时长（秒） */
    public int elapsedSeconds = 0;

    @Override
    public final void onDestroy() {
        // 未经正常清理而通话仍在（如画中画被系统关闭）时补挂断
        if (!cleanedUp && Analytics.getInstance(this).isInCall()) {
            Log.i(TAG, "[LiveKitCallActivity] onDestroy 时通话仍在（PiP 被系统关闭？），补挂断");
            Analytics.getInstance(this).hangup();
        }
        releaseCall();
        // Stops the service only if this page started or adopted it and did not hand the call to
        // the floating window.
        if (!handedOff && foregroundStarted) {
            foregroundStarted = false;
            VoipCallForegroundService.stop(this, isVideo);
        }
        EventBroadcastReceiver receiver = pipCloseReceiver;
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                Log.w(TAG, "注销 LiveKit PiP 关闭广播失败", e);
            }
            pipCloseReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Coming back to the page cancels the overlay listener and any pending timeoutRunnable,
        // then hides the floating window and clears its dismiss action.
        clearActiveCall();
        // 回到通话页：收起通话浮窗
        FloatingCallWindow floatingWindow = FloatingCallWindow.INSTANCE;
        floatingWindow.visible = false;
        floatingWindow.removeWindow();
        floatingWindow.dismissAction = null;
        Analytics.getInstance(this).addListener(stateListener);
        // onPause undoes this: it removes the listener and sets pageVisible to false.
        Analytics.getInstance(this).pageVisible = true;
    }

    @Override
    public final void onPostResume() {
        super.onPostResume();
        // Engine lifecycle messages go out only if this page attached a view: resumed here,
        // inactive in onPause, paused in onStop.
        if (flutterAttached) {
            FlutterEngine eng = LiveKitManager.getInstance(this).flutterEngine;
            if (eng != null) {
                eng.getLifecycleChannel().appIsResumed();
                Log.i(TAG, "[LiveKit] lifecycle→appIsResumed（第7轮：解冻引擎帧管线）");
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Analytics.getInstance(this).removeListener(stateListener);
        Analytics.getInstance(this).pageVisible = false;
        if (flutterAttached) {
            FlutterEngine eng = LiveKitManager.getInstance(this).flutterEngine;
            if (eng != null) {
                eng.getLifecycleChannel().appIsInactive();
            }
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPip, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPip, newConfig);
        // 画中画：隐藏非视频元素
        int pipV = isInPip ? View.GONE : View.VISIBLE;
        if (livekitTimer != null) {
            livekitTimer.setVisibility(pipV);
        }
        if (statusView != null) {
            // 进入画中画时记录状态文字原本可见，退出时据此恢复
            if (statusView.getVisibility() == View.VISIBLE) {
                statusView.setTag(isInPip ? Boolean.TRUE : null);
                statusView.setVisibility(isInPip ? View.GONE : View.VISIBLE);
            } else if (statusView != null && Boolean.TRUE.equals(statusView.getTag())) {
                statusView.setVisibility(isInPip ? View.GONE : View.VISIBLE);
            }
        }
        if (switchLineButton != null) {
            // 切线按钮：PiP 隐藏；非 PiP 按是否有多条线路显示
            switchLineButton.setVisibility(isInPip || !Analytics.getInstance(this).hasMultipleLines()
                    ? View.GONE : View.VISIBLE);
        }
        if (minimizeButton != null) {
            minimizeButton.setVisibility(pipV);
        }
        View controlBar = findViewById(life.dp.app.R.id.livekit_control_bar);
        if (controlBar != null) {
            controlBar.setVisibility(pipV);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (flutterAttached) {
            FlutterEngine eng = LiveKitManager.getInstance(this).flutterEngine;
            if (eng != null) {
                eng.getLifecycleChannel().appIsPaused();
            }
        }
    }

    /** 按当前扬声器状态刷新音频路由图标与文案 */
    public final void updateAudioRouteUi() {
        // Both views must exist, otherwise nothing is redrawn. speakerOn itself is never changed
        // here.
        if (audioRouteIcon == null || audioRouteCaption == null) {
            return;
        }
        String label = LocaleStrings.translate(this,
                speakerOn ? "voip_audio_route_speaker" : "voip_audio_route_earpiece");
        audioRouteIcon.setImageResource(speakerOn
                ? com.selsatec.chat.R.drawable.ic_voip_audio_speaker
                : com.selsatec.chat.R.drawable.ic_voip_audio_earpiece);
        audioRouteCaption.setText(label);
    }

}
