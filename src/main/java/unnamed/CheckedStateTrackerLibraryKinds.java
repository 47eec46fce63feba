// Copy of library internals (Material ChipGroup CheckableGroup) split out of CheckedStateTracker; left out of the build: only the chip group copies use it, and the served Material library holds the real one.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.ChipGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class CheckedStateTrackerLibraryKinds {
    /**
     * Set of Integer ids of the checked chips; in single-selection mode checkChip keeps it to one
     * entry.
     */
    public Serializable checkedIds;
    public Object chipGroupHolder;
    public boolean pendingUpdate;
    public boolean singleSelection;
    /**
     * Map from Integer id to CheckableChip, used by checkChip to find the chip it must uncheck.
     */
    public Serializable viewsById;

    /**
     * Returns false when the id is already checked. Otherwise, in single-selection mode, the
     * currently checked chip is unchecked first with no keep-one rule, then the new id is added
     * and the chip checked if it is not. Checking 5 while {3} is checked leaves {5}.
     */
    public boolean checkChip(CheckableChip checkableChip) {
        int id2 = checkableChip.getId();
        HashSet set = (HashSet) this.checkedIds;
        if (set.contains(Integer.valueOf(id2))) {
            return false;
        }
        CheckableChip checkableChip2 = (CheckableChip) ((HashMap) this.viewsById).get(Integer.valueOf(getFirstCheckedId()));
        if (checkableChip2 != null) {
            uncheckChip(checkableChip2, false);
        }
        boolean add = set.add(Integer.valueOf(id2));
        if (!checkableChip.isChecked()) {
            checkableChip.setChecked(true);
        }
        return add;
    }

    /**
     * Keeps child order, not set order, and drops checked ids that belong to no CheckableChip
     * child of the group; works on a copy of the set.
     */
    public ArrayList collectCheckedIds(ViewGroup viewGroup) {
        HashSet set = new HashSet((HashSet) this.checkedIds);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof CheckableChip) {
                CheckableChip checkableChip = (CheckableChip) childAt;
                if (set.contains(Integer.valueOf(checkableChip.getId()))) {
                    arrayList.add(Integer.valueOf(checkableChip.getId()));
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns -1 in multi-selection mode or when nothing is checked, so checkChip's map lookup
     * then normally finds no chip.
     */
    public int getFirstCheckedId() {
        HashSet set = (HashSet) this.checkedIds;
        if (!this.singleSelection || set.isEmpty()) {
            return -1;
        }
        return ((Integer) set.iterator().next()).intValue();
    }

    public void dispatchCheckedChange() {
        RecyclableHolder recyclableHolder = (RecyclableHolder) this.chipGroupHolder;
        // Does nothing until a holder whose payload is a ChipGroup is set.
        if (recyclableHolder == null) {
            return;
        }
        new HashSet((HashSet) this.checkedIds);
        ChipGroup chipGroup = (ChipGroup) recyclableHolder.payload;
        CheckedStateListener listener = chipGroup.g;
        if (listener != null) {
            chipGroup.h.collectCheckedIds(chipGroup);
            ChipGroup chipGroup2 = (ChipGroup) ((TaskHolder) listener).target;
            if (chipGroup2.h.singleSelection) {
                chipGroup2.getCheckedChipId();
                throw null;
            }
        }
    }

    /**
     * When z is true the last checked chip cannot be cleared: with {7} checked, uncheckChip(chip7,
     * true) re-checks chip 7, leaves the set unchanged and returns false. Otherwise the id is
     * removed and the chip unchecked.
     */
    public boolean uncheckChip(CheckableChip checkableChip, boolean z) {
        int id2 = checkableChip.getId();
        HashSet set = (HashSet) this.checkedIds;
        if (!set.contains(Integer.valueOf(id2))) {
            return false;
        }
        if (z && set.size() == 1 && set.contains(Integer.valueOf(id2))) {
            checkableChip.setChecked(true);
            return false;
        }
        boolean remove = set.remove(Integer.valueOf(id2));
        if (checkableChip.isChecked()) {
            checkableChip.setChecked(false);
        }
        return remove;
    }
}
