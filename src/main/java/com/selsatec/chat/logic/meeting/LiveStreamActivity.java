/*
 * Hosts an RTMP live-stream screen. The static start method builds the launching Intent, and
 * onCreate reads its extras, wires the views and a surface callback, and creates an RtmpPublisher
 * that points back to this activity. Camera and microphone permissions gate the flow: once both
 * are granted, either at the check or through request code 101, a LiveStreamTask with argument 1
 * is posted to the main handler. Events go to Flutter through the static eventSink, which
 * sendEvent reaches on the main looper. stopStream and onDestroy cancel the timer and stop or
 * release the publisher.
 */
package com.selsatec.chat.logic.meeting;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pedro.library.rtmp.RtmpCamera2;
import com.pedro.library.view.OpenGlView;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Timer;

import life.dp.app.R;
import unnamed.DebugLogger;
import unnamed.DispatchRunnable4;
import unnamed.LiveStreamClickListener;
import unnamed.LiveStreamTask;
import unnamed.LogUtils;
import unnamed.MiscUtils2;
import unnamed.RtmpPublisher;
import unnamed.SurfaceCallback;

/**
 * 直播推流页面。
 */
public class LiveStreamActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance; onCreate copies its value into the publisher
     * once, so it must be set before the activity is created for the publisher to see it.
     */
    public static volatile EventChannel.EventSink eventSink;
    public String rtmpUrl;
    public boolean useFront;
    public boolean muted;

    public OpenGlView glView;
    public ImageButton backButton;
    public Button startStopButton;
    public ImageButton flipCameraButton;
    public ImageButton muteButton;
    public TextView statusText;
    public TextView durationText;
    public TextView liveBadge;
    public boolean streaming = false;
    public Timer timer;
    public int durationSeconds = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RtmpPublisher rtmpPublisher;

    public volatile boolean running = false;
    public volatile boolean permissionsGranted = false;

    public boolean pendingStart = false;

    /**
     * The extra keys written here are the ones onCreate reads back.
     */
    public static void start(Context context, String rtmpUrl, String title, boolean useFront, boolean muted) {
        Intent intent = MiscUtils2.createIntentWithExtra(context, LiveStreamActivity.class, "rtmp_url", rtmpUrl);
        intent.putExtra("title", title);
        intent.putExtra("use_front", useFront);
        intent.putExtra("muted", muted);
        // A context that is not an Activity has no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public final void sendEvent(String type, String message) {
        // With no sink attached the event is dropped, not queued for later.
        if (eventSink == null) return;
        // The message is optional, and a null message leaves only the type key in the map.
        HashMap map = LogUtils.mapOf("type", type);
        if (message != null) map.put("message", message);
        // The map is handed to a runnable on the main looper, so sendEvent can be called from any
        // thread.
        mainHandler.post(new DispatchRunnable4(map, 25));
    }

    public final void stopStream() {
        streaming = false;
        if (timer != null) { timer.cancel(); timer = null; }
        if (rtmpPublisher != null) {
            // The stop is guarded by isStreaming and wrapped in try/catch, so a failure while
            // stopping is only logged and the UI below is still reset.
            try {
                RtmpCamera2 client = rtmpPublisher.session;
                if (client != null && client.isStreaming()) {
                    client.stopStream();
                }
            } catch (Exception e) {
                DebugLogger.logError(e, new StringBuilder("stopStream: "), "RtmpPublisher");
            }
        }
        liveBadge.setVisibility(View.GONE);
        startStopButton.setText("开始直播");
        statusText.setText("直播已结束");
        // After an 800 ms delay a LiveStreamTask with argument 2 runs on the main thread.
        mainHandler.postDelayed(new LiveStreamTask(this, 2), 800);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_stream);

        rtmpUrl = getIntent().getStringExtra("rtmp_url");
        // The front camera and unmuted audio are the defaults when the caller leaves out these
        // extras.
        useFront = getIntent().getBooleanExtra("use_front", true);
        muted = getIntent().getBooleanExtra("muted", false);
        getIntent().getStringExtra("title");

        glView = findViewById(R.id.openGlView);
        backButton = findViewById(R.id.btnBack);
        flipCameraButton = findViewById(R.id.btnFlipCamera);
        muteButton = findViewById(R.id.btnMute);
        startStopButton = findViewById(R.id.btnStartStop);
        statusText = findViewById(R.id.tvStatus);
        durationText = findViewById(R.id.tvDuration);
        liveBadge = findViewById(R.id.tvLiveBadge);

        glView.getHolder().addCallback(new SurfaceCallback(this, 0));

        backButton.setOnClickListener(new LiveStreamClickListener(this, 0));
        flipCameraButton.setOnClickListener(new LiveStreamClickListener(this, 1));
        muteButton.setOnClickListener(new LiveStreamClickListener(this, 2));
        startStopButton.setOnClickListener(new LiveStreamClickListener(this, 3));

        // The publisher starts with enabled false and gets the sink and this activity before any
        // permission result can post work.
        RtmpPublisher pub = new RtmpPublisher();
        pub.enabled = false;
        rtmpPublisher = pub;
        rtmpPublisher.eventSink = eventSink;
        rtmpPublisher.activity = this;

        // 默认禁用按钮，等权限就绪后再启用
        startStopButton.setEnabled(false);

        // 请求权限
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        boolean allGranted = true;
        // One missing permission is enough to request both; the answer arrives in
        // onRequestPermissionsResult.
        for (String p : perms) {
            if (checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                allGranted = false; break;
            }
        }
        if (!allGranted) {
            requestPermissions(perms, 101);
        } else {
            permissionsGranted = true;
            // Posted rather than run directly, so the task runs after onCreate has returned.
            mainHandler.post(new LiveStreamTask(this, 1));
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                                 @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for the request code used in onCreate are handled here.
        if (requestCode == 101) {
            boolean all = true;
            for (int r : grantResults) {
                if (r != PackageManager.PERMISSION_GRANTED) { all = false; break; }
            }
            if (all) {
                permissionsGranted = true;
                mainHandler.post(new LiveStreamTask(this, 1));
            } else {
                // On denial the status text gives the reason and listeners get a failed event;
                // nothing here re-enables the start button.
                statusText.setText("需要摄像头和麦克风权限");
                sendEvent("failed", "权限未授予");
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cleanup runs before super.onDestroy, and the disconnected event is sent on every
        // destroy, whether or not a stream ever started.
        if (timer != null) { timer.cancel(); timer = null; }
        if (rtmpPublisher != null) { rtmpPublisher.release(); rtmpPublisher = null; }
        sendEvent("disconnected", null);
        super.onDestroy();
    }
}
