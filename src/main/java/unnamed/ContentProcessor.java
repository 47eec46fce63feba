/*
 * Contract for bitmap post-processing steps that use a pool allocator.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ContentProcessor {
    CacheEntry2 process(Bitmap source, BitmapPoolAllocator allocator);

    UriFilter getPostprocessor();

    String getName();
}
