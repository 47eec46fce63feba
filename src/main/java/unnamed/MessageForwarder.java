/*
 * Confirms forwarding one chat message to a chosen friend, guest or group chat. The base dialog
 * hands over its avatar view through bindAvatar and reports each edit of the text field through
 * onContentChanged, which keeps the latest text. On confirm the message is forwarded first, and
 * that text then goes to the same target as a message of its own. forwardMessage is a static
 * shortcut to the same forward call.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.Message;

import java.util.Observer;

/**
 * The "forward to" confirmation: it shows the chosen chat and the message, and on "send" forwards
 * the message there, followed by the words the user added.
 */
public final class MessageForwarder extends TargetChooseConfirmDialog {
    /** set by bindAvatar while the dialog is being built, so it has no initializer */
    public ImageView avatarView;
    public final AbstractChattingActivity activity;
    public final int chatType;
    public final String targetId;
    public final String targetName;
    public final Message message;
    public String leaveMessage;

    public MessageForwarder(AbstractChattingActivity context, String title, String displayName, String id, String content, int chatType,
            AbstractChattingActivity activity, String targetId, String avatarFileName, String targetIdAgain, String targetName, Message message) {
        super(context, title, displayName, id, content);
        this.activity = activity;
        this.chatType = chatType;
        this.targetId = targetId;
        this.targetName = targetName;
        this.message = message;
        // Runs after super(...), so avatarView holds whatever bindAvatar received while the dialog
        // was built; group chats (type 2) load avatar kind 1, the others kind 0.
        MessageContentBinder.loadAvatarImage(activity, chatType == 2 ? 1 : 0, targetId, avatarView, 7, -1);
    }

    @Override
    public void bindAvatar(ImageView toImageView) {
        avatarView = toImageView;
    }

    @Override
    public void onConfirm(EditText editText) {
        // The message goes out as a new copy with no callback, and it is sent ahead of the added
        // words.
        ForwardHelper.forward(activity, true, chatType, message, targetId, targetName, null);
        TargetChooseConfirmDialog.sendTargetMessage(activity, chatType, targetId, targetName, leaveMessage);
    }

    @Override
    public void onCancel(EditText editText) {
    }

    @Override
    public void onContentChanged(String newString) {
        leaveMessage = newString;
    }

    public static void forwardMessage(Activity activity, boolean newCopy, int chatType, Message msg, String toId, String toName, Observer callback) {
        ForwardHelper.forward(activity, newCopy, chatType, msg, toId, toName, callback);
    }
}
