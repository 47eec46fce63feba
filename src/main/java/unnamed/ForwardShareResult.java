/*
 * Reacts to each stage of a forwarded message's secondary send status: processing marks it 2,
 * success marks it 3 and then sends the captured text and attachment and reports success, and
 * failure marks it 4, sets the main send status to 2 and reports an error. The constructor
 * captures everything the follow-up send needs.
 */
package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.main.ForwardTargetFlutterActivity;

public final class ForwardShareResult implements Message.SendStatusSecondaryResult {
    public final ForwardTargetFlutterActivity activity;
    public final String attachment;
    public final ShareCallback callback;
    public final int chatType;
    public final String content;
    public final Message message;
    public final String receiverId;
    public final String senderId;

    public ForwardShareResult(ForwardTargetFlutterActivity forwardTargetFlutterActivity, Message message, ShareCallback shareCallback, int chatType, String senderId, String receiverId, String content, String attachment) {
        this.activity = forwardTargetFlutterActivity;
        this.message = message;
        this.callback = shareCallback;
        this.chatType = chatType;
        this.senderId = senderId;
        this.receiverId = receiverId;
        this.content = content;
        this.attachment = attachment;
    }

    @Override // com.selsatec.chat.logic.chat_root.model.Message.SendStatusSecondaryResult
    public final void processFaild() {
        Message message = this.message;
        // Secondary status becomes 4 and main status 2 before the callback fires, so the callback
        // sees both updates already applied.
        message.setSendStatusSecondary(4);
        message.setSendStatus(2);
        this.callback.onFailure("系统分享图片上传失败");
    }

    @Override // com.selsatec.chat.logic.chat_root.model.Message.SendStatusSecondaryResult
    public final void processOk() {
        this.message.setSendStatusSecondary(3);
        String content = this.content;
        String attachment = this.attachment;
        // The forwarded text goes out only once the upload has succeeded, and the callback is told
        // of success right after sendText returns.
        ShareHelper.sendText(this.activity, this.chatType, this.senderId, this.receiverId, content, attachment);
        this.callback.onSuccess();
    }

    @Override // com.selsatec.chat.logic.chat_root.model.Message.SendStatusSecondaryResult
    public final void processing() {
        this.message.setSendStatusSecondary(2);
    }
}
