/*
 * Stores a layout rectangle, a state code and a Bundle, and when run passes them unchanged to the
 * host's listener through onActivityLayout, so the call can be queued on any Runnable executor.
 */
package unnamed;

import android.os.Bundle;

public final class ActivityLayoutTask implements Runnable
{
    public final ActivityHost host;
    public final int          left;
    public final int          top;
    public final int          right;
    public final int          bottom;
    public final int          state;
    public final Bundle       extras;
    
    public ActivityLayoutTask(ActivityHost host, int left, int top, int right, int bottom, int state, Bundle extras)
    {
        this.host = host;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.state = state;
        this.extras = extras;
    }
    
    @Override
    public final void run()
    {
        // host.listener is read at run time, not at construction.
        host.listener.onActivityLayout(left, top, right, bottom, state, extras);
    }
}
