/*
 * Runnable that performs one of three follow-up steps on a SmartGridRecyclerView, chosen by mode.
 * Mode 0 may switch the grid to LOADING_MORE, mode 1 forces a layout pass, and any other value
 * reports an item count through Y1 and then calls T1.c().
 */
package unnamed;

import com.giphy.sdk.ui.universallist.SmartGridRecyclerView;
import com.giphy.sdk.ui.universallist.SmartItemType;

public final class GridUpdateTask implements Runnable {

    public final int mode;

    public final SmartGridRecyclerView gridView;

    public GridUpdateTask(int i, SmartGridRecyclerView smartGridRecyclerView) {
        this.mode = i;
        this.gridView = smartGridRecyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                SmartGridRecyclerView smartGridRecyclerView = this.gridView;
                int i = SmartGridRecyclerView.f2;
                MaterialUtils.checkNotNullParameter(smartGridRecyclerView, "this$0");
                // Nothing happens while Z1 is set; the default branch is the one that clears it.
                if (smartGridRecyclerView.Z1) {
                    return;
                }
                LoadState loadState = smartGridRecyclerView.S1;
                // Moves to LOADING_MORE only when all of these hold: S1 is null or reports
                // hasMore, a2 currently reads LOADED or IDLE, and P1 is not empty.
                if ((loadState == null || loadState.hasMore) && (MaterialUtils.objectsEqual(smartGridRecyclerView.a2.d(), GridLoadState.LOADED) || MaterialUtils.objectsEqual(smartGridRecyclerView.a2.d(), GridLoadState.IDLE)) && !smartGridRecyclerView.P1.isEmpty()) {
                    smartGridRecyclerView.r0(GridLoadState.LOADING_MORE);
                    return;
                }
                return;
            case 1:
                SmartGridRecyclerView smartGridRecyclerView2 = this.gridView;
                int i2 = SmartGridRecyclerView.f2;
                MaterialUtils.checkNotNullParameter(smartGridRecyclerView2, "this$0");
                smartGridRecyclerView2.e2 = false;
                // layout and onLayout both receive the view's current bounds, so the pass keeps
                // the existing position and size; e2 is cleared before they run.
                smartGridRecyclerView2.layout(smartGridRecyclerView2.getLeft(), smartGridRecyclerView2.getTop(), smartGridRecyclerView2.getRight(), smartGridRecyclerView2.getBottom());
                smartGridRecyclerView2.onLayout(false, smartGridRecyclerView2.getLeft(), smartGridRecyclerView2.getTop(), smartGridRecyclerView2.getRight(), smartGridRecyclerView2.getBottom());
                return;
            default:
                SmartGridRecyclerView smartGridRecyclerView3 = this.gridView;
                int i3 = SmartGridRecyclerView.f2;
                MaterialUtils.checkNotNullParameter(smartGridRecyclerView3, "this$0");
                smartGridRecyclerView3.Z1 = false;
                int size = smartGridRecyclerView3.P1.size();
                if (smartGridRecyclerView3.P1.isEmpty()) {
                    MediaItem mediaItem = (MediaItem) Collections2.elementOrNull(smartGridRecyclerView3.Q1);
                    // An empty P1 reports -1 instead of 0 when the element taken from Q1 has view
                    // type NetworkState; otherwise the count is P1's size.
                    if ((mediaItem != null ? mediaItem.viewType : null) == SmartItemType.NetworkState) {
                        size = -1;
                    }
                }
                smartGridRecyclerView3.Y1.invoke(Integer.valueOf(size));
                smartGridRecyclerView3.T1.c();
                return;
        }
    }
}
