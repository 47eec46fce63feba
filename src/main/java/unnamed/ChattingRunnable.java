package unnamed;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * Run on the main thread after a chat's messages were changed in the background (kind 0: the
 * friend chat's red packets refreshed): the chat's list is redrawn.
 */
public final class ChattingRunnable implements Runnable {
    public final AbstractChattingActivity activity;
    public final int kind;

    public ChattingRunnable(AbstractChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ChatAdapter adapter = this.activity.getChatAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
