package unnamed;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;

/**
 * The action of a gift's cell in a gift grid (GridItem.action). Kind 1 (a GiftGridPanel's cell):
 * a click sends the gift with the panel's sendGift. Kind 0 (a cell of the package page): the
 * cell only shows the gift and its quantity.
 */
public final class GiftItemAction extends GridItemData {
    public final Object panel;

    public GiftItemAction(Object panel, Gift gift, int kind) {
        super(gift, kind);
        this.panel = panel;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 1:
                ((GiftGridPanel) panel).sendGift((Gift) result);
                return;
            default:
                return;
        }
    }
}
