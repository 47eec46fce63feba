package unnamed;

import android.widget.AbsListView;

/** Helper methods for {@link AbsListView}. */
public abstract class AbsListViewCompat {

    /**
     * Returns whether the selected child view is enabled.
     */
    public static boolean getSelectedChildViewEnabled(AbsListView absListView) {
        // Forwards directly, with no null check on the list view.
        return absListView.isSelectedChildViewEnabled();
    }

    /**
     * Sets whether the selected child view is enabled.
     */
    public static void setSelectedChildViewEnabled(AbsListView absListView, boolean enabled) {
        // Forwards directly, with no null check on the list view.
        absListView.setSelectedChildViewEnabled(enabled);
    }
}
