/*
 * A seek map that reports itself seekable and answers every seek time with one point at byte
 * position 0, used as both seek points. It gives Long.MIN_VALUE + 1 as its duration.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.SeekMap.SeekPoints;
import androidx.media3.extractor.SeekPoint;

public final class UnseekableSeekMap implements SeekMap {

  @Override
  public boolean isSeekable() {
    return true;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    SeekPoint seekPoint = new SeekPoint(timeUs, 0L);
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public long getDurationUs() {
    return -9223372036854775807L;
  }

}
