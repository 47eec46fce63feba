package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.cache.ChatMessageCache;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;

import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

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
     * link delivers now, false for what the offline query brings; notify asks for the sender's
     * alarm to show it as unread. Returns the message filed, or null.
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
        PLoginInfo loginInfo = ContextHolder2.getInstance().loginInfo;
        String myUid = loginInfo != null ? loginInfo.getLoginUserId() : null;
        long timestamp = time <= 0L ? System.currentTimeMillis() : time;
        Message message = MessageExt.prepareChatMessageData_incoming(fromUid, myUid, content, context, timestamp, msgType);
        if (message == null) {
            return null;
        }
        message.setFingerPrintOfProtocal(fingerPrint);
        cache.addMessage(context, fromUid, message);
        AlarmsProvider alarms = client.notificationHelper;
        if (alarms != null) {
            String hint = MessageExt.parseMessageContentPreview(context, content, msgType);
            alarms.addSingleChatAlarm(context, fromUid, nickname, hint, timestamp, notify ? 1 : 0,
                    chatType == 1 ? ALARM_GUEST_CHAT : ALARM_FRIEND_CHAT);
        }
        if (ContextHolder2.debug) {
            Log.d("g88", "已收到来自" + fromUid + "的消息(live=" + live + ")，已放入聊天缓存.");
        }
        return message;
    }

    /**
     * Adds an outgoing message to the cache of its chat: chatType 2 is a group chat, the others a
     * one-to-one chat.
     */
    public static void dispatch(Context context, int chatType, String toId, Message message) {
        ChatClient client = MyApplication.sInstance.imManager;
        ChatMessageCache cache = chatType == 2 ? client.chatHistory : client.userCache;
        if (cache != null && toId != null && message != null) {
            cache.addMessage(context, toId, message);
        }
    }
}
