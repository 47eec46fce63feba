package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_root.model.ContactMeta;
import com.selsatec.chat.logic.chat_root.model.LocationMeta;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.util.Observable;
import java.util.Observer;

/**
 * After a location (kind 0) or a contact card (kind 1) went to the IM link: its local copy joins
 * the chat, marked failed when the link refused it, and the caller's observer gets that message.
 */
public final class MetaSendCallback implements Observer {
    public final Activity context;
    public final int chatType;
    public final String targetId;
    public final Object meta;
    public final String fingerPrint;
    public final Observer observer;
    public final int kind;

    public MetaSendCallback(Activity context, int chatType, String targetId, Object meta, String fingerPrint, Observer observer, int kind) {
        this.context = context;
        this.chatType = chatType;
        this.targetId = targetId;
        this.meta = meta;
        this.fingerPrint = fingerPrint;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public void update(Observable o, Object code) {
        Message message = kind == 0
                ? MessageExt.createChatMsgEntity_OUTGO_LOCATION((LocationMeta) meta, fingerPrint)
                : MessageExt.createChatMsgEntity_OUTGO_CONTACT((ContactMeta) meta, fingerPrint);
        if (!Integer.valueOf(0).equals(code)) {
            message.setSendStatus(Message.SendStatus.sendFaild);
        }
        MessageDispatcher.dispatch(context, chatType, targetId, message);
        if (observer != null) {
            observer.update(o, message);
        }
    }
}
