package unnamed;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.chat.logic.chat_guest.TempChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * The guest chat's observers. Kind 0 watches its message list: the list is refreshed, an outgoing
 * message is scrolled to, and an incoming one either scrolls to the bottom or, while the user reads
 * older messages, raises the "new messages" badge. Any other kind only refreshes the list.
 */
public final class TempChatObserver extends EventSink {
    public final TempChattingActivity activity;
    public final int kind;

    public TempChatObserver(TempChattingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onEvent(Object object) {
        TempChattingActivity activity = this.activity;
        activity.adapter.notifyDataSetChanged();
        if (this.kind != 0 || object == null) {
            return;
        }
        ObserverEntry entry = (ObserverEntry) object;
        Message message = (Message) entry.payload;
        if (message != null && message.isOutgoing()) {
            activity.adapter.scrollToMessage(message, 4);
            return;
        }
        if (activity.adapter.autoScroll) {
            activity.adapter.scrollToBottom();
        } else if (entry.observer == ArrayListObservable.UpdateTypeToObserver.add && activity.inputHelper != null) {
            activity.inputHelper.setBadgeCount(activity.inputHelper.counter + 1);
        }
    }
}
