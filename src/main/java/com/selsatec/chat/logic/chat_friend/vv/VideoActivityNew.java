/*
 * Runs a one-to-one voice or video call screen on top of the VideoActivity base class. onCreate
 * checks the device, the intent extras and the friend, builds the views, starts a foreground
 * service, and then either answers the call or requests it through p2pController. SDK events reach
 * onReceiveEvent and are forwarded as Messages to the shared handler. Hanging up, a remote end,
 * closing from PiP and onDestroy all lead to releaseResources, which the released flag limits to a
 * single run. Local and remote video sit in two panels: one fills the screen and the other is a
 * small draggable window, and swapped decides which is which. The back key enters
 * picture-in-picture, and leaving or dismissing that window starts a timeout.
 */
package com.selsatec.chat.logic.chat_friend.vv;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Icon;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.util.Rational;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.vc.audio.AudioMain;
import com.vc.core.P2PController;
import com.vc.core.VcCamera;
import com.vc.core.VcController;
import com.vc.sdk.AccountManager;
import com.vc.sdk.activity.VideoActivity;
import com.vc.sdk.iface.IReceiveEventListener;
import com.vc.sdk.util.NetworkUtil;

import life.dp.app.R;

import unnamed.Assertions;
import unnamed.CallDurationTimer;
import unnamed.DebugLogger;
import unnamed.ActivityRegistry;
import unnamed.ConfirmDialogClickListener;
import unnamed.CallEventCallbacks;
import unnamed.RequestTimeoutRunnable;
import unnamed.MessageSender;
import unnamed.PipParamsCompat;
import unnamed.LocaleStrings;
import unnamed.EventBroadcastReceiver;
import unnamed.TypedMessageHandler;
import unnamed.MiscUtils2;
import unnamed.ImageUtils;
import unnamed.FlagActionRunnable;
import unnamed.RoundedOutlineProvider;
import unnamed.LocalTextureListener;
import unnamed.CheckedChangeDispatcher;
import unnamed.DispatchRunnable6;
import unnamed.LogUtils;
import unnamed.Analytics;
import unnamed.StatusBarUtils;
import unnamed.MultiTouchListener;
import unnamed.ShareHelper;
import unnamed.DelayedViewRunnable;
import unnamed.DeviceActionListener;
import unnamed.ActivityListener;
import unnamed.VideoCallClickListener;
import unnamed.ActivityRunnable;

/**
 * Listens for call SDK events through IReceiveEventListener, and for call events through
 * CallEventCallbacks.
 */
public class VideoActivityNew extends VideoActivity implements IReceiveEventListener, CallEventCallbacks {
    private static final String TAG = "VideoActivityNew";

    public ImageView cameraSwitchIcon;
    /**
     * Static, so it is shared by every instance. It turns true only after the emulator check in
     * onCreate and turns false again in releaseResources.
     */
    public static boolean sActive = false;

    /**
     * Read from the "receive" extra, which defaults to true. When true, onCreate answers the call;
     * when false, it places the call as the caller.
     */
    public boolean receive;
    public long toAccount;
    /**
     * Set together with receive, this makes the callee send requestAction instead of
     * receiveAction. The listener is then registered at once and the request timeout is posted
     * after 1500 ms.
     */
    public boolean switchFromLivekit = false;
    /**
     * Reset to 0 each time the livekit-switch request is sent.
     */
    public int requestRetryCount = 0;

    /**
     * Guards startAudioOnce. It is set only after audioStart succeeds, so a failed start can be
     * tried again.
     */
    public boolean audioStarted = false;
    /**
     * Pairs VoipCallForegroundService.start in onCreate with the single stop in releaseResources.
     */
    public boolean serviceStarted = false;
    /**
     * Only 1 (voice) and 2 (video) pass the check in onCreate. switchToVideoChat and
     * switchToVoiceChat rewrite it, and closeAction sends the current value.
     */
    public int chatType = 0;
    public UserEntity toFriend = null;

    /**
     * Action of the broadcast fired by the PiP hang-up RemoteAction. pipCloseReceiver listens for
     * it.
     */
    private static final String ACTION_PIP_CLOSE = "com.selsatec.chat.logic.chat_friend.vv.CLOSE_FROM_PIP";
    /**
     * Request code of the close PendingIntent. Because the code and the intent stay the same,
     * FLAG_UPDATE_CURRENT reuses one PendingIntent on every buildPipParams call.
     */
    private static final int REQ_PIP_CLOSE = 20260602;

    public View switchCameraColumn = null;
    /**
     * True when Camera reports more than one camera. Only then can the switch-camera column become
     * visible.
     */
    public boolean hasMultipleCameras = false;

    public View minimizeBtn = null;

    /**
     * A full wake lock, acquired in each onResume and released in onPause or releaseResources,
     * whichever comes first.
     */
    public PowerManager.WakeLock wakeLock = null;

    /**
     * Inverted meaning: checked means video is off. isVideoEnabled returns !isChecked.
     */
    public CheckBox videoSwitchBox = null;
    public View exitBtn = null;
    public View bottomControls = null;
    public TextView hintView = null;
    public ViewGroup mainPanel = null;
    public ViewGroup voiceOnlyHint = null;
    public ViewGroup voiceAndVideoPanel = null;
    public ViewGroup remotePanel = null;
    public ViewGroup localPanel = null;
    public TextureView localTexture = null;
    /**
     * postPreviewRefresh, scheduleTextureRebind and bindCameraTexture do nothing until
     * textureReady is true and this surface is non-null.
     */
    public SurfaceTexture localSurfaceTexture = null;
    public boolean textureReady = false;
    /**
     * Counts rebind attempts. With TEXTURE_RETRY_MAX of 20 and a delay of 120 ms, retries stop
     * after roughly 2.4 s.
     */
    public int textureRetryCount = 0;
    private static final int TEXTURE_RETRY_MAX = 20;
    private static final int TEXTURE_RETRY_DELAY_MILLIS = 120;

    /**
     * A single shared instance, so postPreviewRefresh can remove a pending copy before posting
     * again. Repeated requests therefore collapse into one run.
     */
    public final ActivityRunnable previewRefreshRunnable = new ActivityRunnable(this, 3);

    /**
     * When false, the remote panel fills voiceAndVideoPanel and localPanel is the small window.
     * When true, the roles are reversed.
     */
    public boolean swapped = false;
    /**
     * pipX and pipY are the small window's top-left corner in voiceAndVideoPanel coordinates. They
     * stay -1 until placeInCorner first computes a default.
     */
    public float pipX = -1f;
    public float pipY = -1f;
    /**
     * Once true, placeInCorner reuses pipX/pipY, so a position the user dragged to survives swaps
     * and relayouts.
     */
    public boolean pipPositioned = false;
    /**
     * Raw touch point and view position saved on ACTION_DOWN. handleTouch adds the finger's raw
     * delta to the saved view position.
     */
    public float touchDownRawX = 0f;
    public float touchDownRawY = 0f;
    public float viewStartX = 0f;
    public float viewStartY = 0f;
    public boolean dragging = false;

