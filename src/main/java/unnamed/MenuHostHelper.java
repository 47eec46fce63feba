/*
 * Keeps menu providers in a copy-on-write list, each mapped to a lifecycle container holding its
 * observer. A selected menu item is offered to the providers in list order until one handles it,
 * and removing a provider detaches its observer and then runs the callback given at construction.
 */
package unnamed;

import android.view.MenuItem;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MenuHostHelper {
    public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList<>();
    public final HashMap providerObservers = new HashMap<>();
    public final Runnable removeMenuProvider;

    public MenuHostHelper(Runnable runnable) {
        this.removeMenuProvider = runnable;
    }

    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // Every element must be a MenuProviderWrapper or the cast throws; the copy-on-write list
        // lets handlers change the list during this loop without breaking it.
        for (MenuItemHandler handler : (CopyOnWriteArrayList<MenuItemHandler>) this.menuProviders) {
            if (((MenuProviderWrapper) handler).delegate.onMenuItemSelected(menuItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works even for a handler that was never added: both removals are then no-ops, but the
     * callback still runs.
     */
    public final void removeMenuProvider(MenuItemHandler handler) {
        this.menuProviders.remove(handler);
        LifecycleContainer container = (LifecycleContainer) this.providerObservers.remove(handler);
        if (container != null) {
            container.lifecycle.removeObserver(container.observer);
            // Clearing the field drops the container's reference to the observer once it is
            // detached.
            container.observer = null;
        }
        this.removeMenuProvider.run();
    }
}
