package unnamed;

import android.util.Log;

import com.google.gson.Gson;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_friend.FriendChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.im.dto.MsgBody4Friend;

/**
 * Sends a wallet transfer's card to the friend of the chat (IM typeu 3, message type 10, the
 * card's JSON as content) on the thread that runs it, then adds the card to the chat as the local
 * user's message: sending, or failed when the IM link refused it.
 */
public final class TransferMessageTask implements Runnable {
    public final FriendChattingActivity activity;
    public final MsgBody4Friend body;
    public final String fingerPrint;
    public final String senderUid;
    public final String content;
    public final String transferId;
    public final int kind;

    public TransferMessageTask(FriendChattingActivity activity, MsgBody4Friend body, String fingerPrint, String senderUid,
            String content, String transferId, int kind) {
        this.activity = activity;
        this.body = body;
        this.fingerPrint = fingerPrint;
        this.senderUid = senderUid;
        this.content = content;
        this.transferId = transferId;
        this.kind = kind;
    }

    @Override
    public void run() {
        int code = MessageSender.sendMessage(MessageSendTask.TYPEU_FRIEND_MESSAGE, activity.friendId, new Gson().toJson(body), fingerPrint);
        Log.i("FriendChattingActivity", "transfer card " + transferId + " sent, code=" + code);
        final Message message = new Message(senderUid, "我", System.currentTimeMillis(), content, 10);
        message.setFingerPrintOfProtocal(fingerPrint);
        if (code != 0) {
            message.setSendStatus(Message.SendStatus.sendFaild);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyApplication.sInstance.imManager.userCache.addMessage(activity, activity.friendId, message);
                if (activity.messageAdapter != null) {
                    activity.messageAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
