package unnamed;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One category of the search screens (friends, groups, chat history). It finds the items for a
 * keyword and makes and binds their rows in the results list (MultiModuleAdapter).
 */
public abstract class AbstractSearchScope {
    /** true on the category's own screen: all results; false on the main screen. */
    public boolean showAllResult = false;
    /** the keyword of the latest search */
    public String keyword = null;

    /** The translation key of the category's name. */
    public abstract String getTitleKey();

    public abstract ArrayList searchItems(String keyword, boolean justCheckExistence);

    public abstract int getLayoutRes();

    public abstract RecyclerView.ViewHolder createItemViewHolder(Fragment fragment, ViewGroup parent);

    public abstract void bindItemView(RecyclerView.ViewHolder holder, Object item, boolean showCategory);

    public abstract void onItemClick(Fragment fragment, RecyclerView.ViewHolder holder, Object item);

    /**
     * Opens the category's own search screen (its "see more" row). A category that always shows
     * all its results has none.
     */
    public void startSearchActivity(Fragment fragment) {
    }
}
