/*
 * Tells whether a throwable is a MediaDrmResetException; null yields false.
 */
package unnamed;

import android.media.MediaDrmResetException;

public abstract class MediaDrmUtil {
  public static boolean isMediaDrmReset(Throwable throwable) {
    return throwable instanceof MediaDrmResetException;
  }
}
