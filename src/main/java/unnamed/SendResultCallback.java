package unnamed;

import java.util.Observable;
import java.util.Observer;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * Told when a typed text message has gone into the chat (ShareHelper.sendQuoteText): the input and
 * the quote bar are cleared, and when this is still the page's latest send (sequence) the send
 * button is usable again. kind 0 friend chat, 1 guest chat, 2 group chat (which also forgets its
 * @-mentions).
 */
public final class SendResultCallback implements Observer {
    public final AbstractChattingActivity activity;
    public final int sequence;
    public final int kind;

    public SendResultCallback(AbstractChattingActivity activity, int sequence, int kind) {
        this.activity = activity;
        this.sequence = sequence;
        this.kind = kind;
    }

    @Override
    public void update(Observable observable, Object message) {
        switch (kind) {
            case 1: {
                TempChattingActivity temp = (TempChattingActivity) activity;
                if (temp.counter == sequence) {
                    temp.isInitialized = false;
                    temp.sendBtn.setEnabled(true);
                }
                break;
            }
            case 2: {
                GroupChattingActivity group = (GroupChattingActivity) activity;
                if (group.inputMode == sequence) {
                    group.isRecordingReady = false;
                    group.sendBtn.setEnabled(true);
                }
                if (group.atHandler != null) {
                    group.atHandler.map.drafts.clear();
                }
                break;
            }
            default: {
                FriendChattingActivity friend = (FriendChattingActivity) activity;
                if (friend.pendingSendId == sequence) {
                    friend.sending = false;
                    friend.sendBtn.setEnabled(true);
                }
                break;
            }
        }
        if (activity.getInputEditText() != null) {
            activity.getInputEditText().setText("");
        }
        if (activity.quoteView != null) {
            activity.quoteView.handleClick();
        }
    }
}
