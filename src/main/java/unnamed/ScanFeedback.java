/*
 * Prepares the beep sound and vibrator used as scan feedback for a zxing CaptureActivity. The
 * constructor calls initialize, which builds a MediaPlayer from the raw beep resource when none
 * exists and fetches the vibrator service. close releases the player, and on any player error the
 * listener closes and re-initializes it so a fresh player replaces the failed one.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.king.zxing.CaptureActivity;
import com.king.zxing.util.LogUtils;

import java.io.Closeable;
import java.io.IOException;

import life.dp.app.R;

public final class ScanFeedback implements MediaPlayer.OnErrorListener, Closeable {

    public final CaptureActivity activity;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    public boolean playBeep;
    public boolean vibrate;

    public ScanFeedback(CaptureActivity activity) {
        this.activity = activity;
        this.mediaPlayer = null;
        initialize();
    }

    /**
     * Returns a prepared, non-looping player on the music stream, or null after releasing the
     * half-built player if any step fails. The descriptor is closed in finally either way; this is
     * allowed after setDataSource because the player no longer depends on it.
     */
    public final MediaPlayer createPlayer(CaptureActivity activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        AssetFileDescriptor file = null;
        try {
            file = activity.getResources().openRawResourceFd(R.raw.zxl_beep);
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();
            return mediaPlayer;
        } catch (Exception e) {
            Log.w(LogUtils.TAG, Log.getStackTraceString(e));
            mediaPlayer.release();
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    Log.w(LogUtils.TAG, Log.getStackTraceString(e));
                }
            }
        }
    }


    /**
     * Fills only what is missing, so calling it after close rebuilds just the player; a null from
     * createPlayer leaves the player null until the next call.
     */
    public final synchronized void initialize() {
        if (mediaPlayer == null) {
            this.mediaPlayer = createPlayer(activity);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    @Override
    public final synchronized void close() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Log.e(LogUtils.TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public final synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        close();
        initialize();
        return true;
    }

}
