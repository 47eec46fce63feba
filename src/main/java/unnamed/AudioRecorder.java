package unnamed;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * The hold-to-talk voice message recorder: records the microphone as AMR-NB into one file (its
 * folder made when missing).
 * recording is true from startRecording until stop (keep the file) or cancel (the caller deletes
 * it).
 */
public final class AudioRecorder {
    public final Context context;
    public MediaRecorder recorder;
    public boolean recording;
    public long startTime;

    public AudioRecorder(Context context) {
        this.context = context;
    }

    public void startRecording(String filePath) throws IOException {
        File dir = new File(filePath).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        MediaRecorder mr = Build.VERSION.SDK_INT >= 31 ? RecorderHelper.createMediaRecorder(context) : new MediaRecorder();
        mr.setAudioSource(MediaRecorder.AudioSource.MIC);
        mr.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mr.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mr.setOutputFile(filePath);
        try {
            mr.prepare();
            mr.start();
        } catch (IOException | RuntimeException e) {
            mr.release();
            throw e;
        }
        this.recorder = mr;
        this.startTime = SystemClock.elapsedRealtime();
        this.recording = true;
    }

    /** ms recorded so far (0 when not recording). */
    public long getDuration() {
        return recording ? SystemClock.elapsedRealtime() - startTime : 0L;
    }

    /** the largest amplitude since the last call (0 when not recording). */
    public double getLevel() {
        MediaRecorder mr = recorder;
        if (!recording || mr == null) {
            return 0.0d;
        }
        try {
            return mr.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0.0d;
        }
    }

    /** Ends the recording and keeps the file. */
    public void stop() {
        MediaRecorder mr = recorder;
        recording = false;
        recorder = null;
        if (mr != null) {
            try {
                mr.stop();
            } finally {
                mr.release();
            }
        }
    }

    /** Ends the recording; the caller deletes the file. */
    public void cancel() {
        stop();
    }
}
