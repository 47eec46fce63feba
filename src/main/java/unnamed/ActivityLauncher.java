/*
 * Abstract contract for launching with an input object and ActivityOptionsCompat transition
 * options.
 */
package unnamed;

import androidx.core.app.ActivityOptionsCompat;

public abstract class ActivityLauncher {
    public abstract void launch(Object obj, ActivityOptionsCompat activityOptionsCompat);
}
