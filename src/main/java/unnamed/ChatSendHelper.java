package unnamed;

import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

/**
 * What a chat screen does once a text is sent: the sent text's local copy goes into the chat.
 */
public final class ChatSendHelper {

    public static void onSendResult(AbstractChattingActivity activity, int chatType, String text, String fingerPrint,
            String toId) {
        MessageDispatcher.dispatch(activity, chatType, toId, MessageExt.createChatMsgEntity_OUTGO_TEXT(text, fingerPrint));
    }
}
