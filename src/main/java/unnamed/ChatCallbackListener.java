package unnamed;

import android.content.ClipData;

import com.selsatec.android.widget.PasteAwareEditText;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

/**
 * The friend chat screen's callbacks: what is pasted into its input is sent to the friend; a red
 * packet claimed in the detail sheet refreshes the chat.
 */
public final class ChatCallbackListener implements PasteAwareEditText.OnPasteImageListener, RedPacketSheetCallback {
    public final FriendChattingActivity activity;

    public ChatCallbackListener(FriendChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void forwardItem(ClipData.Item item) {
        ClipItemSender.send(activity, ClipItemSender.toMessage(activity, item), activity.friendId, 0);
    }

    @Override
    public void onClaimed(String packetId) {
        activity.refreshMessageList();
    }
}
