/*
 * Mutable holder for a media item's uri, MIME type, title and subtitle, with no logic.
 */
package unnamed;

import android.net.Uri;

public final class MediaMetadata {
  public Uri uri;
  public String mimeType;
  public String subtitle;
  public String title;
}
