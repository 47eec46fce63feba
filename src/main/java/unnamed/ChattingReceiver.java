package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * A chat screen's broadcasts: kind 0 a location message's preview image was saved, kind 1 a
 * message was revoked (ending the revoke progress of that message). Either way the messages on
 * screen are drawn again.
 */
public final class ChattingReceiver extends BroadcastReceiver {
    public final AbstractChattingActivity activity;
    public final int kind;

    public ChattingReceiver(AbstractChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // a revoke made here is over once its message comes back revoked: its progress closes
        ProgressDialogHelper progress = activity.revokeProgress;
        if (kind == 1 && progress != null && progress.fingerPrint != null
                && progress.fingerPrint.equals(intent.getStringExtra("fp_for_message"))) {
            progress.dismiss(intent, false);
            activity.revokeProgress = null;
        }
        activity.refreshMessageList();
    }
}
