/*
 * Forwards a MediaPlayer's playback-completion event to a java.util.Observer kept in a shared
 * holder, reading it at completion time and calling update(null, null) if present.
 */
package unnamed;

import android.media.MediaPlayer;

import java.util.Observer;

public final class MediaCompletionNotifier implements MediaPlayer.OnCompletionListener {
    public final ObserverHolder holder;

    public MediaCompletionNotifier(ObserverHolder holder, ObserverConfig observerConfig) {
        this.holder = holder;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Observer observer = (Observer) holder.observer;
        if (observer != null) {
            observer.update(null, null);
        }
    }
}
