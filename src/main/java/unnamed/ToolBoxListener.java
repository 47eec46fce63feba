package unnamed;

import com.selsatec.chat.R;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * Face toolbox listener of the friend and group chatting pages (the guest page has
 * ChattingPanelCallback): opening the toolbox closes the "+" panel, and the face button shows the
 * keyboard icon while the toolbox is open; the list is refreshed either way.
 */
public final class ToolBoxListener implements PanelStateListener {
    public final AbstractChattingActivity activity;

    public ToolBoxListener(AbstractChattingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPanelShown() {
        if (activity instanceof GroupChattingActivity) {
            GroupChattingActivity group = (GroupChattingActivity) activity;
            if (group.bottomPanel != null) {
                group.bottomPanel.hidePanel();
            }
            group.chatAdapter.refresh();
            GroupChattingActivity.setTintedBackground(group.openFaceBtn, R.drawable.bbs_chatting_keyboard_btn);
        } else {
            FriendChattingActivity friend = (FriendChattingActivity) activity;
            if (friend.bottomPanel != null) {
                friend.bottomPanel.hidePanel();
            }
            friend.messageAdapter.refresh();
            FriendChattingActivity.setTintedBackground(friend.openFaceBtn, R.drawable.chat_keyboard_btn);
        }
    }

    @Override
    public final void onPanelHidden() {
        if (activity instanceof GroupChattingActivity) {
            GroupChattingActivity group = (GroupChattingActivity) activity;
            group.chatAdapter.refresh();
            GroupChattingActivity.setTintedBackground(group.openFaceBtn, R.drawable.bbs_chatting_face_btn);
        } else {
            FriendChattingActivity friend = (FriendChattingActivity) activity;
            friend.messageAdapter.refresh();
            FriendChattingActivity.setTintedBackground(friend.openFaceBtn, R.drawable.chat_face_btn);
        }
    }
}
