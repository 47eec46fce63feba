/*
 * Kind 14 saves a cropped bitmap to the CropImage activity's save URI, returns the outcome as the
 * activity result, then recycles the bitmap and finishes the activity; other kinds do nothing. The
 * target must be the CropImage and the value the Bitmap.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.selsatec.android.widget.cropimage.CropImage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Runnable that performs one of several small deferred actions, selected by {@link #kind}: the
 * app's kinds (its library kinds are in DispatchRunnable8LibraryKinds).
 */
public final class DispatchRunnable8 implements Runnable {
    /**
     * For kind 14, the bitmap to save; recycled at the end of run unless opening the output fails.
     */
    public Object value;
    public final Object target;
    public final int kind;

    /**
     * The boolean only tells this overload apart from the library kinds' (code, arg2, arg3) one.
     */
    public DispatchRunnable8(Object arg2, int code, Object arg3, boolean notUsed) {
        this.kind = code;
        this.target = arg2;
        this.value = arg3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 14:
                OutputStream outputStream = null;
                CropImage cropImage = (CropImage) this.target;
                Bitmap bitmap = (Bitmap) this.value;
                Uri uri = cropImage.saveUri;
                // Without a save URI nothing is written and no result is set, yet the bitmap is
                // still recycled and the activity finished.
                if (uri != null) {
                    try {
                        outputStream = cropImage.contentResolver.openOutputStream(uri);
                        if (outputStream != null) {
                            bitmap.compress(cropImage.outputFormat, 90, outputStream);
                        }
                    } catch (IOException e6) {
                        // An IOException sets result 0 (cancelled) and finishes at once, returning
                        // before the bitmap is recycled.
                        Log.e("CropImage", "Cannot open file: " + cropImage.saveUri, e6);
                        cropImage.setResult(0);
                        cropImage.finish();
                        return;
                    } finally {
                        if (outputStream != null) {
                            try {
                                // Close failures are ignored so they cannot replace an earlier
                                // exception or block the result below.
                                outputStream.close();
                            } catch (Throwable unused2) {
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The result intent's action is the save URI's text, with the image path and
                    // display rotation in degrees: rotation 1 gives 90, 2 gives 180, 3 gives 270,
                    // anything else 0; -1 is RESULT_OK.
                    Intent intent = new Intent(cropImage.saveUri.toString());
                    intent.putExtras(bundle);
                    intent.putExtra("image-path", cropImage.imagePath);
                    int rotation = cropImage.getWindowManager().getDefaultDisplay().getRotation();
                    intent.putExtra("orientation_in_degrees", rotation != 0 ? rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 270 : 180 : 90 : 0);
                    cropImage.setResult(-1, intent);
                } else {
                    Log.e("CropImage", "not defined image url");
                }
                bitmap.recycle();
                cropImage.finish();
                return;
        }
    }
}
