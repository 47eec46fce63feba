package unnamed;

/**
 * The send-voice recorder's software enhancer (EnhancedRecorderLoop uses it when the native WebRTC
 * processor is off or fails), working on one 8 kHz mono frame in place: a DC-blocking high-pass
 * filter (prevInput, prevOutput), a soft noise gate under the tracked noise floor, and a slow
 * automatic gain (gain) toward a fixed frame peak, clipped to the 16-bit range.
 */
public final class SoftwareVoiceEnhancer {
    public float prevInput;
    public float prevOutput;
    public float noiseFloor;
    public float gain = 1f;

    public final void process(short[] pcm) {
        float sum = 0f;
        for (int i = 0; i < pcm.length; i++) {
            float in = pcm[i];
            float out = in - prevInput + 0.995f * prevOutput;
            prevInput = in;
            prevOutput = out;
            pcm[i] = (short) Math.max(-32768f, Math.min(32767f, out));
            sum += Math.abs(out);
        }
        float level = pcm.length == 0 ? 0f : sum / pcm.length;
        // The floor follows quiet frames quickly and loud ones slowly, so speech does not raise it.
        noiseFloor += (level < noiseFloor ? 0.2f : 0.005f) * (level - noiseFloor);
        float gate = level <= noiseFloor * 1.5f ? 0.3f : 1f;
        int peak = 0;
        for (short s : pcm) {
            peak = Math.max(peak, Math.abs(s));
        }
        if (gate == 1f && peak > 0) {
            float wanted = Math.max(1f, Math.min(4f, 12000f / peak));
            gain += 0.1f * (wanted - gain);
        }
        for (int i = 0; i < pcm.length; i++) {
            float v = pcm[i] * gain * gate;
            pcm[i] = (short) Math.max(-32768f, Math.min(32767f, v));
        }
    }
}
