package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * The guest chat's waiting dialog (TempChattingActivity.loadingDialog): a spinner over the page
 * while something for targetUid is under way. In mode 1 it cannot be cancelled by the user;
 * otherwise a cancel is passed to listener (a DialogInterface.OnCancelListener) when there is one.
 */
public final class ChatDialog extends Dialog {
    public Object listener;
    public AbstractChattingActivity activity;
    public String targetUid;
    public int mode;

    public ChatDialog(Context context, int kind) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    @Override
    public void show() {
        setCancelable(mode != 1);
        if (listener instanceof DialogInterface.OnCancelListener) {
            setOnCancelListener((DialogInterface.OnCancelListener) listener);
        }
        super.show();
    }
}
