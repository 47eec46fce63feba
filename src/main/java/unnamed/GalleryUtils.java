package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

/**
 * Puts pictures into the phone's gallery.
 */
public final class GalleryUtils {

    /**
     * Saves bitmap as a new JPEG in the gallery; false when the gallery refused it.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
        return url != null;
    }
}
