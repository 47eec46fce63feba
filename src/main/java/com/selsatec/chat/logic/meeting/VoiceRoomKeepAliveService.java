/*
 * Keeps a voice room alive in the background with a foreground notification, and can show a
 * draggable floating overlay for the room. Callers use the static startKeepAlive, stopKeepAlive
 * and hideMiniWindow methods, which write the shared static roomInfo, running and showMini fields.
 * startKeepAlive also packs the same values into the start intent, and onStartCommand merges them
 * back into roomInfo before posting the notification. The live service publishes itself in
 * instance, so static callers can post overlay work to its main-thread handler. On every start
 * that is not a stop, onStartCommand calls startForegroundNotification first and then either posts
 * the overlay runnable or removes the view; createFloatView builds the overlay content from a
 * RoomInfo.
 */
package com.selsatec.chat.logic.meeting;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import unnamed.DragTouchListener;
import unnamed.HeightAnimatorListener;
import unnamed.InsetsAndServiceHelper;
import unnamed.MiniWindowRunnable;
import unnamed.RoomInfo;
import unnamed.RoundOutlineProvider;

/**
 * 语音房后台保活服务：
 * - 以前台通知保持语音房在后台运行。
 * - 按需显示最小化浮动房间入口。
 */
public final class VoiceRoomKeepAliveService extends Service {
    /**
     * onStartCommand merges extras into roomInfo only for intents carrying this action, which
     * startKeepAlive always sets.
     */
    private static final String ACTION_START =
            "com.selsatec.chat.logic.meeting.action.START_VOICE_ROOM_KEEP_ALIVE";
    /**
     * onStartCommand answers an intent with this action by running stopKeepAlive and stopping
     * itself, before any foreground promotion.
     */
    private static final String ACTION_STOP =
            "com.selsatec.chat.logic.meeting.action.STOP_VOICE_ROOM_KEEP_ALIVE";

    /**
     * The extra keys are written in startKeepAlive and read back in onStartCommand through the
     * same constants, so their string values only have to agree between those two places.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_AVATAR = "hostAvatar";
    private static final String EXTRA_ALLOW_MIC = "isListener";
    private static final String EXTRA_AUTO_JOIN = "nativeAudioActive";
    private static final String EXTRA_PRIVATE = "isLive";
    private static final String EXTRA_SHOW_MINI = "showMini";
    /**
     * Sizes both the avatar box and its ring; through dpToPx, 48dp becomes 132 px at density 2.75.
     */
    private static final int FULL_HEIGHT_DP = 48;

    /**
     * Every write shown assigns a whole new RoomInfo, and volatile makes it visible across
     * threads, so a reader that copies it into a local, as startForegroundNotification does, works
     * on one consistent set of values.
     */
    public static volatile RoomInfo roomInfo = new RoomInfo("语音房间", false, false, false, "");
    /**
     * Decides what onStartCommand returns: START_STICKY while true, START_NOT_STICKY otherwise.
     */
    public static volatile boolean running = false;
    /**
     * Only the start paths raise this flag, and only hideMiniWindow and stopKeepAlive clear it; a
     * start without the mini flag leaves an earlier true in place.
     */
    public static volatile boolean showMini = false;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at that object; static
     * callers copy it to a local once, because it can become null between two reads.
     */
    public static volatile VoiceRoomKeepAliveService  instance = null;

    /**
     * The window-manager work for the overlay is posted here so that it runs on the main thread,
     * whichever thread called the static methods.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public WindowManager windowManager;
    public LinearLayout  floatView;
    public WindowManager.LayoutParams layoutParams;

    /** 隐藏最小化浮窗 */
    public static void hideMiniWindow() {
        // The flag is cleared even when no instance exists, so the next onStartCommand removes the
        // overlay instead of showing it again.
        showMini = false;
        // 浮窗操作需在主线程
        final VoiceRoomKeepAliveService svc = instance;
        if (svc != null) {
            svc.mainHandler.post(new MiniWindowRunnable(svc, 0));
        }
    }

