package unnamed;

import android.util.Log;

/**
 * Off the main thread, tells the caller over IM that the incoming voice call was refused here
 * (kind 3: typeu 34). The call record is left by the reject button.
 */
public final class IncomingCallTask extends Thread {
    public final VoiceCallIncomingDialog dialog;
    public final int kind;

    public IncomingCallTask(VoiceCallIncomingDialog dialog, int kind) {
        super("voice-in-reject");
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
        int code = MessageSender.sendMessage(34, dialog.friendUid, me, null);
        if (code != 0) {
            Log.w("ce4", "voice reject not sent, code=" + code);
        }
    }
}
