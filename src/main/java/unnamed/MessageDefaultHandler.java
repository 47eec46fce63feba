package unnamed;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_friend.gift.model.Gift;

import java.util.Observable;
import java.util.Observer;

/**
 * Told once a gift request (GiftForgetHelper.sendGift) has gone into the chat: the gift popup of
 * the friend chat closes, as after a gift is sent.
 */
public final class MessageDefaultHandler implements Observer {
    public final GiftForgetHelper panel;
    public final Gift gift;

    public MessageDefaultHandler(GiftForgetHelper panel, Gift gift) {
        this.panel = panel;
        this.gift = gift;
    }

    @Override
    public void update(Observable observable, Object message) {
        if (panel.hostActivity instanceof FriendChattingActivity) {
            GiftPopupWindow popup = ((FriendChattingActivity) panel.hostActivity).giftManager;
            if (popup != null) {
                popup.dismiss();
            }
        }
    }
}
