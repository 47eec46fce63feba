package unnamed;

import android.util.Log;

/**
 * Off the main thread, sends the outgoing voice call's invite to the friend over IM (typeu 31,
 * content = own uid); the answer comes back through the dialog's observer.
 */
public final class CallStartTask extends Thread {
    public final VoiceCallOutDialog dialog;
    public final int kind;

    public CallStartTask(VoiceCallOutDialog dialog, int kind) {
        super("voice-out-invite");
        this.dialog = dialog;
        this.kind = kind;
    }

    public void execute() {
        start();
    }

    @Override
    public void run() {
        String me = Analytics.getCurrentUid();
        if (dialog.friendUid == null || me == null) {
            return;
        }
        int code = MessageSender.sendMessage(31, dialog.friendUid, me, null);
        if (code != 0) {
            Log.w("yy6", "voice invite not sent, code=" + code);
        }
    }
}
