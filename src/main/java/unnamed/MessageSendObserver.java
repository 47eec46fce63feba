/*
 * Observer that, when notified, reports the outcome of one chat message send. It uses the target
 * user, text, fingerprint and message type captured at construction. update picks its branch from
 * kind alone, so the constructor used decides the path.
 */
package unnamed;

import android.app.Activity;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * Reports the outcome of a send. Kinds 0 and 1 pass the result to ChatSendHelper.onSendResult. Any
 * other kind stores a system notice message in MessageDispatcher.
 */
public final class MessageSendObserver implements Observer {
    // 0、1：交给聊天界面处理；其它：插入一条系统提示消息
    public final int kind;
    public final String text;
    public final String fingerPrint;
    public final Activity activity;
    public final int toUserId;
    public final String messageType;

    /**
     * Fixes kind to 2, the notice branch, which never casts activity, so any Activity works here.
     */
    public MessageSendObserver(int toUserId, Activity activity, String text, String fingerPrint, String messageType) {
        this.kind = 2;
        this.text = text;
        this.fingerPrint = fingerPrint;
        this.activity = activity;
        this.toUserId = toUserId;
        this.messageType = messageType;
    }

    /**
     * Kinds 0 and 1 cast activity back to AbstractChattingActivity, which this parameter type
     * guarantees. Any other kind passed here takes the notice branch.
     */
    public MessageSendObserver(ChatSendHelper sendHelper
            , AbstractChattingActivity activity
            , int toUserId
            , String text
            , String fingerPrint
            , String messageType
            , int kind) {
        this.kind = kind;
        this.activity = activity;
        this.toUserId = toUserId;
        this.text = text;
        this.fingerPrint = fingerPrint;
        this.messageType = messageType;
    }

    @Override
    public void update(Observable o, Object arg) {
        switch (kind) {
            case 0: {
                AbstractChattingActivity chattingActivity = (AbstractChattingActivity) activity;
                // Only a Message argument gets forward-outgoing set and secondary send status 3.
                // Any other argument, null included, goes straight to onSendResult.
                if (arg instanceof Message) {
                    Message message = (Message) arg;
                    message.setSendStatusSecondary(3);
                    message.setForwardOutgoing(true);
                }
                ChatSendHelper.onSendResult(chattingActivity, toUserId, text, fingerPrint, messageType);
                return;
            }
            case 1: {
                AbstractChattingActivity chattingActivity = (AbstractChattingActivity) activity;
                ChatSendHelper.onSendResult(chattingActivity, toUserId, text, fingerPrint, messageType);
                return;
            }
            default: {
                // Requires ImLinkState's loginInfo to be a PLoginInfo. The notice is tagged with
                // this send's fingerprint.
                Message message = MessageExt.createChatMsgEntity_INCOME_SYSTEAMINFO(
                        ((PLoginInfo) ImLinkState.getInstance().loginInfo).getLoginUserId(), text, 0L);
                message.setFingerPrintOfProtocal(fingerPrint);
                // Dispatched with the same activity, target user and message type as the send it
                // reports on.
                MessageDispatcher.dispatch(activity, toUserId, messageType, message);
                return;
            }
        }
    }
}
