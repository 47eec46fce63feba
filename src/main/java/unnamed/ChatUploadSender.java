package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * Sends an outgoing picture (message type 1) or voice clip (2) of a chat once its file is uploaded:
 * the IM message carries the uploaded file's name and keeps the row's fingerprint.
 */
public final class ChatUploadSender {
    public final ChatAdapter adapter;
    public final int msgType;
    public final int kind;

    public ChatUploadSender(ChatAdapter adapter, int msgType, int kind) {
        this.adapter = adapter;
        this.msgType = msgType;
        this.kind = kind;
    }

    public void send(String fileName, String fingerPrint) {
        ShareHelper.sendMessage(adapter.context, adapter.sessionType, msgType, adapter.sessionId, null, fileName, fingerPrint, null, null, new ObserverConfig(0));
    }

    /** The upload failed: the row shows the message as not sent. */
    public void failed(Message message) {
        message.setSendStatus(Message.SendStatus.sendFaild);
        adapter.notifyDataSetChanged();
    }
}
