package unnamed;

import android.media.MediaPlayer;

/**
 * A player's completion listener; kind 0 (CallbackDispatcher.createPlayer's one-shot sounds)
 * releases the finished player.
 */
public final class CompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final Object target;
    public final int kind;

    public CompletionListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        switch (kind) {
            case 0:
                ((MediaPlayer) target).release();
                break;
        }
    }
}