    public TextView timerView = null;
    public boolean videoMode = false;
    /**
     * Started in onCreate. sendHangupCommand reads its centiseconds to build the call record.
     */
    public CallDurationTimer durationTimer = null;

    public EventBroadcastReceiver pipCloseReceiver = null;
    /**
     * Set once the activity has been in picture-in-picture. After that, onStop and onDestroy treat
     * the call's disappearance as a hang-up.
     */
    public boolean pipEntered = false;
    /**
     * Set when the PiP window is left or stopped without returning to full screen. onResume,
     * entering PiP again and releaseResources clear it.
     */
    public boolean pipPending = false;
    /** Set before a programmatic change of videoSwitchBox: its listener then skips one callback. */
    public boolean skipNextCheckedChange = false;
    /** A switch request (to video / to voice only) is on its way to the peer. */
    public boolean videoRequestPending = false;
    public boolean voiceRequestPending = false;
    /**
     * Captured in onPause. onStop uses it to tell a dismissed PiP window apart from an ordinary
     * stop.
     */
    public boolean wasInPipBeforePause = false;
    /**
     * One-shot guard for releaseResources. Once set, onResume finishes the activity and
     * onReceiveEvent drops every event.
     */
    public boolean released = false;
    /**
     * Makes closeAction go to the SDK at most once, even if releaseResources paths overlap.
     */
    public boolean closeActionSent = false;
    /**
     * Set by onRemoteEvent. onDestroy then sends neither the hang-up message nor closeAction back
     * to the peer.
     */
    public boolean remoteEnded = false;
    /**
     * True from an onPause outside PiP until the next onResume or applyPipVisibility. While it is
     * set, onReceiveEvent drops events that do not end the call.
     */
    public boolean pausedOutsidePip = false;

    /**
     * Posted with a 1200 ms delay when PiP is left or stopped. onResume or re-entering PiP removes
     * it.
     */
    public final ActivityRunnable pipTimeoutRunnable = new ActivityRunnable(this, 4);
    public final RequestTimeoutRunnable requestTimeoutRunnable = new RequestTimeoutRunnable(this, 2);
    /**
     * Every runnable and SDK Message goes through this handler, so releaseResources can cancel all
     * of them with one removeCallbacksAndMessages(null).
     */
    public final TypedMessageHandler handler = new TypedMessageHandler(this, 13);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Translucent status and navigation flags are set before super.onCreate and
        // setContentView, so the layout extends under both system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        );

        super.onCreate(savedInstanceState);
        // Video calls are not available on emulators
        if (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.toLowerCase().contains("sdk_gphone")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")) {
            // Returning here skips registration and resource setup, so sActive stays false. The
            // non-cancelable dialog's button listener handles what comes next.
            Log.e(TAG, "【VV】检测到模拟器环境，视频通话功能不可用");
            new AlertDialog.Builder(this)
                    .setTitle(LocaleStrings.translate(this, "video_call_unavailable_title"))
                    .setMessage(LocaleStrings.translate(this, "video_call_emulator_unavailable_message"))
                    .setPositiveButton(LocaleStrings.translate(this, "common_ok"), new ConfirmDialogClickListener(this, 14))
                    .setCancelable(false)
                    .show();
            return;
        }

        // Registered only after the emulator check, so the emulator path never adds this activity
        // to ActivityRegistry.
        ActivityRegistry.getInstance().addActivity(this);
        sActive = true;

        int apilevel = Build.VERSION.SDK_INT;
        getWindow().setFlags(0x01000000, 0x01000000);

        // Defaults are receive=true, toAccount=0 and type=0. A missing "type" extra therefore
        // fails the chatType check below.
        receive = super.getIntent().getBooleanExtra("receive", true);
        toAccount = super.getIntent().getLongExtra("toAccount", 0);
        chatType = super.getIntent().getIntExtra("type", 0);
        switchFromLivekit = super.getIntent().getBooleanExtra("switch_from_livekit", false);
        LogUtils.logWithValue(new StringBuilder("【VV】@@@ myAccount=").append(AccountManager.myAccount)
                        .append(",toAccount=").append(toAccount)
                        .append(",mReceive=").append(receive)
                        .append(",chatType="),
                chatType, TAG);

        if (chatType != 2
                && chatType != 1) {
            ImageUtils.showToast(this,
                    LocaleStrings.translate(this, "video_invalid_call_type"), 1,
                    WidgetUtils.ToastType.ERROR);
            Log.e(TAG, "无效的通话方式，chatType=" + chatType);
            finish();
        }

        // The friend is looked up by the account number converted to a string. A null result ends
        // the screen before any layout is inflated.
        toFriend = MyApplication.sInstance.imManager.heartbeatManager.getFriend("" + toAccount);

        if (toFriend == null) {
            ImageUtils.showToast(this,
                    LocaleStrings.translate(this, "video_invalid_friend_info"), 1,
                    WidgetUtils.ToastType.ERROR);
            Log.e(TAG, "无效的好友信息，toFriend=" + toFriend);
            finish();
            return;
        }

        setContentView(R.layout.video_chatting_activity);
        {
            StatusBarUtils.applyTo(getWindow());
            // Runs after setContentView, so the texts of the freshly inflated views are localized.
            LocaleStrings.translateView(this, findViewById(android.R.id.content));
        }

        setTitle(LocaleStrings.formatText(this, "video_call_title_format", toFriend.getNickNameWithRemark()));

        this.timerView = (TextView) this.findViewById(R.id.video_room_timerView);
        // Created and started as soon as the views exist, before the call is answered or
        // requested.
        this.durationTimer = new CallDurationTimer(this, 2);
        this.durationTimer.start();

