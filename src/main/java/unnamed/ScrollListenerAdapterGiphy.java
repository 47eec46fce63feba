// Copy of Giphy UI SDK, giphy-react-native-sdk and RecyclerView-scrollbar internals split out of ScrollListenerAdapter (its kinds 0-3); left out of the build: com.giphy.sdk:ui and the React Native module are not on the build path, and their members here are R8-renamed.
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.react.uimanager.events.EventDispatcher;
import com.giphy.sdk.ui.views.GiphyGridView;
import com.giphy.sdk.ui.views.GiphySearchBar;
import com.giphy.sdk.ui.views.dialogview.GiphyDialogView;
import com.giphyreactnativesdk.RTNGiphyGridView;

public final class ScrollListenerAdapterGiphy extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object target;

    public ScrollListenerAdapterGiphy(Object controller, int kind) {
        super();
        this.kind = kind;
        this.target = controller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, final int newState) {
        switch (kind) {
            case 2:
                GiphyDialogView dialogView = (GiphyDialogView) target;
                // 1 is SCROLL_STATE_DRAGGING. The search bar is told when a drag begins.
                if (newState == 1) {
                    GiphySearchBar searchBar = dialogView.getSearchBar$giphy_ui_2_3_17_release();
                    if (searchBar != null) {
                        searchBar.k();
                    }
                } else if (newState == 0 && recyclerView.computeVerticalScrollOffset() < dialogView.getShowMediaScrollThreshold$giphy_ui_2_3_17_release()) {
                    com.giphy.sdk.ui.views.dialogview.c.c(dialogView);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, final int dx, final int dy) {
        switch (kind) {
            case 0:
                ScrollbarController scrollbar = (ScrollbarController) target;
                int hOffset = recyclerView.computeHorizontalScrollOffset();
                final int vOffset = recyclerView.computeVerticalScrollOffset();
                int minimumRange = scrollbar.minimumRange;
                int vRange = scrollbar.recyclerView.computeVerticalScrollRange();
                int vExtent = scrollbar.viewHeight;
                // A bar is needed only when the content exceeds the view and the view is at least
                // minimumRange long.
                scrollbar.needVerticalBar = vRange - vExtent > 0 && vExtent >= minimumRange;
                int hRange = scrollbar.recyclerView.computeHorizontalScrollRange();
                int hExtent = scrollbar.viewWidth;
                scrollbar.needHorizontalBar = hRange - hExtent > 0 && hExtent >= minimumRange;
                if (!scrollbar.needVerticalBar && !scrollbar.needHorizontalBar) {
                    if (scrollbar.state != 0) {
                        scrollbar.setState(0);
                    }
                } else {
                    if (scrollbar.needVerticalBar) {
                        float verticalExtent = (float) vExtent;
                        // Example: extent 1000, range 4000, offset 1000 gives a centre of (500 +
                        // 1000) * 1000 / 4000 = 375.
                        scrollbar.verticalThumbCenterY = (int) ((verticalExtent / 2f + vOffset) * verticalExtent / vRange);
                        // The thumb is proportional to the visible fraction and never taller than
                        // the view. With the same numbers: 1000*1000/4000 = 250.
                        scrollbar.verticalThumbHeight = Math.min(vExtent, (vExtent * vExtent) / vRange);
                    }
                    if (scrollbar.needHorizontalBar) {
                        float horizontalExtent = (float) hExtent;
                        scrollbar.horizontalThumbCenterX = (int) ((horizontalExtent / 2f + hOffset) * horizontalExtent / hRange);
                        scrollbar.horizontalThumbWidth = Math.min(hExtent, (hExtent * hExtent) / hRange);
                    }
                    if (scrollbar.state == 0 || scrollbar.state == 1) {
                        scrollbar.setState(1);
                    }
                }
                return;
            case 1:
                ((com.giphy.sdk.tracking.a) target).c();
                return;
            case 2:
                int offset = recyclerView.computeVerticalScrollOffset();
                GiphyDialogView giphyDialogView = (GiphyDialogView) target;
                // States 2 and 0 are settling and idle. While dragging, this branch is skipped
                // even above the threshold.
                if (offset < giphyDialogView.getShowMediaScrollThreshold$giphy_ui_2_3_17_release() && (recyclerView.getScrollState() == 2 || recyclerView.getScrollState() == 0)) {
                    com.giphy.sdk.ui.views.dialogview.c.c(giphyDialogView);
                } else if (!giphyDialogView.getGiphySettings$giphy_ui_2_3_17_release().m) {
                    com.giphy.sdk.ui.views.dialogview.c.a(giphyDialogView);
                }
                return;
            case 3:
                GiphyGridView giphyGridView = (GiphyGridView) target;
                final GridSearchCallback searchCallback = giphyGridView.getSearchCallback();
                if (searchCallback != null) {
                    GridCallbackBridge bridge = (GridCallbackBridge) searchCallback;
                    View gridView = (RTNGiphyGridView) bridge.gridView;
                    int surfaceId = ReactUiHelper.getSurfaceId(gridView);
                    // Only dy is forwarded, as a double. The event is dropped when no dispatcher
                    // is found.
                    GridScrollEvent event = new GridScrollEvent(surfaceId, gridView.getId(), (double) dy);
                    EventDispatcher dispatcher = ReactUiHelper.getEventDispatcher((ReactHostContext) bridge.reactContext, gridView.getId());
                    if (dispatcher != null) {
                        dispatcher.h(event);
                    }
                }
                return;
            default:
                return;
        }
    }
}
