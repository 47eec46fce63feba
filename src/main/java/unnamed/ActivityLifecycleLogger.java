package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Hands every newly created activity to {@link LifecycleInjector}.
 */
public final class ActivityLifecycleLogger extends ActivityCallbacksAdapter {

    /**
     * Only creation is handled; the other callbacks keep the adapter's behaviour.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleInjector.inject(activity);
    }
}
