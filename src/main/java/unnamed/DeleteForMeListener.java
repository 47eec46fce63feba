/*
 * The click closes the sheet, deletes the message by chat type, fingerprint and chat id, and
 * redraws the list; no command goes to the other side.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * "Delete for me" of a message's delete sheet: the message is deleted on this device only.
 */
public final class DeleteForMeListener implements View.OnClickListener {
    public final AbstractChattingActivity activity;
    public final Dialog dialog;
    public final int chatType;
    public final String fingerPrint;
    public final String forId;

    public DeleteForMeListener(AbstractChattingActivity activity, Dialog dialog, int chatType, String fingerPrint, String forId) {
        this.activity = activity;
        this.dialog = dialog;
        this.chatType = chatType;
        this.fingerPrint = fingerPrint;
        this.forId = forId;
    }

    @Override
    public final void onClick(View v) {
        // The sheet closes before the delete runs, so it is gone even if the delete throws.
        this.dialog.dismiss();
        this.activity.deleteMessage(this.chatType, this.fingerPrint, this.forId);
        this.activity.refreshMessageList();
    }
}
