/*
 * Bundles an activity and a KindedConsumer callback with a mutable WindowInfo dialog slot, keeping
 * only two of its three constructor arguments.
 */
package unnamed;

import android.app.Activity;

public final class ActivityHelper {
    public final Activity activity;
    public final KindedConsumer callback;
    public WindowInfo dialog;

    public ActivityHelper(Activity activity, FlagExecutor permissionRequested, KindedConsumer callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
