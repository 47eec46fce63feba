package unnamed;

import java.util.Observable;
import java.util.Observer;

/**
 * Catches the file name an image save reports (PreviewAndSendActivity.compressAndSaveImage /
 * sendOriginalImage tell their observer the saved file's name) into the caller's one-slot array.
 * kind only tells the callers apart (0 share, 1 batch send, 2 job).
 */
public final class FileNameCallback implements Observer {
    public final int kind;
    public final String[] target;

    public FileNameCallback(int kind, String[] target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void update(Observable observable, Object fileName) {
        target[0] = (String) fileName;
    }
}
