package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pedro.common.ConnectChecker;
import com.pedro.encoder.input.video.CameraHelper;
import com.pedro.library.rtmp.RtmpCamera2;
import com.selsatec.chat.logic.meeting.LiveStreamActivity;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.Timer;

/**
 * The live stream screen's publisher: camera preview and RTMP push (session), the connection state
 * shown on the screen and reported to Flutter through eventSink as {type, message}.
 * enabled is set once the preview runs.
 */
public final class RtmpPublisher implements ConnectChecker {
    public boolean enabled;
    public boolean muted;
    public EventChannel.EventSink eventSink;
    public LiveStreamActivity activity;
    public RtmpCamera2 session;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Starts the camera preview on the activity's view, front or back as the activity asks. */
    public void startPreview() {
        if (session == null) {
            session = new RtmpCamera2(activity.glView, this);
        }
        if (session.prepareVideo() && session.prepareAudio()) {
            session.startPreview(activity.useFront ? CameraHelper.Facing.FRONT : CameraHelper.Facing.BACK);
            enabled = true;
        }
    }

    /** Reports a state change to Flutter on the main thread; a null sink drops it. */
    public void reportStatus(String type, String message) {
        final EventChannel.EventSink sink = eventSink;
        if (sink == null) {
            return;
        }
        final HashMap<String, Object> event = new HashMap<>();
        event.put("type", type);
        if (message != null) {
            event.put("message", message);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                sink.success(event);
            }
        });
    }

    public void release() {
        if (session != null) {
            if (session.isStreaming()) {
                session.stopStream();
            }
            session.stopPreview();
            session = null;
        }
        enabled = false;
    }

    @Override
    public void onConnectionStarted(String url) {
        reportStatus("connecting", url);
    }

    @Override
    public void onConnectionSuccess() {
        final LiveStreamActivity a = activity;
        a.streaming = true;
        a.durationSeconds = 0;
        a.liveBadge.setVisibility(View.VISIBLE);
        a.startStopButton.setEnabled(true);
        a.startStopButton.setText("结束直播");
        a.statusText.setText("直播中");
        if (a.timer != null) {
            a.timer.cancel();
        }
        a.timer = new Timer();
        a.timer.schedule(new BackgroundTimerTask(a, 0), 1000L, 1000L);
        reportStatus("connected", null);
    }

    @Override
    public void onConnectionFailed(String reason) {
        LiveStreamActivity a = activity;
        a.streaming = false;
        a.startStopButton.setEnabled(true);
        a.startStopButton.setText("开始直播");
        a.statusText.setText("连接失败");
        reportStatus("failed", reason);
    }

    @Override
    public void onDisconnect() {
        reportStatus("disconnected", null);
    }
}
