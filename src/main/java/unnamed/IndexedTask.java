package unnamed;

import android.util.Log;

import com.selsatec.android.shortvideo.ShortVideoPlayerActivity;

import java.io.File;

/**
 * A background job chosen by kind. Kind 6: the short video player's "save" — copies the video
 * file (arg) into the gallery and tells the user on the main thread.
 */
public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public IndexedTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6: {
                ShortVideoPlayerActivity activity = (ShortVideoPlayerActivity) target;
                boolean saved;
                try {
                    saved = activity.saveVideoToGallery((File) arg);
                } catch (Exception e) {
                    Log.w("ShortVideoPlayerActivity", "save video failed", e);
                    saved = false;
                }
                activity.runOnUiThread(new FlagActionRunnable(activity, saved, 8));
                return;
            }
            default:
                throw new IllegalStateException("IndexedTask kind " + kind);
        }
    }
}
