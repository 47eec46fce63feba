/*
 * Supplies and frees RGB_565 bitmaps for a ResourcePool. get(i) makes a 1-pixel-wide bitmap with
 * ceil(i/2) rows, so at two bytes per pixel it holds at least i bytes; for example, i=5 gives 3
 * rows and 6 bytes. release recycles the bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapPoolFactory implements ResourcePool {

    @Override
    public final Object get(int i) {
        Bitmap createBitmap = Bitmap.createBitmap(1, (int) Math.ceil(i / 2.0d), Bitmap.Config.RGB_565);
        MaterialUtils.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
        return createBitmap;
    }

    @Override
    public final void release(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        MaterialUtils.checkNotNullParameter(bitmap, "value");
        bitmap.recycle();
    }
}
