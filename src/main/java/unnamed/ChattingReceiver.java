package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * A chat screen's broadcasts: kind 0 a location message's preview image was saved, kind 1 a
 * message was revoked. Either way the messages on screen are drawn again.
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
        activity.refreshMessageList();
    }
}
