/*
 * Asks the platform whether offloaded playback works for the given format and attributes. If it
 * does not, UNSUPPORTED is returned; otherwise the attributes are marked format-supported and
 * carry the caller's speed-change flag.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;

public abstract class AudioUtils {
    public static OffloadAttributes queryOffloadSupport(AudioFormat audioFormat, AudioAttributes audioAttributes, boolean speedChangeSupported) {
        if (!AudioManager.isOffloadedPlaybackSupported(audioFormat, audioAttributes)) {
            return OffloadAttributes.UNSUPPORTED;
        }
        OffloadAttributesBuilder offloadAttributesBuilder = new OffloadAttributesBuilder();
        offloadAttributesBuilder.isFormatSupported = true;
        offloadAttributesBuilder.isSpeedChangeSupported = speedChangeSupported;
        return offloadAttributesBuilder.build();
    }
}
