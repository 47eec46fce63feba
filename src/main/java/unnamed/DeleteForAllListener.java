/*
 * On a click the sheet closes first; when a user is logged in, chatType is 0 to 2 and forId is
 * set, a revoke record naming the message is built, an envelope for it is cached under a new
 * fingerprint and the revoke command is sent. After that the message is deleted locally and the
 * list is redrawn, whether or not a revoke was sent.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.model.Message;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.chat.im.dto.RevokedMeta;

import net.x52im.mobileimsdk.server.protocal.Protocal;

import java.util.concurrent.ConcurrentHashMap;

/**
 * "Delete for all" of an own message's delete sheet: the message is revoked for the other side
 * (a revoke command, followed like the menu's revoke) and deleted on this device.
 */
public final class DeleteForAllListener implements View.OnClickListener {
    public final AbstractChattingActivity activity;
    public final Dialog dialog;
    public final int chatType;
    public final Message message;
    public final String forId;
    public final String chatName;
    public final String fingerPrint;

    public DeleteForAllListener(AbstractChattingActivity activity, Dialog dialog, int chatType, Message message, String forId,
            String chatName, String fingerPrint) {
        this.activity = activity;
        this.dialog = dialog;
        this.chatType = chatType;
        this.message = message;
        this.forId = forId;
        this.chatName = chatName;
        this.fingerPrint = fingerPrint;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        UserEntity currentUser = MyApplication.sInstance.imManager.currentUser;
        // With no current user, a chatType outside 0..2 or a null forId, no revoke goes out, but
        // the local delete below still runs.
        if (currentUser != null && this.chatType >= 0 && this.chatType <= 2 && this.forId != null) {
            // groups name the message by its parent fingerprint, other chats by the protocol one
            String fpForMessage = this.chatType == 2 ? this.message.getFingerPrintOfParent() : this.message.getFingerPrintOfProtocal();
            RevokedMeta meta = new RevokedMeta(currentUser.getUser_uid(), currentUser.getNickname(), fpForMessage);
            // A new fingerprint names the revoke command itself, separate from the message's
            // fingerprint carried in meta.
            String fpForRevokeCmd = Protocal.genFingerPrint();
            ChatEnvelope envelope = new ChatEnvelope();
            envelope.chatType = this.chatType;
            envelope.toId = this.forId;
            envelope.message = this.message;
            ((ConcurrentHashMap) MyApplication.sInstance.imManager.cacheStore.target).put(fpForRevokeCmd, envelope);
            // The chat name is passed only for chatType 1; every other type sends null.
            ShareHelper.sendRevoke(this.activity, this.chatType, fpForRevokeCmd, this.forId, this.chatType == 1 ? this.chatName : null, meta);
        }
        // The local delete uses the fingerPrint field, which need not match the fingerprint chosen
        // for meta above.
        this.activity.deleteMessage(this.chatType, this.fingerPrint, this.forId);
        this.activity.refreshMessageList();
    }
}
