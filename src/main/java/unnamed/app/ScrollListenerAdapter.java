/*
 * Routes RecyclerView scroll callbacks by kind: for kind 4 it hides the soft keyboard of a
 * SearchResultFragment target whenever the scroll state changes, and every other kind, like every
 * onScrolled call, does nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


public final class ScrollListenerAdapter extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollListenerAdapter(Object controller, int kind) {
        super();
        this.kind = kind;
        this.target = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
        switch (kind) {
            case 4:
                // A kind-4 adapter must be built with a SearchResultFragment as its target, or
                // this cast throws ClassCastException.
                SearchResultFragment searchResultFragment = (SearchResultFragment) target;
                // Runs on every scroll state change, not only when a drag starts.
                ImageUtils.hideKeyboard(searchResultFragment.getActivity(), searchResultFragment.getView());
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
        switch (kind) {
            default:
                return;
        }
    }
}
