package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A row of the groups category of the search results (SearchScope type 1).
 */
public final class GroupSearchViewHolder extends SearchResultViewHolder2 {

    public GroupSearchViewHolder(Fragment fragment, View view) {
        super(fragment, view);
    }
}
