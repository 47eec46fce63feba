// Copy of library internals (Material Chip/ChipGroup checked-state tracking) split out of CheckedChangeDispatcher; left out of the build: it reads Chip's obfuscated internal fields, not the served library's API, and no app path builds this kind.
package unnamed;

import android.widget.CompoundButton;

import com.google.android.material.chip.Chip;

public final class CheckedChangeDispatcherLibraryKinds implements CompoundButton.OnCheckedChangeListener {
    public final int dispatchType;
    public final Object component;

    public CheckedChangeDispatcherLibraryKinds(Object component, int type) {
        dispatchType = type;
        this.component = component;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (dispatchType) {
            case 0:
                Chip chip = (Chip) component;
                ChipGroupHolder chipGroupHolder = chip.j;
                // The chip group's checked state is updated before the chip's own listener runs,
                // so that listener sees the updated group state.
                if (chipGroupHolder != null) {
                    CheckedStateTracker checkedStateTracker = (CheckedStateTracker) ((MultiDispatcher) chipGroupHolder).target;
                    boolean executeAction = isChecked ? checkedStateTracker.checkChip(chip) : checkedStateTracker.uncheckChip(chip, checkedStateTracker.pendingUpdate);
                    if (executeAction) {
                        checkedStateTracker.dispatchCheckedChange();
                    }
                }
                CompoundButton.OnCheckedChangeListener onCheckedChangeListener = chip.i;
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}
