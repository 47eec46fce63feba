package unnamed;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * A voice clip player (kind 4): plays one local file at a time with its MediaPlayer (player), and
 * tells observer (a java.util.Observer, when set) that a clip played to its end.
 */
public class ObserverHolder {
    public final int kind;
    public Object player;
    public Object observer;

    public ObserverHolder(int kind) {
        this.kind = kind;
    }

    /** Stops what plays now and plays the file at path from its start. */
    public void play(String path) throws IOException {
        if (player == null) {
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaCompletionNotifier(this, null));
            player = mediaPlayer;
        }
        MediaPlayer mediaPlayer = (MediaPlayer) player;
        mediaPlayer.reset();
        mediaPlayer.setDataSource(path);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }
}