    /**
     * 启动语音房保活/浮动入口。
     *
     * @param context 调用上下文。
     * @param title 房间标题。
     * @param isListener 是否为收听者身份。
     * @param nativeAudioActive 是否有原生音频在活动；影响通知文案与浮窗动画。
     * @param isLive 是否正在直播收听。
     * @param hostAvatar 主播头像 URL；为空时使用系统图库图标占位。
     * @param showMini 是否需要显示最小化浮动入口。
     */
    public static void startKeepAlive(Context context, String title, boolean isListener,
                                      boolean nativeAudioActive, boolean isLive,
                                      String hostAvatar, boolean showMini) {
        Context app = context.getApplicationContext();
        // roomInfo and running change before the service is asked to start, so a running instance
        // sees the new values at once; the same values also travel as extras and are merged again
        // in onStartCommand.
        roomInfo = new RoomInfo(title, isListener, nativeAudioActive, isLive, hostAvatar);
        running = true;
        // Passing false does not hide an overlay that is already showing; hideMiniWindow or
        // stopKeepAlive is needed for that.
        if (showMini) {
            VoiceRoomKeepAliveService.showMini = true;
        }
        Intent intent = new Intent(app, VoiceRoomKeepAliveService.class);
        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_TITLE, roomInfo.roomName);
        intent.putExtra(EXTRA_ALLOW_MIC, roomInfo.isListener);
        intent.putExtra(EXTRA_AUTO_JOIN, roomInfo.autoJoin);
        intent.putExtra(EXTRA_PRIVATE, roomInfo.isPrivate);
        intent.putExtra(EXTRA_AVATAR, roomInfo.description);
        // The parameter is sent, not the static field, so a false here cannot turn off an earlier
        // true in onStartCommand.
        intent.putExtra(EXTRA_SHOW_MINI, showMini);
        // A service started this way must call startForeground soon, which onStartCommand does; if
        // the start is refused, the failure is only logged and running stays true.
        try {
            app.startForegroundService(intent);
        } catch (Throwable t) {
            Log.e("VoiceRoomKeepAlive", "启动语音房保活服务失败", t);
        }
    }

    /**
     * 停止语音房保活/浮动入口。
     *
     * @param context 调用上下文。
     */
    public static void stopKeepAlive(Context context) {
        running = false;
        showMini = false;
        // Posts the same runnable as hideMiniWindow while an instance is known; onDestroy also
        // calls removeFloatView, so the overlay is dropped on both paths.
        final VoiceRoomKeepAliveService svc = instance;
        if (svc != null) {
            svc.mainHandler.post(new MiniWindowRunnable(svc, 0));
        }
        try {
            context.getApplicationContext().stopService(
                    new Intent(context.getApplicationContext(), VoiceRoomKeepAliveService.class));
        } catch (Throwable t) {
            Log.w("VoiceRoomKeepAlive", "停止语音房保活服务失败", t);
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // May be null, which is why onStartCommand and removeFloatView check it before touching
        // the overlay.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            stopKeepAlive(this);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }

        // Each field falls back to the previous roomInfo when its extra is missing: an empty title
        // keeps the old name, a missing boolean keeps the old flag, and only a null avatar keeps
        // the old one. For example, an old name "A" with title "" and avatar "" keeps "A" but sets
        // the avatar to "". A null intent skips this and reuses the static roomInfo unchanged.
        if (intent != null && ACTION_START.equals(intent.getAction())) {
            RoomInfo old = roomInfo;
            String title = intent.getStringExtra(EXTRA_TITLE);
            String avatar = intent.getStringExtra(EXTRA_AVATAR);
            roomInfo = new RoomInfo(
                    TextUtils.isEmpty(title) ? old.roomName : title,
                    intent.getBooleanExtra(EXTRA_ALLOW_MIC, old.isListener),
                    intent.getBooleanExtra(EXTRA_AUTO_JOIN, old.autoJoin),
                    intent.getBooleanExtra(EXTRA_PRIVATE, old.isPrivate),
                    avatar != null ? avatar : old.description
            );
            running = true;
            if (intent.getBooleanExtra(EXTRA_SHOW_MINI, false)) {
                showMini = true;
            }
        }

        // Promotion runs on every start, including null intents. If it fails, this start stops
        // itself and returns START_NOT_STICKY, so the system does not bring it back.
        try {
            startForegroundNotification();
        } catch (Throwable t) {
            Log.e("VoiceRoomKeepAlive", "语音房保活服务 startForeground 失败", t);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }

        // The overlay needs the draw-over-apps permission and a window manager; when either is
        // missing, any existing view is removed instead of being left stale. Argument 1 is posted
        // here, while the hide paths post 0.
        if (showMini) {
            if (Settings.canDrawOverlays(getApplicationContext()) && windowManager != null) {
                mainHandler.post(new MiniWindowRunnable(this, 1));
            } else {
                removeFloatView();
            }
        } else {
            removeFloatView();
        }

        // For example, a null-intent start after stopKeepAlive has cleared running returns
        // START_NOT_STICKY.
        return running ? START_STICKY : START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        removeFloatView();
        try {
            stopForeground(STOP_FOREGROUND_REMOVE);
        } catch (Throwable ignored) {
        }
        // Clearing only when it still points at this object keeps a newer instance's onCreate from
        // being undone by an older onDestroy.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Builds a horizontal pill holding an avatar with a ring, a title and a subtitle, and, while
     * playing, a four-bar wave. It returns the view without adding it to the window.
     */
    public final LinearLayout createFloatView(RoomInfo info) {
        final String roomTitle = info.roomName;
        final boolean autoJoin = info.autoJoin;
        final String avatar = info.description;
        final boolean isLive = info.isPrivate;
        final boolean isListener = info.isListener;

        // Example: autoJoin false, isListener true and isPrivate true give playing true; with
        // isPrivate false it is false, so the ring is hidden and no wave is added.
        final boolean playing = autoJoin || (isListener && isLive);
        final int horizontalPaddingDp = 12;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        // No vertical padding, so the 48dp avatar box sets the pill's height; the horizontal
        // padding is 10dp on the left and 12dp on the right.
        root.setPadding(dpToPx(10), 0, dpToPx(horizontalPaddingDp), 0);
        root.setClickable(true);
        root.setFocusable(false);

        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xEF141428);
        bg.setCornerRadius(dpToPx(16));
        bg.setStroke(dpToPx(1), 0xFF30344A);
        root.setBackground(bg);
        root.setElevation(dpToPx(12));

        // 头像框：外圈圆环 + 圆形头像。
        FrameLayout avatarBox = new FrameLayout(this);
        LinearLayout.LayoutParams avatarParams =
                new LinearLayout.LayoutParams(dpToPx(FULL_HEIGHT_DP), dpToPx(FULL_HEIGHT_DP));
        root.addView(avatarBox, avatarParams);

        // 外圈圆环
        View ring = new View(this);
        GradientDrawable ringBg = new GradientDrawable();
        ringBg.setShape(GradientDrawable.OVAL);
        ringBg.setColor(Color.TRANSPARENT);
        ringBg.setStroke(dpToPx(2), 0xFFE91E8C);
        ring.setBackground(ringBg);
        avatarBox.addView(ring, new FrameLayout.LayoutParams(
                dpToPx(FULL_HEIGHT_DP), dpToPx(FULL_HEIGHT_DP), Gravity.CENTER));

        // Scale runs from 0.86 to 1.14 while alpha runs from 1 to 0.35; REVERSE with infinite
        // repeats makes each 850 ms leg swing back, and cancelOnDetach ends the loop.
        if (playing) {
            // 播放中：圆环缩放与透明度呼吸动画；否则隐藏圆环
            final View dot = ring;

            ValueAnimator sxAnim = ObjectAnimator.ofFloat(dot, "scaleX", 0.86f, 1.14f);
            ValueAnimator syAnim = ObjectAnimator.ofFloat(dot, "scaleY", 0.86f, 1.14f);
            ValueAnimator alAnim = ObjectAnimator.ofFloat(dot, "alpha", 1.0f, 0.35f);
            int count = ValueAnimator.INFINITE;
            sxAnim.setRepeatCount(count);
            sxAnim.setRepeatMode(ValueAnimator.REVERSE);
            syAnim.setRepeatCount(count);
            syAnim.setRepeatMode(ValueAnimator.REVERSE);
            alAnim.setRepeatCount(count);
            alAnim.setRepeatMode(ValueAnimator.REVERSE);

            AnimatorSet dotAnim = new AnimatorSet();
            dotAnim.playTogether(sxAnim, syAnim, alAnim);
            dotAnim.setDuration(850);
            dotAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            dotAnim.start();
            cancelOnDetach(dot, dotAnim);
        } else {
            // The ring stays in the layout at alpha 0, so the avatar keeps the same position
            // whether or not the room is playing.
            ring.setAlpha(0.0f);
        }

        ImageView avatarView = new ImageView(this);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarBox.addView(avatarView, new FrameLayout.LayoutParams(
                dpToPx(40), dpToPx(40), Gravity.CENTER));
        avatarView.setClipToOutline(true);
        avatarView.setOutlineProvider(new RoundOutlineProvider(2));

        // 用 Glide 加载主播头像，失败时使用系统图库图标占位
        try {
            // An empty avatar string is passed as a null model rather than an empty URL; if the
            // Glide call throws, the same gallery icon is set directly.
            Glide.with(getApplicationContext())
                    .load(TextUtils.isEmpty(avatar) ? null : avatar)
                    .transform(new CircleCrop())
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(avatarView);
        } catch (Throwable ignored) {
            avatarView.setImageResource(android.R.drawable.ic_menu_gallery);
        }

        // 文字列
        LinearLayout text = new LinearLayout(this);
        text.setOrientation(LinearLayout.VERTICAL);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Zero width with weight 1 gives the text column whatever width is left, so a long title
        // is cut with an ellipsis instead of pushing the wave out.
        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textParams.leftMargin = dpToPx(10);
        root.addView(text, textParams);

        TextView titleText = new TextView(this);
        titleText.setText(roomTitle);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(13);
        titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        text.addView(titleText);

        TextView subText = new TextView(this);
        // Listener-and-live wins over autoJoin: with all three flags true, the live-listening text
        // is shown.
        subText.setText(isListener && isLive ?
                "正在收听直播" : (autoJoin ? "连麦保持中" : "语音房保活中"));
        subText.setTextColor(0xFF94A3B8);
        subText.setTextSize(11);
        subText.setSingleLine(true);
        text.addView(subText);

        // 播放中显示 4 根音频波纹
        if (playing) {
            FrameLayout wave = new FrameLayout(this);
            LinearLayout.LayoutParams waveParams = new LinearLayout.LayoutParams(dpToPx(24), dpToPx(24));
            waveParams.leftMargin = dpToPx(4);
            // The params are set on the wave itself because the later root.addView(wave) passes
            // none.
            wave.setLayoutParams(waveParams);

            int waveWidth = dpToPx(24);
            int waveHeight = dpToPx(24);
            int barWidth = dpToPx(3);
            int gap = dpToPx(3);
            // At density 2: bars are 6 px, gaps are 6 px, the total is 4*6 + 3*6 = 42 px, and
            // startX = (48 - 42) / 2 = 3. The bars therefore sit at x = 3, 15, 27 and 39.
            int totalWidth = barWidth * 4 + gap * 3;
            int startX = (waveWidth - totalWidth) / 2;

            float[] scales = new float[]{0.40f, 0.80f, 0.55f, 0.70f};
            long duration = 1000;
            long stagger = 140;
            long waveStagger = 100;

            for (int i = 0; i < 4; i++) {
                final int idx = i;
                // At density 2 the base heights are 19, 38, 26 and 33 px, each at least the 8 px
                // minimum; maxHeight is 28 px.
                final int baseHeight = Math.max(dpToPx(4), (int) (waveHeight * scales[idx]));
                final int minHeight = dpToPx(4);
                final int maxHeight = (int) (waveHeight * 0.6f);

                final View bar = new View(this);
                GradientDrawable barBg = new GradientDrawable();
                barBg.setColor(0xFFE91E8C);
                barBg.setCornerRadius(barWidth / 2f);
                bar.setBackground(barBg);

                FrameLayout.LayoutParams bp = new FrameLayout.LayoutParams(barWidth, baseHeight);
                bp.leftMargin = startX + idx * (barWidth + gap);
                // The top margin is full height minus base height, so every bar rests on the
                // bottom edge.
                bp.topMargin = waveHeight - baseHeight;
                wave.addView(bar, bp);

                // Keyframes go base, full, minimum, 60 %, base; bar 0 at density 2 moves 19, 48,
                // 8, 28, 19 px.
                ValueAnimator anim = ValueAnimator.ofInt(
                        baseHeight, waveHeight, minHeight, maxHeight, baseHeight);
                // Durations of 1000, 1100, 1200 and 1300 ms with start delays of 0, 140, 280 and
                // 420 ms keep the four bars out of phase.
                anim.setDuration(duration + idx * waveStagger);
                anim.setRepeatCount(ValueAnimator.INFINITE);
                anim.setStartDelay(stagger * idx);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.addUpdateListener(new HeightAnimatorListener(bar, waveHeight, 2));
                anim.start();
                cancelOnDetach(bar, anim);
            }

            root.addView(wave);
        }

        // 触摸拖动 + 点击回房
        final float[] downRaw = new float[2];
        final int[] startParams = new int[2];
        final boolean[] dragging = new boolean[]{false};
        root.setOnTouchListener(new DragTouchListener(this, downRaw, startParams, dragging));

        return root;
    }

    public final int dpToPx(float dp) {
        // Example: 12dp at density 2.75 gives round(33.0) = 33 px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final void removeFloatView() {
        // A failing removeView is ignored, and both fields are cleared anyway, so the next show
        // starts from scratch.
        if (floatView != null && windowManager != null) {
            try {
                windowManager.removeView(floatView);
            } catch (Throwable ignored) {
            }
        }
        floatView = null;
        layoutParams = null;
    }

    public final void startForegroundNotification() {
        // Called on every start; creating a channel whose id already exists does not reset the
        // importance the user has chosen.
        String channelId = "voice_room_keep_alive";
        NotificationChannel channel = new NotificationChannel(
                channelId, "语音房后台保活", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("语音房最小化和后台连麦保活");
        channel.setShowBadge(false);
        channel.setSound(null, null);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(channel);
        }

        Intent launchIntent = new Intent(this, VoiceRoomFlutterActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, and FLAG_IMMUTABLE is
        // required for PendingIntents from Android 12 on.
        PendingIntent contentIntent = PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        RoomInfo info = roomInfo;
        // Uses the same listener-and-live over autoJoin order as the overlay subtitle, with its
        // own wording for background listening.
        String subText = info.isListener && info.isPrivate ? "正在后台收听语音房" :
                (info.autoJoin ? "连麦保持中" : "语音房保活中");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle(info.roomName);
        builder.setContentText(subText);
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setContentIntent(contentIntent);
        builder.setOngoing(true);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setPriority(Notification.PRIORITY_LOW);
        Notification notification = builder.build();

        // From Android 14, the microphone type is used only when autoJoin is set and RECORD_AUDIO
        // is granted, because starting with that type without the permission throws a
        // SecurityException; otherwise media playback is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            int serviceTypes = ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK;
            if (roomInfo.autoJoin && checkSelfPermission(android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                serviceTypes = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
            }
            InsetsAndServiceHelper.startKeepAliveForeground(
                    this, notification, serviceTypes);
        } else {
            // A fixed id means repeated calls replace the one notification instead of adding new
            // ones.
            startForeground(9027, notification);
        }
    }

    /** The float view is used once: its endless animation stops when the view leaves the window. */
    private static void cancelOnDetach(View view, final Animator animator) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The animators repeat without end, so cancelling them on detach is the only thing
                // that stops them.
                animator.cancel();
            }
        });
    }
}
