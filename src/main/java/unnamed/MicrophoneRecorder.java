/*
 * Microphone recorder that gives the base recorder a new HandlerThread before the base create
 * step, and starts capture only if an AudioRecord exists.
 */
package unnamed;

import android.media.AudioRecord;
import android.os.HandlerThread;
import android.util.Log;

public final class MicrophoneRecorder extends BaseRecorder {
    public MicrophoneRecorder(MultiDispatchAdapter onMediaCodecEncoder) {
        super(onMediaCodecEncoder);
    }
    @Override
    public final synchronized void create() {
       // Replaced on every create call, before the base class's create runs.
       thread=new HandlerThread("nothing");
        super.create();
    }

    @Override
    public final synchronized void start() {
        // When the field is null, nothing starts and the recording flag is left unchanged.
        AudioRecord audioRecord = this.audioRecord;
        if (audioRecord != null) {
            audioRecord.startRecording();
            recording = true;
            Log.i("MicMM", "Microphone started");
        } else {
            Log.e("MicMM", "Error starting, microphone was stopped or not created, use createMicrophone() before start()");
        }
    }
}
