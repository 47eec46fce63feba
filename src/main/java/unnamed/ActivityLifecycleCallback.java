package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the floating call window over whichever activity is in front: it is shown on the resumed
 * activity and taken off the one that pauses.
 */
public final class ActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    public final FloatingCallWindow window;

    public ActivityLifecycleCallback(FloatingCallWindow window) {
        this.window = window;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        window.showWindow(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Object host = window.activityRef == null ? null : window.activityRef.get();
        if (host == activity) {
            window.removeWindow();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
