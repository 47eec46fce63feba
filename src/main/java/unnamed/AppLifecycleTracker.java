/*
 * Watches activity pauses and resumes to schedule work on the main looper, but only while
 * settings.enabled is set. A pause marks wasPaused and queues checkTask, a DispatchRunnable9 in
 * mode 1, to run 60 seconds later. A resume after any pause queues a new mode-0 DispatchRunnable9
 * after 500 ms. The other lifecycle callbacks only check their parameters for null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final Handler handler;
    public final DispatchRunnable9 checkTask;
    public boolean wasPaused;
    public final TrackerSettings settings;

    public AppLifecycleTracker(TrackerSettings settings) {
        this.settings = settings;
        // Bound to the main looper, so both delayed tasks run on the UI thread whichever thread
        // built the tracker.
        this.handler = new Handler(Looper.getMainLooper());
        this.checkTask = new DispatchRunnable9(settings, 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
        // Both a pause seen earlier and the enabled flag are needed, so a first resume with no
        // pause before it posts nothing.
        if (this.wasPaused && this.settings.enabled) {
            DispatchRunnable9 handleAppReturn = new DispatchRunnable9(settings, 0);
            this.handler.postDelayed(handleAppReturn, 500L);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
        if (this.settings.enabled) {
            this.wasPaused = true;
            Handler handler = this.handler;
            Runnable task = this.checkTask;
            // The same checkTask instance is posted on every pause and no earlier post is removed
            // here, so two pauses within 60 seconds queue two runs.
            handler.postDelayed(task, 60000L);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
        MaterialUtils.checkNotNullParameter(outState, "outState");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        MaterialUtils.checkNotNullParameter(activity, "activity");
    }
}
