package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Records a profile voice clip (VoiceRecordPanel.recorder): the microphone into the file start was
 * given (AudioRecorder, AMR), with counter holding the time recorded so far.
 */
public final class VoiceClipRecorder {
    public final AudioRecorder audio;
    public final ElapsedCounter counter = new ElapsedCounter();
    /** the file being (or last) recorded; null before the first start */
    public String path;

    public VoiceClipRecorder(Context context) {
        this.audio = new AudioRecorder(context);
    }

    public void start(String path) throws IOException {
        this.path = path;
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        audio.startRecording(path);
    }

    public boolean isRecording() {
        return audio.recording;
    }

    /** Ends the recording and keeps the file. */
    public void stop() {
        if (!audio.recording) {
            return;
        }
        try {
            audio.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when nothing was recorded yet
            Log.w("VoiceClipRecorder", "stop() failed", e);
        }
    }
}
