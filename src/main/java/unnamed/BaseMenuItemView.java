/*
 * Abstract base for a menu presenter that keeps its layout ids, contexts, menu, inflater, callback
 * and view as public fields for subclasses to fill.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

public abstract class BaseMenuItemView implements MenuPresenter {
    public int menuLayout;
    public Context context;

    public MenuBuilder menu;
    public LayoutInflater inflater;

    /**
     * Final and always false, so no subclass can take over collapsing or expanding an item's
     * action view.
     */
    @Override
    public final boolean collapseItemActionView(MenuEntry item) {
        return false;
    }

    @Override
    public final int getId() {
        return this.itemId;
    }

    @Override
    public final boolean expandItemActionView(MenuEntry item) {
        return false;
    }

    public int itemLayoutId;
    public int itemId;

    public MenuCallback callback;
    public MenuView itemView;
    public Context appContext;
}
