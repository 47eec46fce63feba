/*
 * Gift panel variant that builds its grid from the forget-gift layouts and sends a chosen gift as
 * a chat message to the stored target id. The send result is routed through a ChatMessageObserver
 * that carries a MessageDefaultHandler bound to this panel and the gift.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;

import java.util.ArrayList;

import life.dp.app.R;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public final class GiftForgetHelper extends GiftGridPanel {
    public GiftForgetHelper(Activity activity, String str) {
        super(activity, str);
    }

    @Override // unnamed.GiftGridPanel
    public final AdapterGridLayout createAdapter(Activity activity, ArrayList list) {
        return new ItemFactory(activity, R.layout.chatting_gift_forget_gridview, R.id.chatting_gift_forget_gridview_id, R.layout.chatting_gift_forget_gridview_item, R.id.chatting_gift_forget_gridview_item_nameView, R.id.chatting_gift_forget_gridview_item_imageView, list, 0);
    }

    @Override // unnamed.GiftGridPanel
    public final void sendGift(Gift gift) {
        Activity activity = (Activity) this.hostActivity;
        String str = (String) this.targetId;
        String giftIdent = gift.getGift_ident();
        MessageDefaultHandler messageDefaultHandler = new MessageDefaultHandler(this, gift);
        // One fingerprint is generated and passed both to the send call and to the observer, so
        // the observer is tied to the same message that was sent.
        String fingerPrint = Protocal.genFingerPrint();
        ShareHelper.sendMessage(activity, 0, 4, str, null, giftIdent, fingerPrint, null, null, new ChatMessageObserver(activity, 0, str, giftIdent, fingerPrint, messageDefaultHandler, 1));
    }
}
