/*
 * Runs a foreground service for screen sharing and ties each start to a generation number held in
 * a shared session state. onCreate gives each instance a fresh instance number from the static
 * registry. onStartCommand always promotes to foreground first; it then either records itself as
 * owner of the requested generation, moving a STARTING session to ready, or stops through
 * finishStart. All instances and stopForGeneration share serviceState and generationRegistry, and
 * most writes to the registry happen under its lock. onDestroy gives up ownership and reports a
 * system stop only if this instance still owns an active generation.
 */
package com.selsatec.chat.logic.meeting;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.LinkedHashSet;

import unnamed.InsetsAndServiceHelper;
import unnamed.RetryGuard;
import unnamed.ServiceStateSnapshot;
import unnamed.StateFlags;

/**
 * 语音房屏幕共享前台服务：
 * - 先完成前台 promotion，再登记当前启动的代际。
 * - 代际不匹配或状态不再活跃时，promotion 后立即清理并停止。
 */
public final class VoiceRoomScreenShareForegroundService extends Service {
    /**
     * Only intents with this action and a non-negative generation extra can reach the path that
     * registers an owner.
     */
    private static final String ACTION_START_FGS =
            "com.selsatec.chat.logic.meeting.action.START_SCREEN_SHARE_FGS";
    private static final String EXTRA_GENERATION = "generation";

    private static final String NOTIFICATION_CHANNEL_ID = "voice_room_screen_share";
    private static final String TAG = "VoiceRoomScreenFgs";

    // ── 共享状态（跨实例） ────────────────────
    public static final ScreenShareForegroundServiceState serviceState;
    /**
     * Holds the current owner: ownerId is an instance number, slot a startId and version a session
     * generation; -1 in all three means no owner.
     */
    public static final RetryGuard generationRegistry;

    public long generation = -1L;

