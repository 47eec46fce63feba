package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

import java.util.Observable;
import java.util.Observer;

/**
 * A gift message's row once the gift list is loaded (MultiPurposeTask 2): the gift's picture, and
 * its price (type 3) or its line (type 4). An unknown gift leaves the row as it was.
 */
public final class GiftLoadCallback implements Observer {
    public final String giftIdent;
    public final Context context;
    public final RedPacketViewHolder holder;
    public final int contentType;

    public GiftLoadCallback(String giftIdent, Context context, RedPacketViewHolder holder, int contentType) {
        this.giftIdent = giftIdent;
        this.context = context;
        this.holder = holder;
        this.contentType = contentType;
    }

    @Override
    public final void update(Observable observable, Object data) {
        GiftsMeta gifts = (GiftsMeta) data;
        Gift gift = gifts == null ? null : gifts.getGift(this.giftIdent);
        if (gift == null) {
            return;
        }
        GiftsMeta.showGiftDrawable(this.context, this.holder.iconView, gift.getRes_drawable_id());
        if (this.holder.descText != null) {
            if (this.contentType == 4) {
                this.holder.descText.setText(gift.getRes_dialogue());
            } else if (this.contentType == 3) {
                this.holder.descText.setText(String.valueOf(gift.getPrice()));
            }
        }
    }
}
