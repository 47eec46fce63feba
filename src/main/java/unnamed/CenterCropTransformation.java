/*
 * Scales a bitmap by one factor until it covers the requested size, centers it, and draws it into
 * a pooled bitmap of exactly that size, so the overflow on one axis is cropped away. Cache key,
 * equality and hash are fixed per class, so any two instances count as the same transformation.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.security.MessageDigest;

public final class CenterCropTransformation extends BitmapTransformBase {
   public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterCrop".getBytes(CacheKeyConstants.CHARSET);

   @Override
   public final void updateDiskCacheKey(MessageDigest messageDigest) {
      messageDigest.update(ID_BYTES);
   }

   @Override
   public final Bitmap transform(BitmapCache pool, Bitmap toTransform, int outWidth, int outHeight) {
      if (toTransform.getWidth() == outWidth && toTransform.getHeight() == outHeight) {
         return toTransform;
      }
      // Scale so the bitmap fills the target, then center the overflow.
      Matrix matrix = new Matrix();
      // Cross-multiplying compares the aspect ratios without division. For a 200x100 source and a
      // 100x100 target, 20000 > 10000, so the scale fits the height (1.0) and dx = (100 - 200) *
      // 0.5 = -50, which keeps the middle columns.
      int scaledWidth = toTransform.getWidth() * outHeight;
      int scaledHeight = toTransform.getHeight() * outWidth;
      float dx = 0.0F;
      float scale;
      float dy;
      if (scaledWidth > scaledHeight) {
         scale = (float) outHeight / toTransform.getHeight();
         dx = (outWidth - toTransform.getWidth() * scale) * 0.5F;
         dy = 0.0F;
      } else {
         scale = (float) outWidth / toTransform.getWidth();
         dy = (outHeight - toTransform.getHeight() * scale) * 0.5F;
      }
      matrix.setScale(scale, scale);
      // Adding 0.5 and truncating turns the float offsets into whole-pixel shifts.
      matrix.postTranslate((int) (dx + 0.5F), (int) (dy + 0.5F));
      // A source with no config falls back to ARGB_8888.
      Bitmap result = pool.obtain(outWidth, outHeight, toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);
      result.setHasAlpha(toTransform.hasAlpha());
      BitmapTransforms.drawWithMatrix(toTransform, result, matrix);
      return result;
   }

   @Override
   public final boolean equals(Object o) {
      return o instanceof CenterCropTransformation;
   }

   @Override
   public final int hashCode() {
      return -599754482;
   }
}
