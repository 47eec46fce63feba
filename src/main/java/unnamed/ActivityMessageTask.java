package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * A UI-thread step for a meeting page: kind 0 shows message as a toast; kind 2, when the
 * conference is over, lets the page's screen turn off again.
 */
public final class ActivityMessageTask implements Runnable {
    public final Context context;
    public final String message;
    public final int kind;

    public ActivityMessageTask(Context context, String message, int kind) {
        this.context = context;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                return;
            default:
                if (context instanceof Activity && ((Activity) context).getWindow() != null) {
                    // 128 is FLAG_KEEP_SCREEN_ON.
                    ((Activity) context).getWindow().clearFlags(128);
                }
                return;
        }
    }
}
