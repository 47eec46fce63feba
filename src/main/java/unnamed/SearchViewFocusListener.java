/*
 * Relays focus changes to the listener held in the SearchView's field M, passing the SearchView
 * itself as the source instead of the inner view.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.SearchView;

public final class SearchViewFocusListener implements View.OnFocusChangeListener {
    public final SearchView searchView;

    public SearchViewFocusListener(SearchView searchView) {
        this.searchView = searchView;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        View.OnFocusChangeListener onFocusChangeListener;
        // M is read on every event, so a listener set later takes effect, and nothing happens
        // while it is null.
        onFocusChangeListener = this.searchView.M;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(this.searchView, z);
        }
    }
}
