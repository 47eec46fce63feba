package unnamed;

import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Show listener of the app's bottom sheets; kind selects the sheet. Kind 3 (TransferDetailSheet):
 * the sheet's container is made transparent, so only the sheet's own rounded background shows, and
 * the sheet opens fully expanded.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Object target;

    public DialogShowListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 3: {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (bottomSheet != null) {
                    bottomSheet.setBackgroundColor(Color.TRANSPARENT);
                    BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
                    behavior.setSkipCollapsed(true);
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            }
            default:
                break;
        }
    }
}
