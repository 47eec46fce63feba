package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.QuoteMeta;

/**
 * A holder with two faces. For a chat screen it is the quote bar above the input
 * (AbstractChattingActivity.quoteView): the quoted message, shown in quoteContentView inside
 * quoteLayout until it is sent or cancelled. Elsewhere its four general slots hold a small view
 * group's parts (the mall's order screen).
 */
public final class QuoteProvider {
    public AbstractChattingActivity activity;
    public ViewGroup quoteLayout;
    public TextView quoteContentView;
    public Message quoteMessage;

    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /** The cancel button: drops the quote and hides the bar. */
    public void handleClick() {
        quoteMessage = null;
        if (quoteContentView != null) {
            quoteContentView.setText("");
        }
        if (quoteLayout != null) {
            quoteLayout.setVisibility(View.GONE);
        }
    }

    /** The quote to send with the next message, or null when nothing is quoted. */
    public QuoteMeta getQuote(int chatType) {
        Message msg = quoteMessage;
        if (msg == null) {
            return null;
        }
        QuoteMeta quote = new QuoteMeta();
        quote.setQuote_fp(msg.getFingerPrintOfProtocal());
        quote.setQuote_sender_uid(msg.getSenderId());
        quote.setQuote_sender_nick(getSenderName(activity, chatType, activity == null ? null : activity.forId, msg.getSenderId(), msg.getSenderDisplayName()));
        quote.setQuote_content(msg.getText());
        quote.setQuote_type(msg.getMsgType());
        quote.setQuote_status(0);
        return quote;
    }

    /**
     * The name shown for a quoted message's sender: the local user's own nickname for the local
     * user, otherwise the nickname the message carried, otherwise the uid.
     */
    public static String getSenderName(Context context, int chatType, String roomId, String senderUid, String senderNick) {
        UserEntity me = MyApplication.sInstance.imManager.currentUser;
        if (me != null && senderUid != null && senderUid.equals(me.getUser_uid()) && me.getNickname() != null) {
            return me.getNickname();
        }
        if (senderNick != null && senderNick.trim().length() > 0) {
            return senderNick;
        }
        return senderUid;
    }
}
