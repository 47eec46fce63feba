/*
 * Keeps a chip group's id-to-chip map and checked-id set in step with its children. Each added
 * Chip gets an id if it lacks one, is stored in the map, is marked checked if it already is, and
 * gets an internal checked-change listener; removal undoes all three. Events for any parent or
 * child are then passed on to previousListener, so this listener can sit in front of another one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Tracks chips added to or removed from a {@link ChipGroup} and forwards the events to a
 * previously set listener.
 */
public final class ChipGroupHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Listener installed before this one; when null, events are not forwarded anywhere else.
     */
    public ViewGroup.OnHierarchyChangeListener previousListener;
    public final ChipGroup chipGroup;

    public ChipGroupHierarchyListener(ChipGroup chipGroup) {
        this.chipGroup = chipGroup;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (parent == this.chipGroup && child instanceof Chip) {
            // Ids key the tracker's map, so a chip without one gets a generated id before it is
            // stored.
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }

            ChipCheckTracker tracker = this.chipGroup.h;
            Chip chip = (Chip) child;
            ((HashMap) tracker.chipsById).put(chip.getId(), chip);
            if (chip.isChecked()) {
                tracker.markChecked(chip);
            }
            chip.setInternalOnCheckedChangeListener(new CheckedChangeListener(tracker, 7));
        }

        if (this.previousListener != null) {
            this.previousListener.onChildViewAdded(parent, child);
        }

    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == this.chipGroup && child instanceof Chip) {
            ChipCheckTracker tracker = this.chipGroup.h;
            Chip chip = (Chip) child;
            // The internal listener is detached first, then the chip is dropped from both the map
            // and the checked set, so a removed chip cannot stay counted as checked.
            chip.setInternalOnCheckedChangeListener(null);
            ((HashMap) tracker.chipsById).remove(Integer.valueOf(chip.getId()));
            ((HashSet) tracker.checkedIds).remove(chip.getId());
        }

        if (this.previousListener != null) {
            this.previousListener.onChildViewRemoved(parent, child);
        }

    }

}
