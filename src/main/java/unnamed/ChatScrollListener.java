package unnamed;

import android.widget.AbsListView;

/**
 * Follows the chat list's scrolling: while the last row shows, new messages keep the list at the
 * bottom (autoScroll); once the user scrolls up they no longer do.
 */
public final class ChatScrollListener implements AbsListView.OnScrollListener {
    public final ChatAdapter adapter;
    public final int kind;

    public ChatScrollListener(ChatAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        adapter.autoScroll = totalItemCount == 0 || firstVisibleItem + visibleItemCount >= totalItemCount;
    }
}
