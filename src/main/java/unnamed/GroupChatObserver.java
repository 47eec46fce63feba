/*
 * Reacts to observable-list events for a group chat screen. Every event first refreshes the chat
 * adapter. For kind 0, an ObserverEntry event also decides scrolling, bumps the mention badge, and
 * starts a group task when a notice of a claim arrives.
 */
package unnamed;

import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;

public final class GroupChatObserver extends EventSink {
    public final int kind;
    public final GroupChattingActivity activity;

    public GroupChatObserver(GroupChattingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onEvent(Object object) {
        switch(this.kind) {
            case 0: {
                GroupChattingActivity activity = this.activity;
                // The refresh runs before the null check, so even a null event redraws the list.
                activity.chatAdapter.notifyDataSetChanged();

                if(object != null) {
                    ObserverEntry entry = (ObserverEntry)object;
                    ArrayListObservable.UpdateTypeToObserver updateTypeToObserver = entry.observer;
                    Message message = (Message)entry.payload;
                    // An outgoing message scrolls to itself and returns, skipping the badge and
                    // notice handling below.
                    if (message != null && message.isOutgoing()) {
                        if(activity.chatAdapter != null) {
                            activity.chatAdapter.scrollToMessage(message,4);
                        }
                        return;
                    }

                    ChatAdapter chatAdapter = activity.chatAdapter;
                    // With auto-scroll off, an added message raises the badge to counter + 1, e.g.
                    // counter 2 gives badge 3; other update types change nothing here.
                    if(!chatAdapter.autoScroll) {
                        if(updateTypeToObserver == ArrayListObservable.UpdateTypeToObserver.add) {
                            if (activity.mentionHelper != null) {
                                ChatInputHelper mention = activity.mentionHelper;
                                mention.setBadgeCount(mention.counter + 1);
                            }
                        }
                    } else {
                        chatAdapter.scrollToBottom();
                    }
                    // Only added messages of type 90 are inspected, and the text must contain both
                    // Chinese keywords and a '|'.
                    if (updateTypeToObserver
                            == ArrayListObservable.UpdateTypeToObserver.add) {
                        if (message != null) {
                            if (message.getMsgType() == 90) {
                                String text = message.getText();
                                if (text != null) {
                                    if (text.contains("领取了")
                                            && text.contains("红包")
                                            && text.contains("|")) {
                                        // split takes a regex, so the pipe is escaped; for text
                                        // "A|p123 |x", parts[1].trim() gives "p123", which is
                                        // passed to runGroupTask.
                                        String[] parts = text.split("\\|");
                                        if (parts.length >= 2) {
                                            String pack_id = parts[1].trim();
                                            Log.d("GroupChat", "【红包】收到红包领取通知，刷新红包: " + pack_id);
                                            GroupChattingActivity.runGroupTask(activity, pack_id);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Any other kind only refreshes the adapter and ignores the event.
            default: {
                GroupChattingActivity activity = this.activity;
                activity.chatAdapter.notifyDataSetChanged();

            }
        }
    }


}
