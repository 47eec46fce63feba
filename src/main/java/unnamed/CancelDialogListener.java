/*
 * Forwards a dialog cancel to one of three owners chosen by kind: kind 0 cancels the
 * UpdateDialog's task, kind 1 passes the dialog to DevSupportManagerBase.e, and any other kind
 * only null-checks a DialogOwner.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.react.devsupport.DevSupportManagerBase;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final int kind;

    /**
     * The owner's runtime type must match kind, or the cast in onCancel throws ClassCastException.
     */
    public final Object owner;

    public CancelDialogListener(Object any, int kind) {
        this.kind = kind;
        this.owner = any;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                SessionTask task = ((UpdateDialog) owner).task;
                // If no task is set, cancelling the dialog does nothing.
                if (task != null) {
                    task.cancel();
                }
                return;
            case 1:
                DevSupportManagerBase.e(((DevSupportManagerBase) owner), dialog);

                return;
            default:
                DialogOwner cb = (DialogOwner) owner;
                // getClass() has no effect here beyond throwing NullPointerException when owner is
                // null.
                cb.getClass();


                return;

        }
    }
}
