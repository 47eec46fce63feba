package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * The upload of an outgoing chat picture or voice clip, shown on its row: the row's progress part
 * shows while it goes, and when it is done the message is sent (ChatUploadSender).
 */
public final class UploadCallback implements Message.SendStatusSecondaryResult {
    public final Message message;
    public final View container;
    public final TextView hint;
    public final ChatUploadSender sender;
    public final String fileName;
    public final String fingerPrint;

    public UploadCallback(Message message, View container, TextView hint, ChatUploadSender sender, String fileName, String fingerPrint) {
        this.message = message;
        this.container = container;
        this.hint = hint;
        this.sender = sender;
        this.fileName = fileName;
        this.fingerPrint = fingerPrint;
    }

    @Override
    public void processing() {
        message.setSendStatusSecondary(Message.SendStatusSecondary.processing);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void processOk() {
        message.setSendStatusSecondary(Message.SendStatusSecondary.processOk);
        container.setVisibility(View.GONE);
        sender.send(fileName, fingerPrint);
    }

    @Override
    public void processFaild() {
        message.setSendStatusSecondary(Message.SendStatusSecondary.processFaild);
        container.setVisibility(View.GONE);
        sender.failed(message);
    }
}
