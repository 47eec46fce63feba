package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

import java.util.Observer;

/**
 * A message revoke in progress on a chat screen (AbstractChattingActivity.revokeProgress): a
 * progress dialog while the revoke command is on its way. It ends when the revoke of fingerPrint
 * comes back (ChattingReceiver 1), or after TIMEOUT_MS, when timeoutCallback (UpdateDispatcher 11)
 * tells the user it failed.
 */
public final class ProgressDialogHelper {
    public static final long TIMEOUT_MS = 15000L;
    public final Context context;
    public final AbstractChattingActivity activity;
    public Dialog dialog;
    /** the fingerprint of the message being revoked */
    public String fingerPrint;
    public Observer timeoutCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (timeoutCallback != null) {
                timeoutCallback.update(null, fingerPrint);
            }
        }
    };

    public ProgressDialogHelper(Context context, AbstractChattingActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void show(boolean cancelable) {
        ProgressDialog progress = new ProgressDialog(this.context);
        progress.setMessage(this.context.getString(life.dp.app.R.string.general_loading));
        progress.setCancelable(cancelable);
        this.dialog = progress;
        progress.show();
        this.handler.postDelayed(this.timeoutTask, TIMEOUT_MS);
    }

    /** The attempt is over (result: what ended it; failed: whether it failed): the dialog closes. */
    public final void dismiss(Object result, boolean failed) {
        this.handler.removeCallbacks(this.timeoutTask);
        Dialog shown = this.dialog;
        this.dialog = null;
        if (shown != null && shown.isShowing()) {
            shown.dismiss();
        }
    }
}
