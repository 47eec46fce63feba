/*
 * Click listener that closes a dialog when a view is tapped. Every branch of the mode switch,
 * including the default, calls dismiss. The mode value stored at construction therefore never
 * changes the outcome.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final int mode;

    public final DialogInterface dialog;
    public DismissClickListener(DialogInterface dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:{
                this.dialog.dismiss();
                break;
            }
            case 1:{
                this.dialog.dismiss();
                break;
            }
            case 2:{
                this.dialog.dismiss();
                break;
            }
            default : {
                this.dialog.dismiss();
                break;
            }
        }

    }

}
