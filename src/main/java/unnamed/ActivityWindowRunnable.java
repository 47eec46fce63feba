/*
 * Applies or removes a window setting on a React Native activity, run through GuardedRunnable so
 * exceptions go to the supplied handler or context. The constructor that is used fixes the mode.
 * The JSExceptionHandler form gives mode 0, which switches insets tracking on the decor view on or
 * off. The ReactApplicationContext form gives mode 1, which passes the flag to WindowHelper for
 * the activity's window.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.facebook.react.bridge.GuardedRunnable;
import com.facebook.react.bridge.JSExceptionHandler;
import com.facebook.react.bridge.ReactApplicationContext;

public final class ActivityWindowRunnable extends GuardedRunnable {
    public final int type;
    public final Activity activity;
    public final boolean enabled;

    /**
     * Mode 0: insets tracking; z is true to start listening and false to stop.
     */
    public ActivityWindowRunnable(Activity activity, boolean z, JSExceptionHandler handler) {
        super(handler);
        this.type = 0;
        this.activity = activity;
        this.enabled = z;
    }

    /**
     * Mode 1: window update; z is passed unchanged to WindowHelper.update.
     */
    public ActivityWindowRunnable(Activity activity, boolean z, ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        this.type = 1;
        this.activity = activity;
        this.enabled = z;
    }

    @Override
    public final void runGuarded() {
        switch (this.type) {
            case 0: {
                View decorView = this.activity.getWindow().getDecorView();
                InsetsListener listener = WindowInsetsState.listener;
                if (this.enabled) {
                    // The observer is attached to the decor view before the shared
                    // WindowInsetsState listener is registered, so it is in place before the
                    // listener is added.
                    InsetsObserver.INSTANCE.attach(decorView);
                    InsetsObserver.listeners.add(listener);
                } else {
                    // Disabling only unregisters the listener; the observer stays attached to the
                    // decor view.
                    InsetsObserver.listeners.remove(listener);
                }
                // Requested in both branches, so the change to the listener set is followed by a
                // fresh insets pass on the decor view.
                ViewCleaner.requestApplyInsets(decorView);
                return;
            }
            default: {
                Window window = this.activity.getWindow();
                // Activity.getWindow can return null for an activity without a window; the update
                // is skipped in that case.
                if (window != null) {
                    WindowHelper.update(window, this.enabled);
                }
            }
        }
    }
}
