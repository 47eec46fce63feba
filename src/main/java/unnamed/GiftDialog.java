package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.selsatec.chat.logic.chat_friend.gift.model.Gift;
import com.selsatec.chat.logic.chat_friend.gift.model.GiftsMeta;

import java.text.MessageFormat;

import life.dp.app.R;

/**
 * The small dialog that sends one gift to the friend: the gift's picture, name and price; its send
 * button runs DialogClickHandler2 kind 0 (the send through GiftSendTask), cancel only closes it.
 */
public final class GiftDialog extends AlertDialog {
    public final Gift gift;

    public GiftDialog(Activity activity, GiftDialogHolder holder, Gift gift) {
        super(activity);
        this.gift = gift;
        setTitle(gift.getGift_name());
        setMessage(MessageFormat.format(activity.getString(R.string.chatting_gift_send_price), gift.getPrice()));
        int drawableId = GiftsMeta.getGiftDrawableId(gift.getRes_drawable_id());
        if (drawableId > 0) {
            setIcon(drawableId);
        }
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.lt_send), new DialogClickHandler2(0, holder, gift));
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.general_cancel), (DialogInterface.OnClickListener) null);
    }
}
