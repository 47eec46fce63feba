package unnamed;

import android.widget.ListView;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * Follows up a jump to a message's row (MessageScrollTask 1) once the list has laid out: while the
 * row is still off screen and retries remain, the row is selected again and this runs once more.
 */
public final class MessagePositionTask implements Runnable {
    public final int rowIndex;
    public final int retries;
    public final ChatAdapter owner;
    public final Message message;

    public MessagePositionTask(int rowIndex, int retries, ChatAdapter owner, Message message) {
        this.rowIndex = rowIndex;
        this.retries = retries;
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ListView list = this.owner.listView;
        if (list == null) {
            return;
        }
        boolean visible = this.rowIndex >= list.getFirstVisiblePosition() && this.rowIndex <= list.getLastVisiblePosition();
        if (!visible && this.retries > 0 && this.rowIndex < list.getCount()) {
            list.setSelection(this.rowIndex);
            list.post(new MessagePositionTask(this.rowIndex, this.retries - 1, this.owner, this.message));
        }
    }
}
