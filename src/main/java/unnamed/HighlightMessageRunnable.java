package unnamed;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * kind 1: scrolls the chat to the message with the given fingerprint and highlights it once.
 */
public final class HighlightMessageRunnable implements Runnable {
    public final int kind;
    public final ChatAdapter adapter;
    public final String fingerPrint;

    public HighlightMessageRunnable(int kind, ChatAdapter adapter, String fingerPrint) {
        this.kind = kind;
        this.adapter = adapter;
        this.fingerPrint = fingerPrint;
    }

    @Override
    public void run() {
        ((AbstractChattingActivity) adapter.context).highlightOnceMessage(adapter.listView, fingerPrint);
    }
}
