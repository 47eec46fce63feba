package unnamed;

import android.view.View;

import com.selsatec.chat.logic.favorite.ChatFavoritesActivity;

/**
 * A tap on a tab of the favourites screen (kind 1): the list shows that category, and the tabs
 * show it as selected.
 */
public final class ItemClickListener2 implements View.OnClickListener {
    public final Object target;
    public final int value;
    public final int kind;

    public ItemClickListener2(Object target, int value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 1) {
            ChatFavoritesActivity activity = (ChatFavoritesActivity) this.target;
            activity.category = this.value;
            activity.buildCategoryTabs();
            activity.applyFilter();
        }
    }
}
