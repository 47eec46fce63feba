package unnamed;

import android.content.ClipData;
import android.util.Log;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import net.x52im.mobileimsdk.server.protocal.Protocal;

/**
 * Sends what was pasted into a chat input: an image (a clipboard item with a content Uri) as an
 * image message, anything else as text.
 */
public abstract class ClipItemSender {
    private static final String TAG = "ClipItemSender";

    /**
     * The outgoing message for a pasted item: an image is copied into the image directory under
     * the md5 of its bytes. null when the item can't be read.
     */
    public static Message toMessage(AbstractChattingActivity activity, ClipData.Item item) {
        String fp = Protocal.genFingerPrint();
        if (item.getUri() == null) {
            CharSequence text = item.coerceToText(activity);
            return text == null || text.length() == 0 ? null : MessageExt.createChatMsgEntity_OUTGO_TEXT(text.toString(), fp);
        }
        String dir = ProfileImageUploader.getImageDir();
        if (dir == null) {
            return null;
        }
        try {
            new File(dir).mkdirs();
            File tmp = new File(dir, "paste_tmp_" + System.currentTimeMillis());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            try (InputStream in = activity.getContentResolver().openInputStream(item.getUri());
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    md5.update(buffer, 0, n);
                    out.write(buffer, 0, n);
                }
            }
            StringBuilder name = new StringBuilder();
            for (byte b : md5.digest()) {
                name.append(String.format("%02x", b));
            }
            name.append(".jpg");
            File image = new File(dir, name.toString());
            if (!tmp.renameTo(image)) {
                tmp.delete();
            }
            return MessageExt.createChatMsgEntity_OUTGO_IMAGE(image.getName(), fp);
        } catch (Exception e) {
            Log.w(TAG, "the pasted item could not be read", e);
            return null;
        }
    }

    /** Shows the message in the chat and sends it (an image after its upload). */
    public static void send(final AbstractChattingActivity activity, final Message message, final String toId, final int chatType) {
        if (message == null) {
            return;
        }
        if (message.getMsgType() != 1) {
            ShareHelper.sendQuoteText(activity, chatType, toId, null, message.getText(), null, null, null);
            return;
        }
        MessageDispatcher.dispatch(activity, chatType, toId, message);
        ProfileImageUploader.upload(activity, message.getText(), new Message.SendStatusSecondaryResult() {
            @Override
            public void processFaild() {
                message.setSendStatus(Message.SendStatus.sendFaild);
                activity.refreshMessageList();
            }

            @Override
            public void processOk() {
                ShareHelper.sendText(activity, chatType, toId, null, message.getText(), message.getFingerPrintOfProtocal());
            }

            @Override
            public void processing() {
            }
        }, false);
    }
}
