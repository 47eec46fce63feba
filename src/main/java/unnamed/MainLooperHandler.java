package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main looper (or the given one); kind tells its users apart. Subclasses handle
 * their messages.
 */
public class MainLooperHandler extends Handler {
    public final int kind;

    public MainLooperHandler(int kind) {
        this(Looper.getMainLooper(), kind);
    }

    public MainLooperHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
