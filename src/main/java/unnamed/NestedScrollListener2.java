package unnamed;

import android.view.View;

/**
 * Adds one nested-scroll callback that also receives a consumed-distance array.
 */
public interface NestedScrollListener2 extends NestedScrollBase {
    void onNestedScroll(View view, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
