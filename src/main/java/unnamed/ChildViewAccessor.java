/*
 * Exposes a layout's child views, their decorated start and end edges, and the total space.
 */
package unnamed;

import android.view.View;

public interface ChildViewAccessor {
    int getChildCount();

    View getChildAt(int index);

    int getDecoratedStart(View child);

    int getDecoratedEnd(View child);

    int getTotalSpace();
}
