/*
 * Watches MediaRecorder info events during short video recording. When code 800 arrives, the
 * maximum duration has been reached, and it ends the recording in ShortVideoRecordActivity at
 * AppConstants.maxShortVideoDuration; every other info code is ignored.
 */
package unnamed;

import android.media.MediaRecorder;
import android.util.Log;

import com.selsatec.android.shortvideo.ShortVideoRecordActivity;

/**
 * 用户录制视频时达到最大录制时长的监听器。
 */
public final class RecordInfoListener implements MediaRecorder.OnInfoListener {
    public final ShortVideoRecordActivity activity;

    /**
     * 构造方法。
     *
     * @param shortVideoRecord 短视频录制页Activity实例
     */
    public RecordInfoListener(ShortVideoRecordActivity shortVideoRecord) {
        this.activity = shortVideoRecord;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        int recordFlag = ShortVideoRecordActivity.recordFlag;
        // 如果达到最大录制时长，MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED 为 800
        if (what == 800) {
            // The configured maximum, in milliseconds as the log shows, is passed as the recorded
            // length because recording stopped exactly at that limit.
            int maxDuration = AppConstants.maxShortVideoDuration;
            Log.v("ShortVideoRecordActivity",
                    "【视频录制】到达了最大录制时长（" + maxDuration + "ms）");
            // 停止录制并完成操作
            activity.finishRecording(maxDuration, true);
        }
    }
}
