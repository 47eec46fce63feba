package unnamed;

import android.content.Context;
import android.content.Intent;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;

/**
 * Intents of the media viewers. An image viewer (an ImageViewActivity) gets the image as
 * __imageDataType__ (0 a local file path, 1 a content Uri, 2 a download address) and
 * __imageData__, then four strings whose meaning is the screen's (__extra0__ .. __extra3__: the
 * plain viewer takes the directory a downloaded copy is kept in as __extra0__; the send preview
 * its chat's id and type). The short video player gets __videoDataType__ (0 a local file, 2 a
 * download address), __videoData__ and __videoSaveDir__.
 */
public abstract class VideoIntentFactory {
    public static final String EXTRA_IMAGE_DATA_TYPE = "__imageDataType__";
    public static final String EXTRA_IMAGE_DATA = "__imageData__";
    public static final String EXTRA_0 = "__extra0__";
    public static final String EXTRA_1 = "__extra1__";
    public static final String EXTRA_2 = "__extra2__";
    public static final String EXTRA_3 = "__extra3__";

    public static Intent createImageIntent(Context context, int dataType, String data, Class<?> viewer, String extra0,
            String extra1, String extra2, String extra3) {
        Intent intent = new Intent(context, viewer);
        intent.putExtra(EXTRA_IMAGE_DATA_TYPE, dataType);
        intent.putExtra(EXTRA_IMAGE_DATA, data);
        intent.putExtra(EXTRA_0, extra0);
        intent.putExtra(EXTRA_1, extra1);
        intent.putExtra(EXTRA_2, extra2);
        intent.putExtra(EXTRA_3, extra3);
        return intent;
    }

    public static Intent buildViewIntent(Context context, int dataType, String data, Class<?> viewer, String extra0,
            String extra1, String extra2, String extra3) {
        return createImageIntent(context, dataType, data, viewer, extra0, extra1, extra2, extra3);
    }

    public static Intent createSendIntent(Context context, int dataType, String data, Class<?> viewer, String extra0,
            String extra1, String extra2, String extra3) {
        return createImageIntent(context, dataType, data, viewer, extra0, extra1, extra2, extra3);
    }

    public static Intent createVideoPlayIntent(Context context, String data, String saveDir, int dataType) {
        Intent intent = new Intent(context, ShortVideoPlayerActivity.class);
        intent.putExtra("__videoDataType__", dataType);
        intent.putExtra("__videoData__", data);
        intent.putExtra("__videoSaveDir__", saveDir);
        return intent;
    }

    public static Intent create(Context context, String data, String saveDir, int dataType) {
        return createVideoPlayIntent(context, data, saveDir, dataType);
    }

    public static Intent buildIntent(Context context, String data, String saveDir, int dataType) {
        return createVideoPlayIntent(context, data, saveDir, dataType);
    }
}
