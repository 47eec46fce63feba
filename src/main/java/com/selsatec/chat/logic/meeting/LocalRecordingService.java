/*
 * Records the screen and the microphone to an MP4 file in the public Movies folder, running as a
 * foreground service with an ongoing notification. onStartCommand either handles the stop action
 * or, given the consent result from LocalRecordingPermissionActivity, posts the notification,
 * obtains a MediaProjection, prepares a MediaRecorder and mirrors the screen into the recorder's
 * surface through a VirtualDisplay. stopRecording releases these and, only after a clean stop,
 * registers the file with the media scanner and posts a saved notice. The static running flag is
 * true from onCreate to onDestroy.
 */
package com.selsatec.chat.logic.meeting;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.view.Display;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.MiscUtils2;
import unnamed.RecorderHelper;

/**
 * 本地录制前台服务。
 * 停止时释放所有资源。
 */
public class LocalRecordingService extends Service {

    public static volatile boolean running = false;
    public MediaRecorder mediaRecorder;
    public MediaProjection mediaProjection;
    public VirtualDisplay virtualDisplay;
    public File outputFile;
    public int screenWidth;
    public int screenHeight;
    public int screenDensityDpi;

    @Override
    public final void onCreate() {
        super.onCreate();
        running = true;
        // Real metrics include the system bars, so the recording size is the full physical screen
        // in pixels, in the orientation the screen had when the service was created.
        DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        Display display = dm.getDisplay(Display.DEFAULT_DISPLAY);
        android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
        display.getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensityDpi = metrics.densityDpi;
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can receive a null Intent; with no consent
        // token there is nothing to record, so the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        String action = intent.getAction();
        // This action comes from the notification button built below, whose PendingIntent targets
        // this service.
        if ("com.selsatec.chat.meeting.LOCAL_RECORDING_STOP".equals(action)) {
            stopRecording();
            stopSelf();
            return START_NOT_STICKY;
        }
        int resultCode = intent.getIntExtra("resultCode", 0);
        Intent projectionData = intent.getParcelableExtra("projectionData");
        // Zero is Activity.RESULT_CANCELED, so a zero code is treated like a missing token.
        if (resultCode == 0 || projectionData == null) {
            Log.e("LocalRecordingService", "Missing MediaProjection token, stopping service");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Create notification channel
        String channelId = "local_recording_channel";
        // IMPORTANCE_LOW and a null sound keep the channel silent; creating the same id again on a
        // later start does not add a second channel.
        NotificationChannel channel = new NotificationChannel(channelId,
                "录制会议", NotificationManager.IMPORTANCE_LOW);
        channel.setDescription("录制进行中");
        channel.setSound(null, null);
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (nm != null) nm.createNotificationChannel(channel);
        // Build notification
        Intent stopIntent = new Intent(this, LocalRecordingService.class);
        stopIntent.setAction("com.selsatec.chat.meeting.LOCAL_RECORDING_STOP");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across starts, and
        // FLAG_IMMUTABLE stops other apps from changing its Intent.
        PendingIntent stopPending = PendingIntent.getService(this, 0, stopIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle("录制中");
        builder.setContentText("会议录制正在进行，点击停止");
        builder.setSmallIcon(android.R.drawable.ic_media_play);
        builder.setOngoing(true);
        NotificationCompat.Action stopAction = new NotificationCompat.Action(
                android.R.drawable.ic_media_pause, "停止录制", stopPending);
        builder.addAction(stopAction);
        // The foreground notification is posted before getMediaProjection, because recent Android
        // versions require a running foreground service before a projection can be obtained.
        startForeground(9001, builder.build());
        // Obtain MediaProjection
        MediaProjectionManager mpm = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        mediaProjection = mpm.getMediaProjection(resultCode, projectionData);
        if (mediaProjection == null) {
            Log.e("LocalRecordingService", "Failed to obtain MediaProjection");
            stopSelf();
            return START_NOT_STICKY;
        }
        // Output file
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) dir.mkdirs();
        // The name is meeting_ followed by the yyyyMMdd_HHmmss timestamp and .mp4; the timestamp
        // only goes down to seconds, so two starts within one second write to the same file.
        String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        outputFile = new File(dir, MiscUtils2.concatStrings("meeting_", ts, ".mp4"));
        // MediaRecorder setup
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12 and later the recorder comes from RecorderHelper; older versions use
            // the no-argument constructor.
            mediaRecorder = RecorderHelper.createMediaRecorder(this);
        } else {
            mediaRecorder = new MediaRecorder();
        }
        try {
            // These calls follow the order MediaRecorder requires: sources, then output format,
            // then encoders and their settings, then output file and prepare; any other order
            // throws IllegalStateException. The bit rate 5 * 1024 * 1024 is 5,242,880 bits per
            // second.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(screenWidth, screenHeight);
            mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
            mediaRecorder.prepare();
        } catch (IOException e) {
            Log.e("LocalRecordingService", "MediaRecorder prepare failed: " + e.getMessage(), e);
            if (virtualDisplay != null) { virtualDisplay.release(); virtualDisplay = null; }
            stopSelf();
            return START_STICKY;
        }
        // Create VirtualDisplay bound to recorder surface
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "LocalRecording", screenWidth, screenHeight, screenDensityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mediaRecorder.getSurface(), null, null);
        // getSurface is only valid after prepare, so the VirtualDisplay above could only be
        // created there; start begins encoding the mirrored screen frames and microphone audio.
        mediaRecorder.start();
        Log.i("LocalRecordingService", "Recording started → " + outputFile.getAbsolutePath());
        return START_STICKY;
    }

    public final void stopRecording() {
        Log.i("LocalRecordingService", "Stopping recording");
        // Stays false when there is no recorder or when stop throws, and that blocks the save
        // below.
        boolean stopped = false;
        if (mediaRecorder != null) {
            try {
                // stop throws when no valid data was captured; the partial file is then deleted
                // and outputFile cleared.
                mediaRecorder.stop();
                stopped = true;
            } catch (Exception e) {
                Log.w("LocalRecordingService", "MediaRecorder stop error (may be OK if recording was very short): " + e.getMessage());
                // stop 失败时删除不完整的文件
                if (outputFile != null && outputFile.exists()) {
                    outputFile.delete();
                    outputFile = null;
                }
            } finally {
                // reset and release are wrapped one by one, so a failure in one still lets the
                // other run, and the field is always cleared.
                try {
                    mediaRecorder.reset();
                } catch (Exception ignored) {
                }
                try {
                    mediaRecorder.release();
                } catch (Exception ignored) {
                }
                mediaRecorder = null;
            }
        }
        // The display is released after the recorder, which no longer reads from its surface, and
        // before the projection it belongs to is stopped.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        // 仅在 MediaRecorder stop 成功后才存入相册
        if (stopped && outputFile != null && outputFile.exists() && outputFile.length() > 0) {
            // A file that exists but is zero bytes is also skipped; scanning adds the file to the
            // media store so gallery apps can list it.
            MediaScannerConnection.scanFile(this,
                    new String[]{outputFile.getAbsolutePath()},
                    new String[]{"video/mp4"}, null);
            // Notify user
            File file = outputFile;
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (nm != null) {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "local_recording_channel");
                builder.setContentTitle("录制已保存");
                builder.setContentText("已保存到相册：" + file.getName());
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
                builder.setAutoCancel(true); // FLAG_AUTO_CANCEL
                // Id 9002 differs from the foreground notification's 9001, so this notice is a
                // separate one from the ongoing recording notification.
                nm.notify(9002, builder.build());
            }
            // Integer division: a 3,000,000-byte file is logged as 2929 KB.
            Log.i("LocalRecordingService", "Recording saved: " + outputFile.getAbsolutePath()
                    + " (" + outputFile.length() / 1024 + " KB)");
        }
    }

    @Override
    public final void onDestroy() {
        running = false;
        // After a stop action, stopRecording has already run and set every field to null, so this
        // second call only logs and skips each branch.
        stopRecording();
        super.onDestroy();
    }
}
