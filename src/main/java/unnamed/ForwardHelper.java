package unnamed;

import android.app.Activity;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;

import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Forwards a message to a chat (chatType 0 friend, 1 guest, 2 group): a copy of it, from the
 * local user, joins that chat and is sent there. newCopy gives the copy a fingerprint of its own;
 * otherwise it keeps the message's (a message sent again after its upload finished).
 */
public abstract class ForwardHelper {

    public static void forward(Activity activity, boolean newCopy, int chatType, Message msg, String toId, String toName, final Observer callback) {
        if (msg == null || toId == null) {
            return;
        }
        UserEntity me = MyApplication.sInstance.imManager.currentUser;
        String fp = newCopy || msg.getFingerPrintOfProtocal() == null ? Protocal.genFingerPrint() : msg.getFingerPrintOfProtocal();
        final Message copy = new Message(me == null ? null : me.getUser_uid(), me == null ? null : me.getNickname(),
                System.currentTimeMillis(), msg.getText(), msg.getMsgType());
        copy.setFingerPrintOfProtocal(fp);
        copy.setForwardOutgoing(true);
        MessageDispatcher.dispatch(activity, chatType, toId, copy);
        ShareHelper.sendMessage(activity, chatType, msg.getMsgType(), toId, toName, msg.getText(), fp, null, null, (o, code) -> {
            if (!Integer.valueOf(0).equals(code)) {
                copy.setSendStatus(Message.SendStatus.sendFaild);
            }
            if (callback != null) {
                callback.update(o, copy);
            }
        });
    }

    public static void forwardMessage(Activity activity, boolean newCopy, int chatType, Message msg, String toId, String toName, Observer callback) {
        forward(activity, newCopy, chatType, msg, toId, toName, callback);
    }
}
