package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

/**
 * The "view detail" button of the friend chat's red packet dialog (kinds 0, 1, 2: sent by me, all
 * claimed, claimed by me; all open the same detail): closes the dialog and shows the packet's
 * detail sheet.
 */
public final class RedPacketDetailClickListener implements View.OnClickListener {
    public final FriendChattingActivity activity;
    public final AppDialog dialog;
    public final String packetId;
    public final String amount;
    public final String currency;
    public final String message;
    public final String groupId;
    public final int kind;

    public RedPacketDetailClickListener(FriendChattingActivity activity, AppDialog dialog, String packetId, String amount,
            String currency, String message, String groupId, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.packetId = packetId;
        this.amount = amount;
        this.currency = currency;
        this.message = message;
        this.groupId = groupId;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        this.activity.showRedPacketDetail(this.packetId, this.groupId);
    }
}
