/*
 * Builds the local outgoing text message once the IM send reports its result code, then hands it
 * to the chat and on to the caller. The quote fields and the failed status are set before
 * MessageDispatcher.dispatch, so the chat receives the message in its final state.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.im.dto.QuoteMeta;

import java.util.Observable;
import java.util.Observer;

/**
 * After a text (with an optional quote) went to the IM link: its local copy joins the chat, marked
 * failed when the link refused it, and the caller's observer gets that message.
 */
public final class QuoteSendCallback implements Observer {
    public final String text;
    public final String fingerPrint;
    public final QuoteMeta quoteMeta;
    public final Activity context;
    public final int chatType;
    public final String targetId;
    public final Observer observer;

    public QuoteSendCallback(String text, String fingerPrint, QuoteMeta quoteMeta, Activity context, int chatType, String targetId, Observer observer) {
        this.text = text;
        this.fingerPrint = fingerPrint;
        this.quoteMeta = quoteMeta;
        this.context = context;
        this.chatType = chatType;
        this.targetId = targetId;
        this.observer = observer;
    }

    @Override
    public void update(Observable o, Object code) {
        Message message = MessageExt.createChatMsgEntity_OUTGO_TEXT(text, fingerPrint);
        // With quoteMeta null the message carries no quote; otherwise all six quote fields are
        // copied across.
        if (quoteMeta != null) {
            message.setQuote_fp(quoteMeta.getQuote_fp());
            message.setQuote_sender_uid(quoteMeta.getQuote_sender_uid());
            message.setQuote_sender_nick(quoteMeta.getQuote_sender_nick());
            message.setQuote_status(quoteMeta.getQuote_status());
            message.setQuote_content(quoteMeta.getQuote_content());
            message.setQuote_type(quoteMeta.getQuote_type());
        }
        // Only an Integer equal to 0 counts as success: null, a Long 0 or any other value marks
        // the message sendFaild.
        if (!Integer.valueOf(0).equals(code)) {
            message.setSendStatus(Message.SendStatus.sendFaild);
        }
        // Dispatch runs whether or not the send failed, so a failed message still shows in the
        // chat with its failed status.
        MessageDispatcher.dispatch(context, chatType, targetId, message);
        if (observer != null) {
            // The observer receives the built message as its argument in place of the result code,
            // with the same Observable.
            observer.update(o, message);
        }
    }
}
