package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * The message input of a chatting page (friend, group or guest) got the focus: the face toolbox
 * and the "+" panel close, as the keyboard takes their place, and the list goes to its newest
 * message. kind only tells the pages apart (3 friend, 5 group, 7 guest).
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final AbstractChattingActivity activity;
    public final int kind;

    public FocusChangeDispatcher(AbstractChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        if (activity instanceof FriendChattingActivity) {
            FriendChattingActivity friend = (FriendChattingActivity) activity;
            if (friend.faceBoard != null) {
                friend.faceBoard.hideToolbox();
            }
            if (friend.bottomPanel != null) {
                friend.bottomPanel.hidePanel();
            }
        } else if (activity instanceof GroupChattingActivity) {
            GroupChattingActivity group = (GroupChattingActivity) activity;
            if (group.faceBoard != null) {
                group.faceBoard.hideToolbox();
            }
            if (group.bottomPanel != null) {
                group.bottomPanel.hidePanel();
            }
        } else if (activity instanceof TempChattingActivity) {
            TempChattingActivity temp = (TempChattingActivity) activity;
            if (temp.faceBoardView != null) {
                temp.faceBoardView.hideToolbox();
            }
            if (temp.faceBoardController != null) {
                temp.faceBoardController.hidePanel();
            }
        }
        if (activity.getChatAdapter() != null) {
            activity.getChatAdapter().scrollToBottom();
        }
    }
}
