/*
 * Static pass-throughs to the three-int ViewConfiguration fling-velocity queries, returning the
 * scaled minimum or maximum unchanged.
 */
package unnamed;

import android.view.ViewConfiguration;

public abstract class FlingVelocityHelper {
    public static int getScaledMinimumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }

    public static int getScaledMaximumFlingVelocity(ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }
}
