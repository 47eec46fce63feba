/*
 * Passes a dialog cancel on to the owning DialogFragment's onCancel, giving it the fragment's
 * current dialog and not the DialogInterface it received.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentCancelListener implements DialogInterface.OnCancelListener{

    public final DialogFragment fragment;

    public FragmentCancelListener(DialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {

        DialogFragment fragment = this.fragment;
        Dialog dialog = fragment.getDialog();
        // If the fragment has no dialog, the cancel is dropped.
        if (dialog != null) fragment.onCancel(dialog);
    }
}
