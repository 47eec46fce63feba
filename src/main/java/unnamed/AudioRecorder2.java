package unnamed;

/**
 * What the hold-to-talk overlay (VoiceRecorder) reads from the running recording on each tick:
 * whether it still records, its loudness (MediaRecorder amplitude, 0..32767) and its length in ms.
 */
public interface AudioRecorder2 {
    boolean isRecording();

    double getAmplitude();

    long getDuration();
}
