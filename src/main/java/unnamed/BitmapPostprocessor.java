/*
 * Copies a source bitmap into a new pooled bitmap of the same width and height, then lets
 * subclasses alter the copy. process allocates the target and passes it to copyInto. copyInto
 * copies pixels natively through a reflectively found copyBitmap when both configs match, and
 * otherwise draws the source through a Canvas. It then calls onPostprocessed on the target.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.imagepipeline.nativecode.Bitmaps;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class BitmapPostprocessor implements Postprocessor {
   public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
   public static Method copyBitmapMethod = null;

   @Override
   public CloseableReference process(Bitmap source, BitmapPoolAllocator bitmapPoolAllocator) {
      Bitmap.Config sourceConfig = source.getConfig();
      // A bitmap can report a null config. The target then uses ARGB_8888, the configs differ, and
      // copyInto takes the Canvas path.
      CloseableReference destBitmapRef = bitmapPoolAllocator.createBitmap(source.getWidth(), source.getHeight(), sourceConfig != null?sourceConfig:DEFAULT_CONFIG);

      CloseableReference result;
      try {
         this.copyInto((Bitmap)destBitmapRef.get(), source);
         // The caller gets the clone. The finally block closes the local reference in both
         // outcomes, so on success only the clone holds the bitmap, and on failure the allocation
         // is dropped before the exception propagates.
         result = destBitmapRef.clone();
      } finally {
         destBitmapRef.close();
      }

      return result;
   }

   public void onPostprocessed(Bitmap bitmap) {
   }

   public final void copyInto(Bitmap destBitmap, Bitmap sourceBitmap) {
      if(destBitmap.getConfig() == sourceBitmap.getConfig()) {
         try {
            if(false) {
               // keeps the ClassNotFoundException handler below
               throw (ClassNotFoundException) null;
            }
            // The Method is looked up on the first call with matching configs and cached in the
            // static field for later calls.
            if(copyBitmapMethod == null) {
               int nativeState = Bitmaps.a;
               copyBitmapMethod = Bitmaps.class.getDeclaredMethod("copyBitmap", new Class[]{Bitmap.class, Bitmap.class});
            }

            copyBitmapMethod.invoke((Object)null, new Object[]{destBitmap, sourceBitmap});
         } catch (ClassNotFoundException e) {
            throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
         } catch (IllegalAccessException e) {
            throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
         } catch (NoSuchMethodException e) {
            throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
         } catch (InvocationTargetException e) {
            throw new RuntimeException("Wrong Native code setup, reflection failed.", e);
         }
      } else {
         // Drawing at the origin with no Paint converts the source into the target's config. When
         // called from process, the sizes match.
         Canvas canvas = new Canvas(destBitmap);
         canvas.drawBitmap(sourceBitmap, 0.0F, 0.0F, null);
      }

      this.onPostprocessed(destBitmap);
   }

   @Override
   public final String getName() {
      return "Unknown postprocessor";
   }

   @Override
   public CacheKey getPostprocessor() {
      return null;
   }
}
