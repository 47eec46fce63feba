package unnamed;

import android.widget.Toast;

/**
 * A meeting manager's step on the main thread. Kind 0 (EventBroadcastReceiver 5): the conference's
 * file recording has stopped, which the user is told.
 */
public final class ManagerRunnable implements Runnable {
    public final Object manager;
    public final int kind;

    public ManagerRunnable(Object manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            JitsiMeetManager jitsiMeetManager = (JitsiMeetManager) this.manager;
            Toast.makeText(jitsiMeetManager.appContext, "\u5f55\u5236\u5df2\u7ed3\u675f", Toast.LENGTH_SHORT).show();
        }
    }
}
