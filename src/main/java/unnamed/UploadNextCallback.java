package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ImageAlbumMessage;
import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.List;

/**
 * The upload of picture index of an outgoing album (MessageContentBinder.uploadAlbumImagesAndSend):
 * when it is done the next picture goes up (after the last one the album message is sent); when
 * it fails the album is marked failed and leaves the pending set, so it can be sent again.
 */
public final class UploadNextCallback implements Message.SendStatusSecondaryResult {
    public final String fingerPrint;
    public final Message message;
    public final ChatAdapter adapter;
    public final Context context;
    public final List<ImageAlbumMessage.Item> items;
    public final int index;
    public final int chatType;
    public final String toId;

    public UploadNextCallback(String fingerPrint, Message message, ChatAdapter adapter, Context context, List<ImageAlbumMessage.Item> items,
            int index, int chatType, String toId) {
        this.fingerPrint = fingerPrint;
        this.message = message;
        this.adapter = adapter;
        this.context = context;
        this.items = items;
        this.index = index;
        this.chatType = chatType;
        this.toId = toId;
    }

    @Override
    public void processing() {
        message.setSendStatusSecondary(Message.SendStatusSecondary.processing);
    }

    @Override
    public void processOk() {
        MessageContentBinder.uploadAlbumImagesAndSend(context, message, items, index + 1, chatType, toId, adapter);
    }

    @Override
    public void processFaild() {
        if (fingerPrint != null) {
            MessageContentBinder.pendingFingerprints.remove(fingerPrint);
        }
        message.setSendStatusSecondary(Message.SendStatusSecondary.processFaild);
        message.setSendStatus(Message.SendStatus.sendFaild);
        adapter.notifyDataSetChanged();
    }
}
