/*
 * Builds WebRTC video encoders by codec. H.264 goes to a hardware factory bound to the given EGL
 * context, and every other codec goes to a software factory. Each inner factory is created lazily
 * under the object's lock. Any call to getSupportedCodecs creates both factories.
 */
package unnamed;

import java.util.LinkedHashSet;

import org.webrtc.EglBase;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoEncoderFactory;

/**
 * Encoder factory that encodes H.264 in hardware (on the given EGL context) and every other codec
 * in software. Both inner factories are made on first use.
 */
public class EglVideoEncoderFactory implements VideoEncoderFactory {
    private final EglBase.Context eglContext;
    private VideoEncoderFactory hardwareFactory;
    private VideoEncoderFactory softwareFactory;

    public EglVideoEncoderFactory(EglBase.Context eglContext) {
        this.eglContext = eglContext;
    }

    private synchronized VideoEncoderFactory hardware() {
        if (hardwareFactory == null) {
            // The two flags turn on the Intel VP8 encoder and H.264 High Profile, but only this
            // factory's H.264 entries are ever advertised or used.
            hardwareFactory = new HardwareVideoEncoderFactory(eglContext, true, true);
        }
        return hardwareFactory;
    }

    private synchronized VideoEncoderFactory software() {
        if (softwareFactory == null) {
            softwareFactory = new SoftwareVideoEncoderFactory();
        }
        return softwareFactory;
    }

    @Override
    public VideoEncoder createEncoder(VideoCodecInfo info) {
        // This case-insensitive test must match the filters in getSupportedCodecs, so each
        // advertised codec is built by the factory it came from.
        if ("H264".equalsIgnoreCase(info.name)) {
            return hardware().createEncoder(info);
        }
        return software().createEncoder(info);
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        // Insertion order puts the hardware H.264 entries first, and entries equal by
        // VideoCodecInfo.equals are kept once.
        LinkedHashSet<VideoCodecInfo> codecs = new LinkedHashSet<>();
        for (VideoCodecInfo info : hardware().getSupportedCodecs()) {
            if ("H264".equalsIgnoreCase(info.name)) {
                codecs.add(info);
            }
        }
        for (VideoCodecInfo info : software().getSupportedCodecs()) {
            if (!"H264".equalsIgnoreCase(info.name)) {
                codecs.add(info);
            }
        }
        return codecs.toArray(new VideoCodecInfo[0]);
    }
}
