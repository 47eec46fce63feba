/*
 * Builds the JSON body of one outgoing chat message for its chat type and merges in a quoted
 * message's fields when there is one. It then hands the text to MessageSender on AsyncTask's
 * background thread. The observer given to execute is kept in a field so that onPostExecute, on
 * the main thread, can pass it the result. An exception while building or sending is logged and
 * reported as -1 instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selsatec.chat.MyApplication;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.MsgBody4Friend;
import com.selvanor.chat.im.dto.MsgBody4Group;
import com.selvanor.chat.im.dto.MsgBody4Guest;
import com.selvanor.chat.im.dto.MsgBodyRoot;
import com.selvanor.chat.im.dto.QuoteMeta;

import java.util.List;
import java.util.Observer;

/**
 * Sends one chat message over the IM link off the main thread (see ShareHelper.sendMessage).
 * chatType 0 sends to a friend (typeu 3), 1 to a guest (typeu 43), 2 to a group through the
 * server ("0", typeu 44). execute takes the observer and the resolved target name; the observer
 * then gets the link's code (an Integer, 0 when the message went out) on the main thread.
 */
public final class MessageSendTask extends AsyncTask<Object, Void, Integer> {
    public static final int TYPEU_FRIEND_MESSAGE = 3;
    public static final int TYPEU_GUEST_MESSAGE = 43;
    public static final int TYPEU_GROUP_MESSAGE = 44;

    public final int chatType;
    public final String targetId;
    public final String content;
    public final int messageType;
    public final Context context;
    public final String fingerPrint;
    public final List<String> atUids;
    public final QuoteMeta quoteMeta;
    /**
     * Not final, because it is only known once execute passes it to doInBackground.
     */
    public Observer observer;

    public MessageSendTask(int chatType, String targetId, String content, int messageType, Context context,
            String fingerPrint, List<String> atUids, QuoteMeta quoteMeta) {
        this.chatType = chatType;
        this.targetId = targetId;
        this.content = content;
        this.messageType = messageType;
        this.context = context;
        this.fingerPrint = fingerPrint;
        this.atUids = atUids;
        this.quoteMeta = quoteMeta;
    }

    @Override
    protected Integer doInBackground(Object... params) {
        // Both execute arguments are optional; targetName only appears in the log line.
        observer = params.length > 0 ? (Observer) params[0] : null;
        String targetName = params.length > 1 ? (String) params[1] : null;
        try {
            // With no signed-in user, the sender's uid and nickname are passed on as null.
            UserEntity me = MyApplication.sInstance.imManager.currentUser;
            String myUid = me == null ? null : me.getUser_uid();
            String myNick = me == null ? null : me.getNickname();
            MsgBodyRoot body;
            int typeu;
            String to;
            if (chatType == 2) {
                // Mentioned uids go as one comma-separated string, e.g. ["u1", "u2"] gives
                // "u1,u2"; a null or empty list passes null.
                String at = atUids == null || atUids.isEmpty() ? null : String.join(",", atUids);
                body = MsgBody4Group.constructGroupChatMsgBody(messageType, myUid, myNick, targetId, content, fingerPrint, at);
                typeu = TYPEU_GROUP_MESSAGE;
                // Group messages are addressed to "0", the server, and the group id travels inside
                // the body.
                to = "0";
            } else if (chatType == 1) {
                body = MsgBody4Guest.constructGuestChatMsgBody(messageType, myUid, myNick, targetId, content);
                typeu = TYPEU_GUEST_MESSAGE;
                to = targetId;
            } else {
                body = MsgBody4Friend.constructFriendChatMsgBody(myUid, targetId, content, messageType);
                typeu = TYPEU_FRIEND_MESSAGE;
                to = targetId;
            }
            Gson gson = new Gson();
            JsonObject json = gson.toJsonTree(body).getAsJsonObject();
            if (quoteMeta != null) {
                // The quoted message travels beside the body's own fields.
                JsonObject quote = gson.toJsonTree(quoteMeta).getAsJsonObject();
                for (String key : quote.keySet()) {
                    // JsonObject.add replaces an existing member, so a quote field named like a
                    // body field wins.
                    json.add(key, quote.get(key));
                }
            }
            Log.d("MessageSendTask", "sending type " + messageType + " to " + targetId + " (" + targetName + ")");
            return Integer.valueOf(MessageSender.sendMessage(typeu, to, json.toString(), fingerPrint));
        } catch (Exception e) {
            Log.w("MessageSendTask", "sending to " + targetId + " failed", e);
            return Integer.valueOf(-1);
        }
    }

    @Override
    protected void onPostExecute(Integer code) {
        if (observer != null) {
            // The Observable argument is null; observers tell the outcome only by the Integer
            // code.
            observer.update(null, code);
        }
    }
}
