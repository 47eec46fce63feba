/*
 * Applies fit-center scaling through BitmapTransforms.fitCenter. Every instance equals every other
 * and writes the same ID_BYTES into the disk cache key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.security.MessageDigest;

/**
 * Glide fit-center bitmap transformation.
 */
public final class FitCenterTransformation extends BitmapTransform {
  public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.FitCenter".getBytes(CacheKey.CHARSET);

  @Override
  public Bitmap transform(BitmapReusePool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return BitmapTransforms.fitCenter(pool, toTransform, outWidth, outHeight);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof FitCenterTransformation;
  }

  @Override
  public int hashCode() {
    // Fixed so that hashCode agrees with equals, which treats all instances alike.
    return 1572326941;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    messageDigest.update(ID_BYTES);
  }
}
