package unnamed;

import android.widget.ListView;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;

/**
 * Tries again, with one try fewer, to bring a message into view and highlight it (kind 1: its row
 * was visible but not laid out yet; kind 0: the list was just scrolled to it).
 */
public final class HighlightRetryTask implements Runnable {
    public final AbstractChattingActivity activity;
    public final ListView listView;
    public final String fingerPrint;
    public final int verticalAlignment;
    public final int retries;
    public final int kind;

    public HighlightRetryTask(AbstractChattingActivity activity, ListView listView, String fingerPrint, int verticalAlignment, int retries, int kind) {
        this.activity = activity;
        this.listView = listView;
        this.fingerPrint = fingerPrint;
        this.verticalAlignment = verticalAlignment;
        this.retries = retries;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.scrollToMessage(listView, fingerPrint, verticalAlignment, retries - 1);
    }
}
