/*
 * Dialog key listener whose behavior depends on kind. Kind 0 forwards the back key to a
 * KeyHandler, and any other kind runs a PermissionDialog's cancel callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyListenerAdapter implements DialogInterface.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyListenerAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (kind) {
            case 0:
                KeyHandler subscriber = (KeyHandler) target;
                // Key code 4 is KeyEvent.KEYCODE_BACK. Only the first press, not repeats, calls
                // handleBack, and the event is not consumed.
                if (keyCode == 4 && event.getRepeatCount() == 0) {
                    subscriber.handleBack();
                }
                return false;
            default:
                PermissionDialog self = (PermissionDialog) target;
                // Action 1 is ACTION_UP, so the callback runs on release, and the event is
                // consumed even when there is no callback.
                if (keyCode == 4 && event.getAction() == 1) {
                    Runnable cancelCallback = self.cancelCallback;
                    if (cancelCallback != null) {
                        cancelCallback.run();
                    }
                    return true;
                }
                return false;
        }
    }
}
