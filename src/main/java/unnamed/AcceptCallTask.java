package unnamed;

import android.util.Log;

import com.selvanor.chat.http.logic.dto.UserEntity;

/**
 * Tells the caller over IM (typeu 62) that this user answered the voice call on this device; the
 * caller's other screens take it as "answered elsewhere". Runs off the main thread.
 */
public final class AcceptCallTask implements Runnable {
    public final UserEntity localUser;
    public final String friendUid;

    public AcceptCallTask(UserEntity localUser, String friendUid) {
        this.localUser = localUser;
        this.friendUid = friendUid;
    }

    @Override
    public void run() {
        int code = MessageSender.sendMessage(62, friendUid, localUser.getUser_uid(), null);
        if (code != 0) {
            Log.w("ce4", "MT62 not sent, code=" + code + ", friendUid=" + friendUid);
        }
    }
}
