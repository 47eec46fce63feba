/*
 * Exposes a clip's flags, source type, clip data and ContentInfo.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ClipContentSource {
   int getFlags();

   ContentInfo getContentInfo();

   int getSourceType();

   ClipData getClipData();
}
