/*
 * Contract for re-encoding an image, given as bytes or a file path, into an output stream at a
 * requested size, with aspect-ratio and orientation options. Only the file variant takes a
 * cropMode.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface ImageTranscoder {
  void transcodeBytes(Context context, byte[] imageBytes, ByteArrayOutputStream out, int srcWidth,
      int srcHeight, int dstWidth, int dstHeight, boolean keepAspectRatio, int orientation)
      throws IOException;

  void transcodeFile(Context context, String filePath, OutputStream out, int width, int height,
      int expectWidth, int expectHeight, boolean keepAspectRatio, int orientation, int cropMode)
      throws IOException;
}
