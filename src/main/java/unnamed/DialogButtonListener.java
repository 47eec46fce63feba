/*
 * Reports a dialog's outcome to a React Native callback at most once: either the clicked button id
 * or a dismissal, whichever arrives first while the React instance is active.
 */
package unnamed;

import android.content.DialogInterface;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.dialog.DialogModule;

public final class DialogButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final Callback callback;
    public final DialogModule module;
    /**
     * Set after the first report, so a click followed by the dismiss that closes the dialog
     * invokes the callback only once.
     */
    public boolean notified;

    public DialogButtonListener(DialogModule dialogModule, Callback callback) {
        this.module = dialogModule;
        this.notified = false;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int buttonId) {
        // With no active React instance nothing is sent and notified stays false, so a later
        // dismiss can still report.
        if (!this.notified && this.module.getReactApplicationContext().hasActiveReactInstance()) {
            this.callback.invoke("buttonClicked", Integer.valueOf(buttonId));
            this.notified = true;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!this.notified && this.module.getReactApplicationContext().hasActiveReactInstance()) {
            this.callback.invoke("dismissed");
            this.notified = true;
        }
    }
}
