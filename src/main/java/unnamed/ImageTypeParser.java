/*
 * Contract for reading an image's format and its orientation from either a stream or a ByteBuffer;
 * orientation reads also receive a Glide ArrayPool for byte arrays.
 */
package unnamed;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
  ImageHeaderParser.ImageType getType(InputStream inputStream);

  ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer);

  int getOrientation(InputStream inputStream, ArrayPool byteArrayPool);

  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool);
}
