package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.GroupEntity;

/**
 * Long press on a sender's avatar in a group chat (not the world chat): @-mentions the sender at
 * the input's cursor. position is the row's index, set on every bind.
 */
public final class AvatarLongClickListener implements View.OnLongClickListener {
    public final ChatAdapter adapter;
    public int position;

    public AvatarLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(adapter.context instanceof GroupChattingActivity)) {
            return false;
        }
        GroupChattingActivity activity = (GroupChattingActivity) adapter.context;
        Message message = (Message) adapter.getItem(position);
        if (message == null || message.isOutgoing() || activity.atHandler == null || GroupEntity.isWorldChat(activity.forId)) {
            return false;
        }
        String uid = message.getSenderId();
        String name = message.getSenderDisplayName();
        if (uid == null || uid.trim().length() == 0) {
            return false;
        }
        int pos = activity.msgEdit.getSelectionStart();
        if (pos < 0) {
            pos = activity.msgEdit.getText().length();
        }
        activity.msgEdit.requestFocus();
        activity.atHandler.insertMention(true, uid, pos, name == null || name.trim().length() == 0 ? uid : name);
        return true;
    }
}
