package unnamed;

import com.selsatec.chat.logic.meeting.LiveStreamActivity;

/**
 * Main-thread steps of the live stream screen: 1 starts the camera preview once the permissions
 * are granted and the surface exists, 2 closes the screen after the stream ended, 3 (8 s after a
 * start) gives up when the stream did not connect.
 */
public final class LiveStreamTask implements Runnable {
    public final LiveStreamActivity activity;
    public final int kind;

    public LiveStreamTask(LiveStreamActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        LiveStreamActivity a = this.activity;
        if (a.isFinishing() || a.isDestroyed()) {
            return;
        }
        switch (kind) {
            case 1:
                if (a.permissionsGranted && a.running && a.rtmpPublisher != null && !a.rtmpPublisher.enabled) {
                    a.rtmpPublisher.startPreview();
                    a.startStopButton.setEnabled(true);
                    a.statusText.setText("准备就绪");
                }
                return;
            case 2:
                a.finish();
                return;
            default:
                if (!a.streaming) {
                    a.startStopButton.setEnabled(true);
                    a.statusText.setText("连接超时");
                    if (a.rtmpPublisher != null) {
                        a.rtmpPublisher.reportStatus("failed", "连接超时");
                    }
                }
                return;
        }
    }
}
