// Stand-in for the Jitsi Meet SDK's decoder factory (org.jitsi.meet.sdk), which no registry serves:
// only its two codec filters, which the project's predicates call.
package org.jitsi.meet.sdk;

import android.media.MediaCodecInfo;

public class JitsiVideoDecoderFactory {
    private static final String GOOGLE_AV1_DECODER = "c2.google.av1";

    /** Hardware decoders: all but the Google AV1 one. */
    public static boolean isHardwareDecoderAllowed(MediaCodecInfo info) {
        return !info.getName().startsWith(GOOGLE_AV1_DECODER);
    }

    /** Platform software decoders: all. */
    public static boolean isSoftwareDecoderAllowed(MediaCodecInfo info) {
        return true;
    }
}
