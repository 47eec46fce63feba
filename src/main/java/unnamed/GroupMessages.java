package unnamed;

import android.content.Context;
import android.util.Log;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selsatec.chat.logic.chat_root.model.MessageExt;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.im.dto.MsgBody4Group;

import java.util.ArrayList;

/**
 * Files group chat messages in the group message cache (ChatClient.chatHistory) and brings the
 * group's row of the alarms list up to date: the messages the IM link or the offline query hands
 * over, and the system notices (tips) a screen or the server adds to a group.
 */
public final class GroupMessages {
    // The sender of system notices.
    public static final String SYSTEM_UID = "0";

    /**
     * Adds the message of body to group gid. A message whose fingerprint is already cached (the
     * same message from the link and from the offline query) is ignored. A time of 0 or less means
     * now. live is true for what the link delivers now; notify counts it as unread in the group's
     * alarm. extra may be the body's JSON, whose quote_* fields are copied into the message.
     * Returns the message filed, or null.
     */
    public static Message saveGroupMessage(Context context, String fingerPrint, String gid, String groupName,
            MsgBody4Group body, long time, boolean live, boolean notify, Object extra) {
        ChatClient client = MyApplication.sInstance.imManager;
        GroupChatMessageCache cache = client.chatHistory;
        if (cache == null || gid == null || body == null) {
            return null;
        }
        if (fingerPrint != null && cache.getMessageByFingerPrint(gid, fingerPrint) != null) {
            Log.i("g88", "指纹为" + fingerPrint + "的群聊消息已在缓存中，忽略重复的消息.");
            return null;
        }
        long timestamp = time <= 0L ? System.currentTimeMillis() : time;
        String sender = body.getF() != null ? body.getF() : SYSTEM_UID;
        Message message = MessageExt.prepareChatMessageData_incoming(sender, body.getNickName(), body.getM(), context,
                timestamp, body.getTy());
        if (message == null) {
            return null;
        }
        message.setFingerPrintOfProtocal(fingerPrint);
        message.setFingerPrintOfParent(body.getParentFp());
        MessageDispatcher.copyQuote(message, extra);
        cache.addMessage(context, gid, message);
        AlarmsProvider alarms = client.notificationHelper;
        if (alarms != null) {
            alarms.addAlarm(body.getTy(), gid, groupName, body.getNickName(), body.getM(), timestamp, notify ? 1 : 0, !notify);
        }
        if (ImLinkState.debug) {
            Log.d("g88", "已收到群" + gid + "的消息(live=" + live + ")，已放入群聊缓存.");
        }
        return message;
    }

    /**
     * Adds a system notice (message type 90) with the given text to group gid, as
     * saveGroupMessage does.
     */
    public static Message saveSystemMessage(Context context, String gid, String groupName, String text, boolean live,
            boolean notify) {
        MsgBody4Group body = MsgBody4Group.constructGroupChatMsgBody(90, SYSTEM_UID, null, gid, text, null, null);
        return saveGroupMessage(context, null, gid, groupName, body, 0L, live, notify, null);
    }

    /**
     * The notice that the user invited members (GroupMemberEntity) into the group, as shown after
     * a group is created or members are added.
     */
    public static void notifyGroupCreated(Context context, ArrayList members, String gid, String groupName) {
        if (members == null || members.isEmpty()) {
            return;
        }
        String names = formatMemberNames(context, members.size(), ((GroupMemberEntity) members.get(0)).getNickname());
        saveSystemMessage(context, gid, groupName,
                LocaleStrings.formatText(context, "group_system_invite_members_format", names), false, false);
    }

    /** The first member's name, or "name and N others" for more than one member. */
    public static String formatMemberNames(Context context, int count, String firstName) {
        if (count <= 1) {
            return firstName;
        }
        return LocaleStrings.formatText(context, "group_system_member_name_many_format", firstName, String.valueOf(count));
    }
}
