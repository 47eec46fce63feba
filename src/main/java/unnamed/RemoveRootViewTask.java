/*
 * Removes the root view registered under this task's tag. While holding the registry's lock on the
 * UI thread, it unregisters the view, drops the tag from the root set and resets the view's id to
 * -1.
 */
package unnamed;

import android.view.View;

import com.facebook.react.bridge.SoftAssertions;
import com.facebook.react.bridge.UiThreadUtil;

public final class RemoveRootViewTask extends ViewTagTask {
    public final RootViewManagerHolder owner;
    public RemoveRootViewTask(RootViewManagerHolder owner, int i) {
        super(i);
        this.owner = owner;
    }
    @Override
    public final void execute() {
        RootViewRegistry rootViewRegistry = this.owner.registry;
        int i = this.tag;
        synchronized (rootViewRegistry) {
            UiThreadUtil.assertOnUiThread();
            if (!rootViewRegistry.rootTags.get(i)) {
                // This is a soft assertion. An unregistered tag still runs through the removal
                // steps below.
                SoftAssertions.assertUnreachable("View with tag " + i + " is not registered as a root view");
            }
            View view = (View) rootViewRegistry.views.get(i);
            rootViewRegistry.unregister(view);
            rootViewRegistry.rootTags.delete(i);
            // The lookup returns null when no view has this tag, so the id reset is skipped.
            if (view != null) {
                view.setId(-1);
            }
        }
    }
}
