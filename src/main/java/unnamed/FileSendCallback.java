package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * After a message whose local copy the sender already shows (kind 0 an image file, 1 a short
 * video, 2 an image album) went to the IM link: the link's code goes on to the observer.
 */
public final class FileSendCallback implements Observer {
    public final Observer observer;
    public final int kind;

    public FileSendCallback(Observer observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void update(Observable o, Object code) {
        if (observer != null) {
            observer.update(o, code);
        }
    }
}
