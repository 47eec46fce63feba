package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The application's activity lifecycle callbacks. activityCount is the number of started and not yet
 * stopped activities, so a count above 0 means the app is in the foreground.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public int activityCount;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
