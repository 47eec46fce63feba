package unnamed;

import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

/**
 * Background work after an IM login, by kind. Kind 1 loads the gift catalogue (which the chat
 * screens need to show gift messages) unless it is loaded already.
 */
public final class BackgroundTaskRunnable implements Runnable {
    public final int kind;

    public BackgroundTaskRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            GiftsMeta gifts = ApiClientInfo.getInstance().giftsMeta;
            if (!gifts.isHasLoaded()) {
                gifts.loadDatas();
            }
        }
    }
}
