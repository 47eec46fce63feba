/*
 * Builds this fragment's bottom sheet dialog. It chooses the theme, enables cancelling, attaches a
 * sheet callback and reads whether the theme asks for edge-to-edge layout. refreshSheetState
 * closes the dialog again.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;

import life.dp.app.R;

public class EdgeToEdgeBottomSheetFragment extends BottomSheetBaseFragment {
    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        Context context = getContext();
        int i = this.themeResId;
        // A themeResId of 0 means none was set. The theme named by the context's
        // bottomSheetDialogTheme attribute is used if that attribute resolves; otherwise the
        // built-in light bottom sheet style is used.
        if (i == 0) {
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)) {
                i = typedValue.resourceId;
            } else {
                i = R.style.Theme_Design_Light_BottomSheetDialog;
            }
        }
        EdgeToEdgeBottomSheetDialog edgeToEdgeBottomSheetDialog = new EdgeToEdgeBottomSheetDialog(context, i);
        edgeToEdgeBottomSheetDialog.cancelable = true;
        edgeToEdgeBottomSheetDialog.canceledOnTouchOutside = true;
        edgeToEdgeBottomSheetDialog.callback = new SheetCallback(edgeToEdgeBottomSheetDialog, 0);
        edgeToEdgeBottomSheetDialog.getBehavior().setState(1);
        // Index 0 is the only requested attribute, enableEdgeToEdge, and it reads as false when
        // the theme does not set it.
        edgeToEdgeBottomSheetDialog.edgeToEdgeEnabled = edgeToEdgeBottomSheetDialog.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.enableEdgeToEdge}).getBoolean(0, false);
        return edgeToEdgeBottomSheetDialog;
    }

    public final void refreshSheetState() {
        Dialog dialog = this.dialog;
        if (dialog instanceof EdgeToEdgeBottomSheetDialog) {
            boolean z = ((EdgeToEdgeBottomSheetDialog) dialog).getBehaviorConfig().isHideable;
        }
        dismissDialog(true, false);
    }
}
