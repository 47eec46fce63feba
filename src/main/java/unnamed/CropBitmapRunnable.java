package unnamed;

import android.graphics.Bitmap;

import com.selsatec.android.widget.cropimage.CropImage;

import java.util.concurrent.CountDownLatch;

/**
 * On the main thread: shows bitmap on the crop screen (when it replaces the one shown), centers
 * it while not zoomed, then releases the background job waiting on latch.
 */
public final class CropBitmapRunnable implements Runnable {
    public final CropImage cropImage;
    public final Bitmap bitmap;
    public final CountDownLatch latch;

    public CropBitmapRunnable(CropImage cropImage, Bitmap bitmap, CountDownLatch latch) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    @Override
    public void run() {
        if (bitmap != cropImage.bitmap && bitmap != null) {
            cropImage.imageView.setImageBitmapResetBase(bitmap, true);
            cropImage.bitmap.recycle();
            cropImage.bitmap = bitmap;
        }
        if (cropImage.imageView.getScale() == 1f) {
            cropImage.imageView.center(true, true);
        }
        latch.countDown();
    }
}
