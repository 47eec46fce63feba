/*
 * Checks the avatar crop flow end to end under Robolectric: ImagePickerLauncher.startCrop asks for
 * the crop screen for a result, the test builds that screen from the recorded intent, presses save
 * once a selection exists, and reads the written file's bounds to check it is 640x640 although the
 * source is 800x600.
 */
package calls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;

import com.selsatec.android.widget.cropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import support.StandIns;
import unnamed.ImagePickerLauncher;

/** Image crop: the avatar's crop screen writes the chosen square as a 640x640 JPEG where it was asked to. */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    @Test
    public void cropWritesTheSquareToTheGivenPath() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = new File(caller.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 800x600 source, so the output size cannot come from the input's shape.
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File avatar = new File(caller.getCacheDir(), "avatar.jpg");
        ImagePickerLauncher.startCrop(caller, Uri.fromFile(photo), avatar.getPath());
        // Robolectric records the launch without running it; the test reads back the request code
        // the app used.
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(993, asked.requestCode);

        CropImage crop = Robolectric.buildActivity(CropImage.class, asked.intent).setup().get();
        // Save is pressed only after the screen has set up its selection highlight.
        StandIns.waitFor(() -> crop.selectedHighlight != null);
        // The content view's first child is the screen's root; index 1 under it is the bar holding
        // the save button at index 1.
        ViewGroup screen = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) screen.getChildAt(1)).getChildAt(1).performClick(); // the bar's save button
        // The screen finishes after saving, so the test waits for that before reading the result
        // and the file.
        StandIns.waitFor(crop::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue("no cropped file", avatar.length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Reads only the JPEG's dimensions without decoding its pixels.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(avatar.getPath(), size);
        assertEquals(640, size.outWidth);
        assertEquals(640, size.outHeight);
    }
}
