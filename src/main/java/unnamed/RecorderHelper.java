package unnamed;

import android.content.Context;
import android.media.MediaRecorder;

/**
 * API 31+ MediaRecorder construction (the context-free constructor is deprecated there).
 */
public final class RecorderHelper {

    private RecorderHelper() {
    }

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
