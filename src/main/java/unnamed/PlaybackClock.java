package unnamed;

import androidx.media3.extractor.SeekMap;

/**
 * Adds position, status and a seek call returning a long to SeekMap.
 */
public interface PlaybackClock extends SeekMap {
    long getPosition();
    int getStatus();
    long seek(long seekTarget);
}
