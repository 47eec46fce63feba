package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap helpers of the picture and short video sending: decoding within a size, scaling, and
 * writing JPEG files.
 */
public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /** A drawable resource decoded, or null when it is not a bitmap. */
    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Decode options for the image file at path whose inSampleSize (a power of two) keeps the
     * decoded bitmap within maxWidth x maxHeight where a whole step allows.
     */
    public static BitmapFactory.Options createDecodeOptions(int maxWidth, int maxHeight, String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return options;
    }

    /** The factor that fits bitmap into maxWidth x maxHeight (1 or more when it already fits). */
    public static float computeScale(int maxWidth, int maxHeight, Bitmap bitmap) {
        return Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
    }

    /** bitmap scaled by factor; null when that fails. */
    public static Bitmap scaleBitmap(Bitmap bitmap, float factor) {
        try {
            int width = Math.max(1, Math.round(bitmap.getWidth() * factor));
            int height = Math.max(1, Math.round(bitmap.getHeight() * factor));
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot scale the bitmap", e);
            return null;
        }
    }

    /** bitmap written as a JPEG of quality (0-100) to file; false when that fails. */
    public static boolean saveBitmap(Bitmap bitmap, int quality, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (Exception e) {
            Log.w(TAG, "cannot write " + file, e);
            return false;
        }
    }

    public static boolean compressToFile(Bitmap bitmap, int quality, File file) {
        return saveBitmap(bitmap, quality, file);
    }
}
