package unnamed;

import android.widget.EditText;
import android.widget.ImageView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.MessageContentBinder;
import com.selsatec.chat.logic.chat_root.model.ContactMeta;

/**
 * The "send to" confirmation of a contact card: it shows the chat the card goes to and the card,
 * and on "send" sends the card there, followed by the words the user added.
 */
public final class ContactCardSender extends TargetChooseConfirmDialog {
    /** set by bindAvatar while the dialog is being built, so it has no initializer */
    public ImageView avatarView;
    public final AbstractChattingActivity activity;
    public final int chatType;
    public final String targetId;
    public final String targetName;
    public final ContactMeta card;
    public final ChatAdapter adapter;
    public String leaveMessage;

    public ContactCardSender(AbstractChattingActivity context, String title, String displayName, String id, String content, int chatType,
            AbstractChattingActivity activity, String targetId, String avatarFileName, String targetIdAgain, String targetName,
            ContactMeta card, ChatAdapter adapter) {
        super(context, title, displayName, id, content);
        this.activity = activity;
        this.chatType = chatType;
        this.targetId = targetId;
        this.targetName = targetName;
        this.card = card;
        this.adapter = adapter;
        MessageContentBinder.loadAvatarImage(activity, chatType == 2 ? 1 : 0, targetId, avatarView, 7, -1);
    }

    @Override
    public void bindAvatar(ImageView toImageView) {
        avatarView = toImageView;
    }

    @Override
    public void onConfirm(EditText editText) {
        ShareHelper.sendContact(activity, chatType, targetId, targetName, card, null);
        TargetChooseConfirmDialog.sendTargetMessage(activity, chatType, targetId, targetName, leaveMessage);
    }

    @Override
    public void onCancel(EditText editText) {
    }

    @Override
    public void onContentChanged(String newString) {
        leaveMessage = newString;
    }
}
