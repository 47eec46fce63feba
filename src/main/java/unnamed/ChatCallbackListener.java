package unnamed;

import android.content.ClipData;

import com.selsatec.android.widget.PasteAwareEditText;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;

/**
 * The friend chat screen's callbacks: what is pasted into its input is sent to the friend.
 */
public final class ChatCallbackListener implements PasteAwareEditText.OnPasteImageListener {
    public final FriendChattingActivity activity;

    public ChatCallbackListener(FriendChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void forwardItem(ClipData.Item item) {
        ClipItemSender.send(activity, ClipItemSender.toMessage(activity, item), activity.friendId, 0);
    }
}
