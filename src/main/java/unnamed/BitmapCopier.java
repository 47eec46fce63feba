package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Video frames for the moments: a frame taken from a video is copied into a bitmap of its own
 * (copy), and the channels' "momentVideoInfo" call (handle) reads a local video's thumbnail,
 * duration and size off the main thread (TokenRefreshTask's video branch) and answers with them.
 */
public final class BitmapCopier {

    /** A mutable-free copy in the frame's own format (ARGB_8888 when it has none). */
    public static Bitmap copy(Bitmap frame) {
        Bitmap.Config config = frame.getConfig() != null ? frame.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap copy = frame.copy(config, false);
        return copy != null ? copy : frame;
    }

    /** "momentVideoInfo" {path}: answers {thumbPath, durationMs, width, height}, or null. */
    public static void handle(Activity activity, MethodCall call, MethodChannel.Result result) {
        String path = call.argument("path");
        if (path == null) {
            path = call.argument("filePath");
        }
        new Thread(new TokenRefreshTask(activity, path, result), "moment-video-info").start();
    }
}
