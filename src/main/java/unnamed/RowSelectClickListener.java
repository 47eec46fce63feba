package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * A click on a chat row's parts while the list is in multi-select mode (kind 0 the row, 1 the
 * quote, 2 the failed mark, 3 the selection circle): the message goes in or out of the selection.
 */
public final class RowSelectClickListener implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final Message message;
    public final int kind;

    public RowSelectClickListener(ChatAdapter adapter, Message message, int kind) {
        this.adapter = adapter;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectionMode) {
            adapter.toggleSelection(message);
        }
    }
}
