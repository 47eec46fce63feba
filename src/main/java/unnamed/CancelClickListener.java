package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * The "open" button of the friend chat's red packet dialog: closes the dialog and claims the packet
 * off the main thread (DappOpener 3), whose answer updates the packet's message.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final FriendChattingActivity activity;
    public final AppDialog dialog;
    public final String packetId;
    public final String senderId;
    public final Message message;

    public CancelClickListener(FriendChattingActivity activity, AppDialog dialog, String packetId, String senderId, Message message) {
        this.activity = activity;
        this.dialog = dialog;
        this.packetId = packetId;
        this.senderId = senderId;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        new Thread(new DappOpener(this.activity, 3, this.packetId, this.message)).start();
    }
}
