/*
 * Reacts to change events on a chat screen's message list by refreshing the message adapter and
 * adjusting scrolling. Event type 0 also inspects the update: an outgoing message is scrolled into
 * view, otherwise the list either follows the bottom or bumps an unread badge, and certain added
 * notices trigger an asynchronous reload keyed by a value parsed from their text. Every other
 * event type only refreshes the adapter.
 */
package unnamed;

import android.util.Log;

import com.selsatec.android.ArrayListObservable;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;

public final class ChatMessageObserver2 extends EventSink {
    public final int eventType;

    public final FriendChattingActivity activity;

    public ChatMessageObserver2(FriendChattingActivity friendChattingActivity, int i) {
        this.eventType = i;
        this.activity = friendChattingActivity;
    }

    @Override
    public final void onEvent(Object object) {
        int eventType = this.eventType;
        FriendChattingActivity activity = this.activity;
        switch (eventType) {
            case 0:
                activity.messageAdapter.notifyDataSetChanged();
                if (object != null) {
                    // A null event object skips everything below, leaving just the refresh.
                    ObserverEntry entry = (ObserverEntry) object;
                    ArrayListObservable.UpdateTypeToObserver observer = entry.observer;
                    Object pair = entry.payload;
                    if (pair != null) {
                        Message mIndicatorArcPath = (Message) pair;
                        // An outgoing message returns right after scrolling to it, so it never
                        // counts toward the badge or the text check below.
                        if (mIndicatorArcPath.isOutgoing()) {
                            ChatAdapter messageAdapter = activity.messageAdapter;
                            if (messageAdapter != null) {
                                messageAdapter.scrollToMessage(mIndicatorArcPath, 4);
                            }
                            return;
                        }
                    }
                    ChatAdapter messageAdapter = activity.messageAdapter;
                    // When auto-scroll is off, each added item raises the badge by one from the
                    // helper's current counter; removals and other update types leave it alone.
                    if (!messageAdapter.autoScroll) {
                        if (observer == ArrayListObservable.UpdateTypeToObserver.add) {
                            ChatInputHelper mInputEnabledRelativeLayout = activity.chatInputHelper;
                            if (mInputEnabledRelativeLayout != null) {
                                mInputEnabledRelativeLayout.setBadgeCount(mInputEnabledRelativeLayout.counter + 1);
                            }
                        }
                    } else {
                        messageAdapter.scrollToBottom();
                    }
                    if (observer == ArrayListObservable.UpdateTypeToObserver.add) {
                        Message message2 = (Message) pair;
                        if (message2 != null && message2.getMsgType() == 90) {
                            String content2 = message2.getText();
                            if (content2 != null && content2.contains("\u9886\u53d6\u4e86") && content2.contains("\u7ea2\u5305") && content2.contains("|")) {
                                // split takes a regular expression, so the pipe is escaped; an
                                // unescaped pipe would match the empty string and split between
                                // every character. For text "a|X12 |b" the second field trims to
                                // X12.
                                String[] arr = content2.split("\\|");
                                if (arr.length >= 2) {
                                    String envelopeNo = arr[1].trim();
                                    int flag = FriendChattingActivity.defaultFlag;
                                    Log.d("FriendChattingActivity", "\u3010\u7ea2\u5305\u3011\u6536\u5230\u7ea2\u5305\u9886\u53d6\u901a\u77e5\uff0c\u5237\u65b0\u7ea2\u5305: ".concat(String.valueOf(envelopeNo)));
                                    activity.loadMessagesAsync(envelopeNo);
                                }
                            }
                        }
                    }
                }
                return;
            default:
                activity.messageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
