package unnamed;

import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;

/**
 * Matches the server's acknowledgement of a sent chat message (its fingerprint) with the message
 * waiting for it in a chat cache's ghost list, and marks it received.
 */
public abstract class MessageMatcher {

    /**
     * single picks the one-to-one chats' cache (userCache), otherwise the groups' (chatHistory).
     * True when a message with that fingerprint was waiting; it is then marked received, dropped
     * from the ghost list, and the chat it is in is redrawn.
     */
    public static boolean matches(String label, String fingerPrint, boolean single) {
        ChatClient client = MyApplication.sInstance.imManager;
        ChatMessageCache cache = single ? client.userCache : client.chatHistory;
        if (cache == null || fingerPrint == null) {
            return false;
        }
        Message message = (Message) cache.ghostMessages.remove(fingerPrint);
        if (message == null) {
            return false;
        }
        message.setSendStatus(Message.SendStatus.beReceived);
        Log.i("MessageMatcher", "【QoS】" + label + "消息 fp=" + fingerPrint + " 已送达.");
        for (Object list : cache.messageLists.values()) {
            ObservableList messages = (ObservableList) list;
            if (messages.items.contains(message)) {
                messages.notifyChange(new ObserverEntry(com.selsatec.android.ArrayListObservable.UpdateTypeToObserver.set, message));
            }
        }
        return true;
    }
}