    static {
        ScreenShareForegroundServiceState session = new ScreenShareForegroundServiceState();
        session.listeners = new LinkedHashSet<>();
        session.status = ScreenShareForegroundServiceState.Status.STOPPED;
        serviceState = session;
        RetryGuard registry = new RetryGuard();
        registry.ownerId = -1L;
        registry.slot = -1;
        registry.version = -1L;
        generationRegistry = registry;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // The increment runs under the lock, so two instances created at the same time cannot get
        // the same number.
        synchronized (generationRegistry) {
            generationRegistry.lastTimestamp++;
            this.generation = generationRegistry.lastTimestamp;
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ScreenShareForegroundServiceState session = serviceState;
        ServiceStateSnapshot currentState = session.snapshot();

        // A null intent, such as a system restart, is refused at once, and nothing is registered.
        if (intent == null) {
            Log.w(TAG, "拒绝 null/system restart: sdk=" + Build.VERSION.SDK_INT
                    + ", startId=" + startId
                    + ", generation=" + currentState.generation
                    + ", state=" + currentState.status);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }

        boolean actionMatch = ACTION_START_FGS.equals(intent.getAction());
        boolean hasGeneration = intent.hasExtra(EXTRA_GENERATION);
        long intentGeneration = intent.getLongExtra(EXTRA_GENERATION, -1L);

        StateFlags promotionFlags;
        // The second StateFlags argument is true when the start must be turned away after
        // promotion; only a matching generation in STARTING or READY gives false.
        if (!actionMatch || !hasGeneration || intentGeneration < 0L) {
            promotionFlags = new StateFlags(startId, true);
        } else {
            boolean currentMatch = currentState.generation == intentGeneration;
            boolean currentActive = currentState.status == ScreenShareForegroundServiceState.Status.STARTING
                    || currentState.status == ScreenShareForegroundServiceState.Status.READY;
            boolean staleNoOp = currentMatch && currentActive;
            promotionFlags = new StateFlags(startId, !staleNoOp);
        }

        try {
            // Promotion comes before every exit below because a service started for the foreground
            // must call startForeground; finishStart checks this through selected.
            promoteToForeground();
            promotionFlags.selected = true;

            if (!promotionFlags.enabled) {
                // The session is read again because it may have moved on while promotion ran; a
                // changed generation or an inactive status stops this start.
                ServiceStateSnapshot afterPromotion = session.snapshot();
                if (afterPromotion.generation != intentGeneration
                        || (afterPromotion.status != ScreenShareForegroundServiceState.Status.STARTING
                        && afterPromotion.status != ScreenShareForegroundServiceState.Status.READY)) {
                    finishStart(promotionFlags, intentGeneration);
                    return START_NOT_STICKY;
                }
                synchronized (generationRegistry) {
                    generationRegistry.ownerId = generation;
                    generationRegistry.slot = startId;
                    generationRegistry.version = intentGeneration;
                }
                // Only a STARTING session needs markReady; a READY one is already committed.
                if (afterPromotion.status == ScreenShareForegroundServiceState.Status.STARTING) {
                    // markReady can return false after the session has already become READY at
                    // this generation, so the service stops only when it is not READY.
                    if (!session.markReady(intentGeneration)) {
                        ServiceStateSnapshot afterReady = session.snapshot();
                        boolean readyCommitted = afterReady.generation == intentGeneration
                                && afterReady.status == ScreenShareForegroundServiceState.Status.READY;
                        if (!readyCommitted) {
                            finishStart(promotionFlags, intentGeneration);
                        }
                    }
                }
                return START_NOT_STICKY;
            }
            Log.w(TAG, "promotion 后拒绝 START: sdk=" + Build.VERSION.SDK_INT
                    + ", startId=" + startId
                    + ", action=" + intent.getAction()
                    + ", intentGeneration=" + intentGeneration
                    + ", currentGeneration=" + currentState.generation
                    + ", state=" + currentState.status);
            finishStart(promotionFlags, intentGeneration);
            return START_NOT_STICKY;
        } catch (Throwable t) {
            promotionFlags.selected = true;
            String code = "FGS_START_FAILED";
            String exClass = t.getClass().getName();
            // The exception is matched by class name, so no direct reference is made to a class
            // that exists only from Android 12.
            if ("android.app.ForegroundServiceStartNotAllowedException".equals(exClass)) {
                code = "FGS_START_NOT_ALLOWED";
            } else if (t instanceof SecurityException) {
                code = "FGS_SECURITY_ERROR";
            }
            String detail = t.getMessage() == null ? "startForeground 失败" : t.getMessage();
            // Example: "FGS_SECURITY_ERROR: SecurityException: startForeground 失败" when the
            // exception has no message.
            String message = code + ": " + t.getClass().getSimpleName() + ": " + detail;
            ServiceStateSnapshot failedState = session.snapshot();
            Log.e(TAG, "FGS promotion 失败: code=" + code
                    + ", sdk=" + Build.VERSION.SDK_INT
                    + ", startId=" + startId
                    + ", intentGeneration=" + intentGeneration
                    + ", currentGeneration=" + failedState.generation
                    + ", state=" + failedState.status, t);
            // intentGeneration may be -1 here, when the request had no valid generation.
            session.fail(intentGeneration, message);
            generationRegistry.resetIfMatch(startId, generation, intentGeneration);
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelfResult(startId);
            return START_NOT_STICKY;
        }
    }

    @Override
    public final void onDestroy() {
        ScreenShareForegroundServiceState session = serviceState;
        ServiceStateSnapshot state = session.snapshot();
        // -1 means there is no generation to report as failed.
        long readyOwnerGeneration = -1L;

        synchronized (generationRegistry) {
            if (generationRegistry.ownerId == generation) {
                readyOwnerGeneration = generationRegistry.version;
                generationRegistry.ownerId = -1L;
                generationRegistry.slot = -1;
                generationRegistry.version = -1L;
                // Ownership is given up in every case, but a failure is reported only if the
                // session is still at the owned generation and is STARTING or READY.
                if (state.generation != readyOwnerGeneration
                        || (state.status != ScreenShareForegroundServiceState.Status.STARTING
                        && state.status != ScreenShareForegroundServiceState.Status.READY)) {
                    readyOwnerGeneration = -1L;
                }
            } else {
                readyOwnerGeneration = -1L;
            }
        }

        if (readyOwnerGeneration != -1L) {
            session.fail(readyOwnerGeneration, "屏幕共享前台服务已被系统停止");
        }
        this.generation = -1L;
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    public final void promoteToForeground() {
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID, "语音房屏幕共享", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("屏幕共享进行中");
        channel.setShowBadge(false);
        channel.setSound(null, null);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(channel);
        }

        PendingIntent contentIntent = null;
        // When the package has no launch intent, the notification is built without a tap action.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launchIntent != null) {
            contentIntent = PendingIntent.getActivity(
                    this,
                    0,
                    launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        builder.setContentTitle("屏幕共享进行中");
        builder.setContentText("Acme.Talk 语音房正在共享屏幕");
        builder.setSmallIcon(getApplicationInfo().icon);
        builder.setOngoing(true);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setPriority(Notification.PRIORITY_LOW);
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        Notification notification = builder.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            InsetsAndServiceHelper.startScreenShareForeground(this, notification);
        } else {
            // The fixed id 9026 differs from the 9027 used by the keep-alive service, so both
            // notifications can show at once.
            startForeground(9026, notification);
        }
    }

    public final void finishStart(StateFlags flags, long intentGeneration) {
        if (!flags.selected) {
            throw new IllegalStateException("FGS promotion 尚未完成，禁止提前清理");
        }
        // priority holds the startId given to the StateFlags constructor, so the same id is passed
        // to resetIfMatch and stopSelfResult.
        generationRegistry.resetIfMatch(flags.priority, generation, intentGeneration);
        stopForeground(STOP_FOREGROUND_REMOVE);
        stopSelfResult(flags.priority);
    }

    /** 仅当登记的代际与给定代际一致时清理登记，然后停止服务。 */
    public static void stopForGeneration(Context context, long expectedGeneration) {
        synchronized (generationRegistry) {
            // Example: if expectedGeneration is 5 but the registry holds 6, ownership is kept and
            // the service is still stopped, so its onDestroy reports generation 6 as failed if
            // that generation is still active.
            if (generationRegistry.version == expectedGeneration) {
                generationRegistry.ownerId = -1L;
                generationRegistry.slot = -1;
                generationRegistry.version = -1L;
            }
        }
        context.stopService(
                new Intent(context, VoiceRoomScreenShareForegroundService.class));
    }
}
