/*
 * Supplies the dialog for a dialog fragment. A preset dialog is used when present. Otherwise an
 * empty AlertDialog is built once from the fragment's context and reused. Cancellation is passed
 * to an optional listener.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

public class AlertDialogFragment extends androidx.fragment.app.i {
   public AlertDialog alertDialog;
   public DialogInterface.OnCancelListener cancelListener;
   public Dialog dialog;

   @Override
   public final Dialog m(Bundle savedInstanceState) {
      Dialog existing = this.dialog;
      Dialog result = existing;
      // A preset dialog skips all of this. Otherwise the AlertDialog is created on the first call
      // and cached, so later calls return the same instance.
      if (existing == null) {
         this.h = false;
         if (this.alertDialog == null) {
            Context context = this.getContext();
            Preconditions2.requireNonNull(context);
            this.alertDialog = (new AlertDialog.Builder(context)).create();
         }

         result = this.alertDialog;
      }

      return result;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      DialogInterface.OnCancelListener listener = this.cancelListener;
      // With no listener set, a cancel is simply ignored.
      if (listener != null) {
         listener.onCancel(dialogInterface);
      }
   }
}
