/*
 * Contract for decoding an encoded image into a cache entry, optionally with a target color space.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;

public interface ImageDecoder2 {
    CacheEntry2 decodeImage(EncodedImage image, Bitmap.Config config);

    CacheEntry2 decodeImageWithColorSpace(EncodedImage image, Bitmap.Config config, int i, ColorSpace colorSpace);
}
