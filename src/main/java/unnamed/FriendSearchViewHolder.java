package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A row of the friends category of the search results (SearchScope type 0).
 */
public final class FriendSearchViewHolder extends SearchResultViewHolder2 {

    public FriendSearchViewHolder(Fragment fragment, View view) {
        super(fragment, view);
    }
}
