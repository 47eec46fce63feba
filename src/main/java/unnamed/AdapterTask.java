package unnamed;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * Posted to the chat list after a refresh (kind 1, ChatAdapter.scrollToMessage): brings the row
 * of the message, at index, into view.
 */
public final class AdapterTask implements Runnable {
    public final int index;
    public final int kind;
    public final ChatAdapter adapter;
    public final Message message;

    public AdapterTask(int index, int kind, ChatAdapter adapter, Message message) {
        this.index = index;
        this.kind = kind;
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void run() {
        if (index >= 0 && index < adapter.listView.getCount()) {
            adapter.listView.setSelection(index);
        }
    }
}
