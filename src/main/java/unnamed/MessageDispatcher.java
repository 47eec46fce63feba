package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.QuoteMeta;

/**
 * Files one-to-one chat messages in the chat caches: the incoming ones that the IM link or the
 * offline query hands over (chat type 0 friend, 1 guest), and the outgoing ones a screen sends.
 */
public final class MessageDispatcher {
    // Alarm types of the alarms list for a friend's and a guest's chat.
    public static final int ALARM_FRIEND_CHAT = 4;
    public static final int ALARM_GUEST_CHAT = 8;

    /**
     * Adds the message from fromUid to the chat cache under fromUid and brings the sender's alarm
     * up to date. A message whose fingerprint is already cached (the same message from the link and
     * from the offline query) is ignored. A time of 0 or less means now. live is true for what the
     * link delivers now, false for what the offline query brings; either counts as unread in the
     * sender's alarm (notify is the link's ask for a notice). body may be the message body's JSON,
     * whose quote_* fields are copied into the message. Returns the message filed, or null.
     */
    public static Message saveMessage(Context context, int chatType, String fingerPrint, String fromUid, String nickname,
            int msgType, String content, long time, boolean live, boolean notify, Object body) {
        ChatClient client = MyApplication.sInstance.imManager;
        ChatMessageCache cache = client.userCache;
        if (cache == null || fromUid == null) {
            return null;
        }
        if (fingerPrint != null && cache.getMessageByFingerPrint(fromUid, fingerPrint) != null) {
            Log.i("g88", "指纹为" + fingerPrint + "的消息已在聊天缓存中，忽略重复的消息.");
            return null;
        }
        long timestamp = time <= 0L ? System.currentTimeMillis() : time;
        Message message = MessageExt.prepareChatMessageData_incoming(fromUid, nickname, content, context, timestamp, msgType);
        if (message == null) {
            return null;
        }
        message.setFingerPrintOfProtocal(fingerPrint);
        copyQuote(message, body);
        cache.addMessage(context, fromUid, message);
        AlarmsProvider alarms = client.notificationHelper;
        if (alarms != null) {
            String hint = MessageExt.parseMessageContentPreview(context, content, msgType);
            alarms.addSingleChatAlarm(context, fromUid, nickname, hint, timestamp, 1,
                    chatType == 1 ? ALARM_GUEST_CHAT : ALARM_FRIEND_CHAT);
        }
        if (ImLinkState.debug) {
            Log.d("g88", "已收到来自" + fromUid + "的消息(live=" + live + ")，已放入聊天缓存.");
        }
        return message;
    }

    /**
     * Adds an outgoing message to the cache of its chat (chatType 2 is a group chat, 1 a guest
     * chat, the others a friend chat) and shows it as the last message of the chat's row in the
     * alarms list, without counting it as unread.
     */
    public static void dispatch(Context context, int chatType, String toId, Message message) {
        ChatClient client = MyApplication.sInstance.imManager;
        ChatMessageCache cache = chatType == 2 ? client.chatHistory : client.userCache;
        if (cache != null && toId != null && message != null) {
            cache.addMessage(context, toId, message);
            AlarmsProvider alarms = client.notificationHelper;
            if (alarms == null) {
                return;
            }
            if (chatType == 2) {
                GroupEntity group = client.sessionManager != null ? client.sessionManager.findGroupById(toId) : null;
                alarms.addAlarm(message.getMsgType(), toId, group != null ? group.getG_name() : toId, null,
                        message.getText(), message.getDate(), 0, true);
            } else {
                UserEntity friend = client.heartbeatManager != null ? client.heartbeatManager.getFriend(toId) : null;
                String hint = MessageExt.parseMessageContentPreview(context, message.getText(), message.getMsgType());
                // a guest is in no roster: the guest chat that sends holds the name
                String title = friend != null ? friend.getNickNameWithRemark()
                        : context instanceof AbstractChattingActivity ? ((AbstractChattingActivity) context).chatName : null;
                alarms.addSingleChatAlarm(context, toId, title, hint,
                        message.getDate(), 0, chatType == 1 ? ALARM_GUEST_CHAT : ALARM_FRIEND_CHAT);
            }
        }
    }

    /**
     * Copies the quote_* fields that a sender puts beside the body's own fields (body is that
     * JSON) into the message. Anything else leaves the message as it is.
     */
    public static void copyQuote(Message message, Object body) {
        if (!(body instanceof String)) {
            return;
        }
        QuoteMeta quote;
        try {
            quote = new Gson().fromJson((String) body, QuoteMeta.class);
        } catch (Exception e) {
            return;
        }
        if (quote == null || quote.getQuote_fp() == null) {
            return;
        }
        message.setQuote_fp(quote.getQuote_fp());
        message.setQuote_sender_uid(quote.getQuote_sender_uid());
        message.setQuote_sender_nick(quote.getQuote_sender_nick());
        message.setQuote_status(quote.getQuote_status());
        message.setQuote_content(quote.getQuote_content());
        message.setQuote_type(quote.getQuote_type());
    }
}
