package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.sendimg.PreviewAndSendActivity;

/**
 * Dialog buttons, by what they were made for:
 * a DialogAction (ImageUtils.showConfirmDialog) gets the kind (1 OK, 0 cancel);
 * a FriendChattingActivity: kind 0 (the peer is not a friend) closes the chat, kind 1 (an expired
 * call request) calls the friend back;
 * a ShortVideoSender: kind 0 sends the recorded video;
 * kind 10 with a PreviewAndSendActivity and an EditText draws the text onto the edited image.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object extra;

    public DialogClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
        this.extra = null;
    }

    public DialogClickListener(int kind, Object target, Object extra) {
        this.target = target;
        this.kind = kind;
        this.extra = extra;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (target instanceof DialogAction) {
            ((DialogAction) target).onResult(Integer.valueOf(kind));
        } else if (target instanceof FriendChattingActivity) {
            FriendChattingActivity activity = (FriendChattingActivity) target;
            if (kind == 0) {
                activity.finish();
            } else {
                PermissionHelper.requestPermissions(activity, new CallPermissionAction(activity, 2), null, true, "android.permission.RECORD_AUDIO");
            }
        } else if (target instanceof ShortVideoSender) {
            if (kind == 0) {
                ((ShortVideoSender) target).validateAndSend();
            }
        } else if (kind == 10 && target instanceof PreviewAndSendActivity) {
            PreviewAndSendActivity activity = (PreviewAndSendActivity) target;
            String text = ((EditText) extra).getText().toString().trim();
            if (text.length() > 0 && activity.imageBitmap != null) {
                activity.pushUndoSnapshot();
                activity.setEditedBitmap(activity.drawTextOnBitmap(activity.imageBitmap, text), false);
            }
        }
    }
}