        videoSwitchBox = (CheckBox) findViewById(R.id.video_room_videoOrOnlyVoiceSwitchBtn);
        minimizeBtn = findViewById(R.id.video_room_minimizeBtn);
        exitBtn = findViewById(R.id.video_room_exitChattingBtn);
        bottomControls = findViewById(R.id.video_room_bottom_controlLL);
        hintView = (TextView) findViewById(R.id.video_room_hintView);
        if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }

        mainPanel = (ViewGroup) findViewById(R.id.video_room_videosAndSoOnMainLL);
        voiceOnlyHint = (ViewGroup) findViewById(R.id.video_room_voiceOnlyHintRL);
        voiceAndVideoPanel = (ViewGroup) findViewById(R.id.video_room_voiceAndVideoRL);
        remotePanel = (ViewGroup) findViewById(R.id.video_room_remotePanel);
        localPanel = (ViewGroup) findViewById(R.id.video_room_localPreviewPanel);
        localTexture = (TextureView) findViewById(R.id.texture_local);
        // A TextureView reports onSurfaceTextureAvailable only when the surface becomes available.
        // If it is already available, the surface is captured here directly and the preview
        // refresh is posted.
        if (localTexture != null) {
            localTexture.setSurfaceTextureListener(new LocalTextureListener(this, 1));
            if (localTexture.isAvailable()) {
                localSurfaceTexture = localTexture.getSurfaceTexture();
                textureReady = localSurfaceTexture != null;
                updateLocalPreviewSize();
                postPreviewRefresh(0);
            }
        }

        switchCameraColumn = findViewById(R.id.video_room_switchCameraColumn);
        cameraSwitchIcon = (ImageView) findViewById(R.id.image_switch_camera);

        exitBtn.setOnClickListener(new VideoCallClickListener(this, 0));

        minimizeBtn.setOnClickListener(new VideoCallClickListener(this, 1));

        View switchLineBtn = this.findViewById(R.id.video_room_switchLineBtn);
        if (switchLineBtn != null) {
            Analytics pvc = Analytics
                    .getInstance(this);
            // The line-switch button is shown only when Analytics reports line switching available
            // for this friend's uid.
            switchLineBtn.setVisibility(toFriend != null && pvc.isLineSwitchAvailable(toFriend.getUser_uid()) ? View.VISIBLE : View.GONE);
            switchLineBtn.setOnClickListener(new DeviceActionListener(11, this, pvc));
        }

        // Removed again in onDestroy through the same callStateListener instance.
        Analytics.getInstance(this)
                .addListener(callStateListener);

        videoSwitchBox.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 5));

        cameraSwitchIcon.setOnClickListener(new VideoCallClickListener(this, 2));

        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // Only created here. onResume acquires it.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "RainbowChat:My Lock VideoActivityNew");


        // Registered once and unregistered in releaseResources. From API 33 the flag overload is
        // used with RECEIVER_NOT_EXPORTED, so only broadcasts from within the app reach the
        // receiver.
        if (pipCloseReceiver == null) {
            pipCloseReceiver = new EventBroadcastReceiver(this, 8);
            IntentFilter flt = new IntentFilter(ACTION_PIP_CLOSE);
            if (apilevel >= 33) {
                registerReceiver(pipCloseReceiver, flt, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(pipCloseReceiver, flt);
            }
        }

        // Any exception while building the remote and local surfaces ends the activity with a
        // message, before the camera or SDK is touched.
        try {
            initGLSurfaceView(R.id.surface_remote);
            initLocalSurfaceView(R.id.surface_local);
            applyRoundedOutlines();

            // One MultiTouchListener serves every video view. handleTouch works out which view is
            // currently the small window and ignores the rest.
            MultiTouchListener mtl = new MultiTouchListener(this, 5);
            if (localPanel != null) {
                localPanel.setOnTouchListener(mtl);
                localPanel.setClickable(true);
            }
            // The remote side prefers remotePanel and falls back to bigVideo. bigVideo also gets
            // the listener when it is a separate view, because handleTouch maps touches on
            // bigVideo to the remote panel.
            View remoteTouchTarget = remotePanel != null ? remotePanel : bigVideo;
            if (remoteTouchTarget != null) {
                remoteTouchTarget.setOnTouchListener(mtl);
                remoteTouchTarget.setClickable(true);
            }
            if (bigVideo != null && bigVideo != remoteTouchTarget) {
                bigVideo.setOnTouchListener(mtl);
                bigVideo.setClickable(true);
            }
            layoutPanels();
        } catch (Exception e) {
            LogUtils.logException(e,
                    new StringBuilder("【VV】Surface初始化失败: "), TAG, e);
            Toast.makeText(this,
                    LocaleStrings.translate(this, "video_init_failed_camera_permission"), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        try {
            // A failure while counting cameras is only logged, and the switch column keeps its
            // layout visibility. With several cameras, the column shows only for video calls.
            if (Camera.getNumberOfCameras() > 1) {
                hasMultipleCameras = true;
                if (switchCameraColumn != null) {
                    switchCameraColumn.setVisibility(chatType == 2
                            ? View.VISIBLE : View.GONE);
                }
            }
        } catch (Exception e) {
            DebugLogger.logException(e,
                    new StringBuilder("【VV】获取摄像头数量失败: "), TAG);
        }

        // myController and p2pController belong to the base class. A missing controller or camera
        // ends the screen before any call action is sent.
        if (myController == null) {
            Log.e(TAG, "【VV】myController is null");
            Toast.makeText(this,
                    LocaleStrings.translate(this, "video_controller_init_failed"), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        myCamera = myController.getVcCamera();
        if (myCamera == null) {
            Log.e(TAG, "【VV】Create video failed because camera open failed.");
            Toast.makeText(this,
                    LocaleStrings.translate(this, "video_camera_open_failed"), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Asked again now that the camera exists. It still does nothing unless the local texture
        // is ready.
        postPreviewRefresh(0);

        if (!serviceStarted) {
            // The boolean tells the service whether this is a video call. releaseResources stops
            // it with the same value.
            VoipCallForegroundService.start(this, chatType == 2);
            serviceStarted = true;
        }

        this.applyFixedPortraitVideoOrientation();

        int ret = -1;
        // Callee, normal path: receiveAction, then start audio, and an audio failure ends the
        // screen. Callee switching from livekit: requestAction plus the 1500 ms request timeout.
        // Caller: requestAction with microphone and sound turned on in the controller.
        if (receive) {
            if (switchFromLivekit) {
                ret = p2pController.requestAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType);
                if (ret == 0) {
                    p2pController.registryRequestEventListener(this);
                    requestRetryCount = 0;
                    handler.postDelayed(requestTimeoutRunnable, 1500);
                }
            } else {
                ret = p2pController.receiveAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType, 0);
                if (!startAudioOnce()) {
                    Toast.makeText(this,
                            LocaleStrings.translate(this, "voip_audio_start_failed"), Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }
            }
        } else {
            ret = p2pController.requestAction(AccountManager.myAccount, toAccount, NetworkUtil.getApn(this), chatType);
            VcController mController = myController;
            mController.mMicphone = true;
            mController.mSound = true;
        }

        // A non-zero code from either action ends the screen and shows the code. On success the
        // listener is registered here, except for the livekit callee, which was already registered
        // after its request.
        if (ret != 0) {
            Toast.makeText(this,
                    LocaleStrings.formatText(this, "voip_request_receive_failed_format", String.valueOf(ret)), Toast.LENGTH_LONG).show();
            Log.e(TAG, "action fail, chatType=" + chatType);
            finish();
            return;
        } else {
            if (!switchFromLivekit || !receive) {
                p2pController.registryRequestEventListener(this);
            }
        }

        Log.d(TAG, "VideoChatActivity.onCreate...");
    }

    @Override
    public final void onDestroy() {
        Log.d(TAG, "VideoChatActivity.onDestroy begin");
        Analytics.getInstance(getApplicationContext()).removeListener(callStateListener);

        // A PiP window can be dismissed without the in-call buttons. If it was ever used and
        // neither side has ended the call, the hang-up message is sent here.
        if (this.pipEntered && !hangupSent && !remoteEnded) {
            try {
                sendHangupCommand(true);
            } catch (Exception e) {
                LogUtils.logException(e,
                        new StringBuilder("PiP 销毁时补发结束音视频通话指令失败: "),
                        TAG, e);
            }
        }

        // releaseResources runs only once, so this does nothing if closePipSession or
        // onRemoteEvent already released. When the peer ended the call, no closeAction is sent
        // back.
        this.releaseResources("onDestroy", !remoteEnded);

        super.onDestroy();

        Log.d(TAG, "VideoChatActivity.onDestroy end");

        ActivityRegistry.getInstance().removeActivity(this);
    }

    /**
     * Ends the call from a PiP path. It marks pipEntered, releases everything including
     * closeAction, and then sends the hang-up message. onStop passes finishHost=false because the
     * activity is already stopping.
     */
    public final void closePipSession(String reason, boolean finishHost) {
        this.pipEntered = true;
        this.releaseResources(reason, true);
        try {
            this.sendHangupCommand(true);
        } catch (Exception e) {
            LogUtils.logException(e,
                    new StringBuilder("PiP 关闭时发送结束音视频通话指令失败: "),
                    TAG, e);
        }
        if (finishHost && !this.isFinishing()) {
            this.finish();
        }
    }

    /**
     * Tears down the whole call in a fixed order: service, handler queue, global reference,
     * receivers, audio route, wake lock, SDK listener, closeAction, controller, timer. Each step
     * catches its own failure, so a later step still runs.
     */
    public final void releaseResources(String reason, boolean stopRemoteSession) {
        if (released) {
            return;
        }
        released = true;

        if (serviceStarted) {
            serviceStarted = false;
            VoipCallForegroundService.stop(this, chatType == 2);
        }

        Log.i(TAG, "强制释放音视频通话资源: " + reason);
        Analytics.getInstance(this).log("rainbowav page released: " + reason);


        pipPending = false;

        // Drops every pending runnable and queued SDK Message, so none runs against released
        // objects.
        handler.removeCallbacksAndMessages(null);

        // Clears the app-wide reference that onResume and onPause maintain, so nothing else
        // reaches this activity afterwards.
        MyApplication.sInstance.imManager.videoActivity = null;

        if (pipCloseReceiver != null) {
            try {
                unregisterReceiver(pipCloseReceiver);
            } catch (Exception e) {
                Log.w(TAG, "注销视频通话 PiP 关闭广播失败", e);
            }
            pipCloseReceiver = null;
        }

        this.stopOrientationListener();

        this.resetVideoAudioRouteAfterCall();

        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
            } catch (Exception e) {
                Log.w(TAG, "释放视频通话 WakeLock 失败", e);
            }
        }

        if (p2pController != null) {
            try {
                p2pController.unRegistryRequestEventListener(this);
            } catch (Exception e) {
                Log.w(TAG, "注销视频通话事件监听失败", e);
            }
            // closeAction carries the current chatType. After a switch to voice only it is
            // therefore sent with 1, and no call is made for any other value.
            if (stopRemoteSession && !closeActionSent) {
                closeActionSent = true;
                try {
                    if (chatType == 2) {
                        this.p2pController.closeAction(AccountManager.myAccount, toAccount, 2);
                    } else if (chatType == 1) {
                        this.p2pController.closeAction(AccountManager.myAccount, toAccount, 1);
                    }
                } catch (Exception e) {
                    LogUtils.logException(e,
                            new StringBuilder("发送音视频 SDK closeAction 失败: "),
                            TAG, e);
                }
            }
        }

        // Microphone, sound and pause-video flags are set and native audio is stopped before
        // uninit. If uninit throws, audio and camera are stopped one by one. Throwable is caught
        // so native errors cannot stop the rest of the teardown.
        if (myController != null) {
            try {
                myController.mMicphone = true;
                myController.mSound = true;
                myController.mPauseVideo = true;
                stopNativeAudio("before VcController.uninit");

                myController.uninit();
            } catch (Throwable e) {
                Log.e(TAG,
                        "反初始化视频通话控制器失败，尝试轻量停音频/摄像头兜底", e);
                stopNativeAudio("fallback after VcController.uninit failed");
                try {
                    myController.stopAudio();
                } catch (Throwable t) {
                    Log.w(TAG, "兜底停止视频通话音频失败", t);
                }
                try {
                    myController.closeCamera();
                } catch (Throwable t) {
                    Log.w(TAG, "兜底关闭视频通话摄像头失败", t);
                }
            }
        }

        // Set to null after unregistering, so this receiver is never unregistered twice.
        if (mBoardcaseHandler != null) {
            try {
                unregisterReceiver(mBoardcaseHandler);
            } catch (Exception e) {
                Log.w(TAG, "注销视频通话耳机广播失败", e);
            }
            mBoardcaseHandler = null;
        }

        sActive = false;

        if (durationTimer != null) {
            try {
                durationTimer.stop();
            } catch (Exception e) {
                LogUtils.logException(e,
                        new StringBuilder("停止视频通话计时器失败: "), TAG, e);
            }
        }
    }

    @Override
    public final void resetVideoAudioRouteAfterCall() {
        try {
            VcController mController = myController;
            if (mController != null) {
                mController.setPlayoutSpeaker(false);
            }
        } catch (Throwable e) {
            Log.w(TAG, "reset video audio playout route ignored", e);
        }

        if (mAudioManager != null) {
            try {
                mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
                mAudioManager.setMicrophoneMute(false);
            } catch (Exception e) {
                Log.w(TAG, "reset video audio route failed", e);
            }
        }
    }


    /**
     * Removing before posting collapses bursts. For example, a call with 0 followed within that
     * time by a call with 100 leaves one run after 100 ms.
     */
    public final void postPreviewRefresh(long delayMillis) {
        if (released || !textureReady || localSurfaceTexture == null) {
            return;
        }
        handler.removeCallbacks(previewRefreshRunnable);
        handler.postDelayed(previewRefreshRunnable, delayMillis);
    }

    /**
     * Each retry posts a new runnable after 120 ms, up to 20 times. After that, only a warning is
     * logged. Pending retries are cancelled only by the handler clear in releaseResources.
     */
    public final void scheduleTextureRebind(String reason) {
        if (released || !textureReady || localSurfaceTexture == null) {
            return;
        }
        if (textureRetryCount >= TEXTURE_RETRY_MAX) {
            Log.w(TAG, "【VV】本地圆角预览绑定 TextureView 超过重试次数: " + reason);
            return;
        }
        textureRetryCount++;
        Runnable retryRunnable = new ActivityRunnable(this, 0);
        handler.postDelayed(retryRunnable, TEXTURE_RETRY_DELAY_MILLIS);
    }

    public final void bindCameraTexture() {
        if (released || !textureReady || localSurfaceTexture == null) {
            return;
        }
        // The camera is fetched lazily in case it was not available when onCreate ran. Without a
        // controller or camera, another attempt is scheduled instead of failing.
        if (myCamera == null && myController != null) {
            myCamera = myController.getVcCamera();
        }
        if (myController == null || myCamera == null) {
            scheduleTextureRebind("camera controller not ready");
            return;
        }

        // The surface is captured in a local first, so the request handed to the controller keeps
        // this texture even if the field changes later.
        SurfaceTexture target = localSurfaceTexture;
        myController.execute(new DispatchRunnable6(
                this, 24, target, false
        ));
    }

    /** Starts the audio engine once; a second audioStart call would fail. */
    public final boolean startAudioOnce() {
        // A repeat call reports success without touching the engine, so callers treat an already
        // running engine as started.
        if (audioStarted) {
            Log.i(TAG, "【WP7】音频引擎已在运行，跳过重复 audioStart（非幂等，二次调用必失败）");
            return true;
        }
        boolean started = audioStart();
        if (started) {
            audioStarted = true;
        }
        return started;
    }

    @Override
    public final void onStop() {
        Log.d(TAG, "VideoChatActivity.onStop");
        // Applies only after PiP was used. If the activity is finishing, or leaving PiP is already
        // pending, the call closes now. If it was in PiP at pause and no longer is, the 1200 ms
        // timeout starts, and returning to full screen cancels it in onResume.
        if (pipEntered && !released) {
            if (isFinishing() || pipPending) {
                closePipSession("PiP onStop closed", false);
            } else if (wasInPipBeforePause && !isInPip()) {
                pipPending = true;
                handler.removeCallbacks(pipTimeoutRunnable);
                handler.postDelayed(pipTimeoutRunnable, 1200);
            }
        }
        super.onStop();
    }

    @Override
    public final void onResume() {
        // PiP state and the timeout are cleared first, because resuming means the call is back in
        // full screen.
        pipPending = false;
        wasInPipBeforePause = false;
        handler.removeCallbacks(pipTimeoutRunnable);
        // A released call cannot be reused. The screen still passes through super.onResume, as the
        // lifecycle requires, and then finishes.
        if (released) {
            super.onResume();
            if (!isFinishing()) {
                finish();
            }
            return;
        }
        this.pausedOutsidePip = false;
        applyFixedPortraitVideoOrientation();
        // Restores the full-screen controls whenever the activity resumes outside
        // picture-in-picture.
        if (!isInPip()) {
            applyPipVisibility(false);
        }
        super.onResume();
        StatusBarUtils.applyTo(getWindow());
        // Re-registers as the active call screen and acquires the wake lock without a timeout.
        // onPause releases it.
        MyApplication.sInstance.imManager.videoActivity = this;
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    public final void onPause() {
        // A PiP activity is paused but still visible. It stays registered as videoActivity and
        // marks pipEntered. Outside PiP the reference is cleared, and onReceiveEvent starts
        // dropping non-ending events.
        wasInPipBeforePause = isInPip();
        if (wasInPipBeforePause) {
            pipEntered = true;
        }
        pausedOutsidePip = !wasInPipBeforePause;

        super.onPause();

        MyApplication.sInstance.imManager.videoActivity = wasInPipBeforePause ? this : null;
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    public final void applyRoundedOutlines() {
        // One provider with a 10 dp radius is shared by all video views. At density 3 that gives
        // 30 px corners.
        float density = getResources().getDisplayMetrics().density;
        final float radius = 10f * density;
        RoundedOutlineProvider roundProvider = new RoundedOutlineProvider(
                radius, 2);

        if (localPanel != null) {
            localPanel.setClipToOutline(true);
            localPanel.setClipChildren(true);
            localPanel.setClipToPadding(true);
            localPanel.setOutlineProvider(roundProvider);
        }

        if (localTexture != null) {
            localTexture.setClipToOutline(true);
            localTexture.setOutlineProvider(roundProvider);
        }

        if (localSurfaceView != null) {
            localSurfaceView.setClipToOutline(true);
            localSurfaceView.setOutlineProvider(roundProvider);
        }

        if (bigVideo != null) {
            bigVideo.setClipToOutline(true);
            bigVideo.setOutlineProvider(roundProvider);
        }

        if (remotePanel != null) {
            remotePanel.setClipToOutline(true);
            remotePanel.setClipChildren(true);
            remotePanel.setClipToPadding(true);
            remotePanel.setOutlineProvider(roundProvider);
        }
    }

    /**
     * Accepts a null view and ignores it. The clip flag is applied and the outline invalidated
     * now, and a FlagActionRunnable carrying the same flag is also posted to the view's queue.
     */
    public static void applyOutlineClip(View v, boolean clip) {
        if (v == null) {
            return;
        }
        v.setClipToOutline(clip);
        v.invalidateOutline();
        v.post(new FlagActionRunnable(v, clip, 10));
    }

    /**
     * The panel goes through applyOutlineClip. The texture only gets the direct flag and
     * invalidation.
     */
    public final void setPanelOutlineClip(boolean clip) {
        applyOutlineClip(localPanel, clip);
        if (localTexture != null) {
            localTexture.setClipToOutline(clip);
            localTexture.invalidateOutline();
        }
    }

    /** Sizes the remote video to cover the remote panel at 9:16, then re-places the small window. */
    public static void refreshRemoteVideoLayout(VideoActivityNew owner, View view) {
        if (owner.remotePanel != null && owner.bigVideo != null
                && owner.remotePanel.getWidth() > 0 && owner.remotePanel.getHeight() > 0) {
            // Covers the panel at 9:16, so the larger of the two ratios wins. For a 1080x2000
            // panel, scale=max(120,125)=125, giving 1125x2000 centered. The extra 45 px of width
            // is cut off by the panel clip.
            float scale = Math.max(owner.remotePanel.getWidth() / 9f, owner.remotePanel.getHeight() / 16f);
            int width = Math.max(1, Math.round(9f * scale));
            int height = Math.max(1, Math.round(scale * 16f));

            FrameLayout.LayoutParams params;
            if (owner.bigVideo.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                params = (FrameLayout.LayoutParams) owner.bigVideo.getLayoutParams();
            } else {
                params = null;
            }
            // New params are set only when size or gravity differ, which avoids a relayout on
            // every call.
            if (params == null || params.width != width
                    || params.height != height
                    || params.gravity != Gravity.CENTER) {
                params = new FrameLayout.LayoutParams(width, height);
                params.gravity = Gravity.CENTER;
                owner.bigVideo.setLayoutParams(params);
            }
            owner.remotePanel.invalidateOutline();
            owner.bigVideo.invalidateOutline();
        }
        if (owner.bigVideo != null) {
            owner.bigVideo.requestLayout();
            owner.bigVideo.onRequestRender();
        }
        // Outlines clip only when swapped, when the remote video is the small rounded window.
        applyOutlineClip(view, owner.swapped);
        if (owner.bigVideo != null) {
            applyOutlineClip(owner.bigVideo, owner.swapped);
        }
        // Then re-places whichever view is currently the small window at the stored or default
        // position.
        owner.placeInCorner(owner.swapped
                ? owner.remotePanel != null ? owner.remotePanel : owner.bigVideo
                : owner.localPanel);
    }

    public final void updateLocalPreviewSize() {
        // Returns until the panel has been measured, because the scale needs a real width and
        // height.
        if (localPanel == null || localTexture == null
                || localPanel.getWidth() <= 0
                || localPanel.getHeight() <= 0) {
            return;
        }

        Camera.Size previewSize = null;
        Camera controllerCamera = myCamera != null ? myCamera.getCamera() : null;
        if (controllerCamera != null) {
            try {
                previewSize = controllerCamera.getParameters().getPreviewSize();
            } catch (Exception e) {
                Log.w(TAG, "【VV】读取本地预览尺寸失败，暂不调整 TextureView 比例", e);
            }
        }

        float viewWidth = localPanel.getWidth();
        float viewHeight = localPanel.getHeight();
        float portraitWidth = 9f;
        float portraitHeight = 16f;
        // Without a readable preview size, 9:16 is used. The preview size is flipped to match the
        // panel's orientation: a 1280x720 preview in a 300x400 panel becomes 720x1280.
        if (previewSize != null && previewSize.width > 0 && previewSize.height > 0) {
            portraitWidth = previewSize.width;
            portraitHeight = previewSize.height;
            // Turn the preview size to the panel's orientation
            if (viewHeight >= viewWidth && previewSize.width > previewSize.height
                    || viewWidth > viewHeight && previewSize.height > previewSize.width) {
                portraitWidth = previewSize.height;
                portraitHeight = previewSize.width;
            }
        }

        // Scales to cover the panel. Continuing the example, scale=max(0.4167, 0.3125)=0.4167,
        // giving 300x533 centered, with the extra height cut off by the panel outline.
        float scale = Math.max(viewWidth / portraitWidth, viewHeight / portraitHeight);
        int width = Math.max(1, Math.round(portraitWidth * scale));
        int height = Math.max(1, Math.round(portraitHeight * scale));

        FrameLayout.LayoutParams params;
        if (localTexture.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            params = (FrameLayout.LayoutParams) localTexture.getLayoutParams();
        } else {
            params = null;
        }
        if (params == null || params.width != width
                || params.height != height
                || params.gravity != Gravity.CENTER) {
            params = new FrameLayout.LayoutParams(width, height);
            params.gravity = Gravity.CENTER;
            localTexture.setLayoutParams(params);
        }
        // An identity matrix clears any earlier transform, so only the layout size sets the aspect
        // ratio.
        localTexture.setTransform(new Matrix());
        localTexture.invalidateOutline();
        localPanel.invalidateOutline();
    }

    public final int dpToPx(float dp) {
        // Adds 0.5 before truncating, which rounds to the nearest pixel. For example, 12 dp at
        // density 2.75 gives 33.5, which becomes 33.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public final int bottomInset() {
        // 12 dp, plus the bottom controls' height capped at 132 dp while they are visible. Before
        // the controls are measured, the full 132 dp is assumed. At density 2 with 300 px
        // controls, the result is 24+min(300,264)=288.
        int base = dpToPx(12f);
        if (bottomControls != null && bottomControls.getVisibility() == View.VISIBLE) {
            int h = bottomControls.getHeight() > 0
                    ? Math.min(bottomControls.getHeight(), dpToPx(132f))
                    : dpToPx(132f);
            return base + h;
        }
        return base;
    }

    public final void placeInCorner(View target) {
        if (target == null || voiceAndVideoPanel == null) {
            return;
        }
        int parentW = voiceAndVideoPanel.getWidth();
        int parentH = voiceAndVideoPanel.getHeight();
        // While the parent is not measured yet, the placement is posted to run after layout
        // instead of using zero sizes.
        if (parentW <= 0 || parentH <= 0) {
            voiceAndVideoPanel.post(new DelayedViewRunnable(this, target, 2));
            return;
        }
        // The first placement is 104 dp wide at the right edge, 12 dp in from it, and 144 dp high
        // above the controls. At density 2, with a 1080x2000 parent and 200 px controls:
        // pipX=1080-208-24=848 and pipY=2000-288-224=1488.
        if (!pipPositioned) {
            int margin = dpToPx(12f);
            pipX = parentW - dpToPx(104f) - margin;
            pipY = voiceAndVideoPanel == null
                    ? dpToPx(12f)
                    : Math.max(dpToPx(12f),
                    voiceAndVideoPanel.getHeight() - dpToPx(144f) - bottomInset());
            pipPositioned = true;
        }
        moveViewTo(target, pipX, pipY);
    }

    public final void moveViewTo(View target, float x, float y) {
        if (target == null || voiceAndVideoPanel == null) {
            return;
        }
        float margin = dpToPx(12f);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        // Layout params are read first because a size set just now may not be reflected by
        // getWidth until the next layout pass.
        int w = lp != null && lp.width > 0 ? lp.width : target.getWidth();
        int h = lp != null && lp.height > 0 ? lp.height : target.getHeight();
        // Clamps to 12 dp from the left, top and right, and to bottomInset from the bottom. If the
        // panel is smaller than the view, the view pins at the margin. The clamped values are
        // stored for later placements.
        float maxX = Math.max(margin, voiceAndVideoPanel.getWidth() - w - margin);
        float maxY = Math.max(margin, voiceAndVideoPanel.getHeight() - h - bottomInset());
        pipX = Math.max(margin, Math.min(maxX, x));
        pipY = Math.max(margin, Math.min(maxY, y));
        pipPositioned = true;
        target.setX(pipX);
        target.setY(pipY);
    }

    public final void placePipView(View v) {
        int pw = dpToPx(104f);
        int ph = dpToPx(144f);

        // 104x144 dp with top-start gravity, so setX/setY act as absolute offsets. The 6 dp
        // elevation draws the window above the full-screen panel.
        FrameLayout.LayoutParams vlp = new FrameLayout.LayoutParams(pw, ph);
        vlp.gravity = Gravity.TOP | Gravity.START;
        v.setLayoutParams(vlp);
        v.setElevation(dpToPx(6f));
        placeInCorner(v);
        v.post(new DelayedViewRunnable(this, v, 0));
    }

    /** Drags the small window, or swaps the two windows on a tap. */
    public static boolean handleTouch(VideoActivityNew owner, View v, MotionEvent e) {
        // target is the view that is currently the small window.
        View target = owner.swapped
                ? owner.remotePanel != null ? owner.remotePanel : owner.bigVideo
                : owner.localPanel;
        View pipTarget = owner.remotePanel != null ? owner.remotePanel : owner.bigVideo;
        // When the remote side is small, a touch on bigVideo counts as a touch on the remote
        // panel.
        if (target == pipTarget && v == owner.bigVideo) {
            v = target;
        }
        // Returning false ignores touches on the full-screen view, and all touches while video is
        // off, in PiP, or after release.
        if (target == null || v != target || v != (owner.swapped ? pipTarget : owner.localPanel)
                || !owner.isVideoEnabled() || owner.isInPip() || owner.released) {
            return false;
        }

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops the parent from intercepting, so a drag is not taken over mid-gesture.
                if (target.getParent() != null) {
                    target.getParent().requestDisallowInterceptTouchEvent(true);
                }
                owner.touchDownRawX = e.getRawX();
                owner.touchDownRawY = e.getRawY();
                owner.viewStartX = target.getX();
                owner.viewStartY = target.getY();
                owner.dragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                float dx = e.getRawX() - owner.touchDownRawX;
                float dy = e.getRawY() - owner.touchDownRawY;
                // Movement beyond 6 dp on either axis (18 px at density 3) makes the gesture a
                // drag. Smaller movement stays a tap.
                if (Math.abs(dx) > owner.dpToPx(6f) || Math.abs(dy) > owner.dpToPx(6f)) {
                    owner.dragging = true;
                }
                if (owner.dragging) {
                    owner.moveViewTo(target, owner.viewStartX + dx, owner.viewStartY + dy);
                }
                return true;

            case MotionEvent.ACTION_UP:
                // Only a tap swaps the windows. A drag that ended does not. The preview is
                // refreshed because the local texture has changed size.
                if (!owner.dragging && owner.isVideoEnabled() && !owner.isInPip()) {
                    owner.swapped = !owner.swapped;
                    owner.layoutPanels();
                    if (owner.localTexture != null && owner.isVideoEnabled()) {
                        owner.postPreviewRefresh(0);
                    }
                }
                return true;

            // Cancel is consumed without swapping, because only ACTION_UP swaps.
            case MotionEvent.ACTION_CANCEL:
                return true;

            default:
                return false;
        }
    }

    public final void layoutPanels() {
        if (voiceAndVideoPanel == null || localPanel == null || bigVideo == null) {
            return;
        }
        // Until voiceAndVideoPanel is measured, a retry runnable is posted and nothing else
        // happens.
        if (voiceAndVideoPanel.getWidth() == 0 || voiceAndVideoPanel.getHeight() == 0) {
            voiceAndVideoPanel.post(new ActivityRunnable(this, 2));
            return;
        }

        View pipPanel = remotePanel != null ? remotePanel : bigVideo;
        if (pipPanel == null) {
            return;
        }

        FrameLayout.LayoutParams fillParams;
        // Swapped: local fills the panel and the remote panel becomes the small clipped window.
        // Its surface is raised with setZOrderMediaOverlay so it draws over the local surface. Not
        // swapped: the reverse, and the overlay is turned off.
        if (swapped) {
            localPanel.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            FrameLayout.LayoutParams lpLocal = (FrameLayout.LayoutParams) localPanel.getLayoutParams();
            lpLocal.gravity = Gravity.TOP | Gravity.START;
            localPanel.setLayoutParams(lpLocal);
            localPanel.setX(0f);
            localPanel.setY(0f);
            localPanel.setElevation(0f);

            placePipView(pipPanel);

            setPanelOutlineClip(false);
            bigVideo.setZOrderMediaOverlay(true);
            applyOutlineClip(pipPanel, true);
            applyOutlineClip(bigVideo, true);
        } else {
            pipPanel.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            fillParams = (FrameLayout.LayoutParams) pipPanel.getLayoutParams();
            fillParams.gravity = Gravity.TOP | Gravity.START;
            pipPanel.setLayoutParams(fillParams);
            pipPanel.setX(0f);
            pipPanel.setY(0f);
            pipPanel.setElevation(0f);

            placePipView(localPanel);

            setPanelOutlineClip(true);
            bigVideo.setZOrderMediaOverlay(false);
            applyOutlineClip(pipPanel, false);
            applyOutlineClip(bigVideo, false);
        }

        bigVideo.setZOrderOnTop(false);
        // Puts the small window last in child order, so it draws above the full-screen one. Both
        // posts run after the new layout has been applied.
        voiceAndVideoPanel.bringChildToFront(swapped ? pipPanel : localPanel);
        localPanel.post(new ActivityRunnable(this, 1));
        pipPanel.post(new DelayedViewRunnable(this, pipPanel, 1));
    }

    @Override
    public final void initLocalSurfaceView(int layout_local_surface_id) {
        super.initLocalSurfaceView(layout_local_surface_id);
        // The local SurfaceView stays at normal z order, so it never covers the remote video or
        // the small window.
        if (localSurfaceView != null) {
            localSurfaceView.setZOrderOnTop(false);
            localSurfaceView.setZOrderMediaOverlay(false);
        }
    }

    /**
     * Shows the local views, switches the SDK to video and sets chatType to 2. When the user
     * initiated the switch, the box is unchecked, which fires its listener only if its state
     * actually changes.
     */
    public final void switchToVideoChat(boolean userInitiated) {
        videoMode = userInitiated;

        localSurfaceView.setVisibility(View.VISIBLE);
        if (localPanel != null) {
            localPanel.setVisibility(View.VISIBLE);
        }
        if (localTexture != null) {
            localTexture.setVisibility(View.VISIBLE);
            postPreviewRefresh(0);
        }
        if (switchCameraColumn != null) {
            switchCameraColumn.setVisibility(hasMultipleCameras
                    ? View.VISIBLE
                    : View.GONE);
        }

        myController.switchVideoChat(toAccount);
        chatType = 2;

        setHint(LocaleStrings.translate(this, "video_call_common_hint"), false);

        mainPanel.setBackgroundColor(getResources().getColor(R.color.voip_video_chatting_main_bg));
        voiceOnlyHint.setVisibility(View.GONE);
        voiceAndVideoPanel.setVisibility(View.VISIBLE);

        layoutPanels();

        if (userInitiated) {
            videoSwitchBox.setChecked(false);
        }
    }

    /**
     * Mirror of switchToVideoChat: hides the local views, switches the SDK to audio, sets chatType
     * to 1, and checks the box when the user initiated the switch.
     */
    public final void switchToVoiceChat(boolean userInitiated) {
        videoMode = userInitiated;

        localSurfaceView.setVisibility(View.GONE);
        if (localPanel != null) localPanel.setVisibility(View.GONE);
        if (localTexture != null) {
            localTexture.setVisibility(View.GONE);
        }
        if (switchCameraColumn != null) {
            switchCameraColumn.setVisibility(View.GONE);
        }


        myController.switchAudioChat(toAccount);
        chatType = 1;

        setHint(LocaleStrings.translate(this,
                userInitiated ? "video_call_voice_video_close" : "video_call_voice_running"), false);

        mainPanel.setBackgroundColor(getResources().getColor(R.color.voip_video_chatting_onlyvoice_bg));
        voiceOnlyHint.setVisibility(View.VISIBLE);
        voiceAndVideoPanel.setVisibility(View.GONE);

        if (userInitiated) {
            videoSwitchBox.setChecked(true);
        }
    }

    public final void setVideoRequestPending(boolean pending) {
        videoRequestPending = pending;
    }

    public final void setVoiceRequestPending(boolean pending) {
        voiceRequestPending = pending;
    }

    public final boolean isVideoEnabled() {
        return !videoSwitchBox.isChecked();
    }

    /**
     * Picture-in-picture shows only the remote video. A swap is undone first, so the remote fills
     * the window. Controls, minimize, local preview, camera switch and timer are hidden, and
     * outside PiP they come back according to the video state.
     */
    public final void applyPipVisibility(boolean inPip) {
        pausedOutsidePip = false;

        if (inPip && swapped) {
            swapped = false;
            layoutPanels();
        }

        if (bottomControls != null) {
            bottomControls.setVisibility(inPip ? View.GONE : View.VISIBLE);
        }
        if (minimizeBtn != null) {
            minimizeBtn.setVisibility(inPip ? View.GONE : View.VISIBLE);
        }
        if (localPanel != null) {
            localPanel.setVisibility(!inPip && isVideoEnabled() ? View.VISIBLE : View.GONE);
        }
        if (localTexture != null) {
            localTexture.setVisibility(!inPip && isVideoEnabled() ? View.VISIBLE : View.GONE);
            if (!inPip && isVideoEnabled()) {
                postPreviewRefresh(0);
            }
        }
        if (switchCameraColumn != null) {
            switchCameraColumn.setVisibility(!inPip && isVideoEnabled() && hasMultipleCameras
                    ? View.VISIBLE
                    : View.GONE);
        }
        if (timerView != null) {
            timerView.setVisibility(inPip ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean inPip, Configuration config) {
        super.onPictureInPictureModeChanged(inPip, config);
        // Entering PiP cancels any pending timeout. Leaving it after use starts the 1200 ms
        // timeout, which onResume cancels if the screen returns to full size.
        if (inPip) {
            pipEntered = true;
            pipPending = false;
            handler.removeCallbacks(pipTimeoutRunnable);
        } else if (pipEntered && !released) {
            pipPending = true;
            handler.removeCallbacks(pipTimeoutRunnable);
            handler.postDelayed(pipTimeoutRunnable, 1200);
        }
        applyPipVisibility(inPip);
    }


    public final boolean isInPip() {
        return isInPictureInPictureMode();
    }

    /**
     * A failure only shows a warning, and the call continues in full screen.
     */
    public final void enterPip() {
        try {
            enterPictureInPictureMode(buildPipParams());
        } catch (Exception e) {
            Log.w(TAG, "进入视频通话小窗失败", e);
            ImageUtils.showToast(this,
                    LocaleStrings.translate(this, "video_pip_enter_failed"),
                    Toast.LENGTH_SHORT, WidgetUtils.ToastType.WARN);
        }
    }

    public final PictureInPictureParams buildPipParams() {
        // 9:16 matches the remote video layout. The hang-up action is added only from API 33. The
        // intent is bound to this package, and FLAG_IMMUTABLE is used for the PendingIntent.
        PictureInPictureParams.Builder builder =
                new PictureInPictureParams.Builder()
                        .setAspectRatio(new Rational(9, 16));
        if (Build.VERSION.SDK_INT >= 33) {
            Intent closeIntent = new Intent(ACTION_PIP_CLOSE);
            closeIntent.setPackage(getPackageName());
            PendingIntent pi = PendingIntent.getBroadcast(
                    this,
                    REQ_PIP_CLOSE,
                    closeIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String tip = LocaleStrings.translate(this, "voip_hangup");
            RemoteAction action = new RemoteAction(
                    Icon.createWithResource(
                            this, com.selsatec.chat.R.drawable.ic_meeting_pip),
                    tip, tip, pi);
            PipParamsCompat.setActions(builder, action);
        }
        return builder.build();
    }

    @Override
    public final void applyFixedPortraitVideoOrientation() {
        if (glRender != null) {
            glRender.setGLRotation(0);
        }
        if (myCamera != null) {
            myCamera.setRotation(0);
        }
        setDisplayMode(0, mPeerAngle);
    }

    /**
     * Empty override: orientation tracking stays off, so the fixed portrait rotation is not
     * changed later.
     */
    @Override
    public final void startOrientationListener() {
    }

    @Override
    public final void onReceiveEvent(int event, long from, byte[] detail) {
        if (released) {
            MiscUtils2.logWarning(event, "视频通话资源已释放，忽略 SDK 事件: ", TAG);
            return;
        }
        // SDK events arriving while the activity is paused outside PiP are dropped, not queued. In
        // PiP they are still handled, and so is an event that ends the call (the link failed, the
        // peer refused or hung up), so the call does not stay open.
        boolean endsCall = event == -2 || event == 10 || event == 11 || event == 15 || event == 18;
        if (pausedOutsidePip && !isInPip() && !endsCall) {
            return;
        }
        // Event, sender and detail are copied into a Message, and handler processes it in order
        // with the rest of its queue.
        Message msg = new Message();
        msg.what = event;

        Bundle data = new Bundle();
        data.putLong("fromAccount", from);
        data.putByteArray("detail", detail);
        msg.setData(data);

        handler.sendMessage(msg);
    }

    @Override
    public final void onBackPressed() {
        // Back never leaves the call: inside PiP it does nothing, and outside PiP it enters PiP.
        if (isInPip()) {
            return;
        }
        enterPip();
    }

    /**
     * Added in onCreate and removed in onDestroy. Both use this same instance.
     */
    public final ActivityListener callStateListener = new ActivityListener(this, 2);

    public final int sendHangupCommand(boolean notifyFailure) {
        // Sends at most once. hangupSent is set even when sending fails, so no retry happens, and
        // later calls return 0. A call record with the duration in centiseconds is written only
        // after a successful send.
        if (hangupSent) {
            return 0;
        }
        int code = MessageSender.sendMessage(14, toFriend.getUser_uid()
                , MyApplication.sInstance.imManager.currentUser.getUser_uid(), null);
        hangupSent = true;

        if (code == 0) {
            int callDuration = durationTimer != null ? durationTimer.centiseconds : 0;
            ShareHelper.sendVoipRecord(MyApplication.sInstance,
                    toFriend.getUser_uid(),
                    new VoipRecordMeta(1, 3, callDuration));
        } else if (notifyFailure) {
            MiscUtils2.logWarning(code, "结束音视频通话指令发送失败，code=", TAG);
        }
        return code;
    }

    public boolean hangupSent = false;

    /**
     * Sets the text, and when show is true also calls Assertions.alert with this activity.
     */
    public final void setHint(String txt, boolean show) {
        hintView.setText(txt);
        hintView.setVisibility(View.GONE);
        if (show) {
            Assertions.alert(this);
        }
    }

    /**
     * Recording and playing are stopped in separate guards, so a failure in one still lets the
     * other stop.
     */
    public static void stopNativeAudio(final String stage) {
        try {
            AudioMain.stopRecording();
        } catch (Throwable t) {
            Log.w(TAG, "native stopRecording ignored: " + stage, t);
        }
        try {
            AudioMain.stopPlaying();
        } catch (Throwable t) {
            Log.w(TAG, "native stopPlaying ignored: " + stage, t);
        }
    }

    public static void onRemoteEvent(final VideoActivityNew owner, final long from, final int event) {
        // remoteEnded is set before releasing, so neither this release nor onDestroy sends a
        // hang-up or closeAction back to the peer.
        owner.remoteEnded = true;
        owner.releaseResources("remote event=" + event + ", from=" + from, false);
        if (!owner.isFinishing()) {
            owner.finish();
        }
    }

    // Accessors used by the listener and runnable classes.
    public static VcCamera cameraOf(VideoActivityNew owner) {
        return owner.myCamera;
    }

    public static VcCamera currentCamera(VideoActivityNew owner) {
        return owner.myCamera;
    }

    public static P2PController p2pControllerOf(VideoActivityNew owner) {
        return owner.p2pController;
    }

    public static VcController controllerOf(VideoActivityNew owner) {
        return owner.myController;
    }

    public static VcController currentController(VideoActivityNew owner) {
        return owner.myController;
    }

    public static VcController activeController(VideoActivityNew owner) {
        return owner.myController;
    }

    public static VcController videoController(VideoActivityNew owner) {
        return owner.myController;
    }

    public static VcController callController(VideoActivityNew owner) {
        return owner.myController;
    }
}
