/*
 * Keeps a foreground service with an ongoing call notification running while any voice or video
 * call is counted. Call screens call start and stop with isVideo. These adjust per-type counts
 * under a lock on counters, record the caller's activity class as the notification's tap target,
 * and start or stop the service. onStartCommand turns the counts into a StateFlags, goes
 * foreground with a matching notification as startForegroundService requires, and then stops
 * itself if the state says so. Bit 1 of the passed value picks the microphone type and bit 2 picks
 * video and the camera type.
 */
package com.selsatec.chat.logic.chat_friend.vv;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import unnamed.LocaleStrings;
import unnamed.ItemValue;
import unnamed.InsetsAndServiceHelper;
import unnamed.StateFlags;

public final class VoipCallForegroundService extends Service {

	/**
	 * Used both as the startForeground id and as the PendingIntent request code.
	 */
	private static final int NOTIFICATION_ID = 9031;
	public static final ItemValue counters = new ItemValue(10);
	/**
	 * Read in showForegroundNotification without holding the counters lock.
	 */
	public static volatile String currentActivityClass;

	/**
	 * The count is raised before the service start is requested, so onStartCommand sees a nonzero
	 * total. If the start throws, the failure is only logged and the count stays raised.
	 */
	public static void start(Activity activity, boolean isVideo) {
		if (activity == null) {
			return;
		}
		currentActivityClass = activity.getClass().getName();
		synchronized (counters) {
			if (isVideo) {
				counters.videoCount++;
			} else {
				counters.voiceCount++;
			}
		}
		Context appContext = activity.getApplicationContext();
		Intent intent = new Intent(appContext, VoipCallForegroundService.class);
		try {
			appContext.startForegroundService(intent);
		} catch (Throwable t) {
			Log.e("VoipCallForeground", "启动通话前台服务失败", t);
		}
	}

	public static boolean isActive() {
		synchronized (counters) {
			return (counters.voiceCount + counters.videoCount) > 0;
		}
	}

	/**
	 * Counts never drop below zero, so an extra stop changes nothing. For example, with voice 1
	 * and video 1, stop(video) leaves video 0 and hasCall true. state.selected then leads to
	 * stopService; otherwise state.enabled restarts the service so onStartCommand rebuilds the
	 * notification.
	 */
	public static void stop(Context ctx, boolean isVideo) {
		if (ctx == null) {
			return;
		}
		StateFlags state;
		synchronized (counters) {
			if (isVideo) {
				if (counters.videoCount > 0) {
					counters.videoCount--;
				}
			} else {
				if (counters.voiceCount > 0) {
					counters.voiceCount--;
				}
			}
			boolean hasCall = (counters.voiceCount + counters.videoCount) > 0;
			state = counters.updateState(hasCall, !hasCall);
		}
		Context appContext = ctx.getApplicationContext();
		if (state.selected) {
			try {
				appContext.stopService(new Intent(appContext, VoipCallForegroundService.class));
			} catch (Throwable t) {
				Log.w("VoipCallForeground", "停止通话前台服务失败", t);
			}
		} else if (state.enabled) {
			Context appCtx = appContext.getApplicationContext();
			Intent intent = new Intent(appCtx, VoipCallForegroundService.class);
			try {
				appCtx.startForegroundService(intent);
			} catch (Throwable t) {
				Log.e("VoipCallForeground", "启动通话前台服务失败", t);
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		StateFlags state;
		synchronized (counters) {
			// With no call counted, the fixed StateFlags built here is used instead of
			// updateState.
			if ((counters.voiceCount + counters.videoCount) == 0) {
				state = new StateFlags(1, true, true);
			} else {
				state = counters.updateState(true, false);
			}
		}
		// startForeground has to follow startForegroundService. If it throws, the service stops
		// itself and is not restarted, since START_NOT_STICKY is returned.
		try {
			showForegroundNotification(state.priority);
		} catch (Throwable t) {
			Log.e("VoipCallForeground", "通话前台服务 startForeground 失败", t);
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		// Going foreground first and then stopping meets the foreground-start rule even when no
		// call remains.
		if (state.selected) {
			stopForeground(STOP_FOREGROUND_REMOVE);
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	public void showForegroundNotification(int flags) {
		final String channelId = "voip_call_foreground";
		// Low importance, with no sound and no badge. Creating a channel that already exists does
		// not make a duplicate.
		NotificationChannel channel = new NotificationChannel(channelId,
				LocaleStrings.translate(this, "voip_talking_label"), NotificationManager.IMPORTANCE_LOW);
		channel.setSound(null, null);
		channel.setShowBadge(false);
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager != null) {
			manager.createNotificationChannel(channel);
		}

		boolean includesVideo = (flags & 2) != 0;
		String titleText = LocaleStrings.translate(this, includesVideo ? "video_call_common_hint" : "voip_voice_talking_status");
		NotificationCompat.Builder b = new NotificationCompat.Builder(this, channelId);
		b.setContentTitle(titleText);
		b.setContentText(titleText);
		b.setSmallIcon(getApplicationInfo().icon);

		Intent it = null;
		// Read once into a local. A class that cannot be found falls back to the app's launch
		// intent, and then to an empty intent.
		String activityClass = currentActivityClass;
		if (activityClass != null) {
			try {
				it = new Intent(this, Class.forName(activityClass));
			} catch (ClassNotFoundException ignore) {
				it = null;
			}
		}
		if (it == null) {
			it = getPackageManager().getLaunchIntentForPackage(getPackageName());
		}
		if (it == null) {
			it = new Intent();
		}
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

		int piFlags = PendingIntent.FLAG_UPDATE_CURRENT;
		// FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
		piFlags |= PendingIntent.FLAG_IMMUTABLE;
		b.setContentIntent(PendingIntent.getActivity(this, NOTIFICATION_ID, it, piFlags));
		b.setOngoing(true);

		b.setCategory("call");
		// -1 is Notification.VISIBILITY_SECRET, which hides the notification on the lock screen.
		b.setVisibility(-1);

		Notification notification = b.build();
		// From API 30 the foreground type is declared. Microphone needs bit 1 and a RECORD_AUDIO
		// grant, and camera needs the video bit and a CAMERA grant; with neither, microphone is
		// used. For example, flags 3 with only audio granted gives MICROPHONE alone.
		if (Build.VERSION.SDK_INT >= 30) {
			int fgType = 0;
			if (((flags & 1) != 0)
					&& checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
				fgType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
			}
			if (includesVideo
					&& checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				fgType |= ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA;
			}
			if (fgType == 0) {
				fgType = ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE;
			}
			InsetsAndServiceHelper.startVoipForeground(this, notification, fgType);
		} else {
			startForeground(NOTIFICATION_ID, notification);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is used only in started form.
		return null;
	}
}
