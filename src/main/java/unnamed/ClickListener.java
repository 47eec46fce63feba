/*
 * Handles both buttons of the incoming video invite screen. Refusing closes the screen at once.
 * Accepting disables both buttons and sends the agreement on a worker thread, then comes back to
 * the main thread. From there it either goes on with the call or restores the buttons and shows a
 * failure hint. The activity's answerInProgress flag is set before the thread starts and cleared
 * only on failure, so a repeated tap cannot send twice.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity;

/**
 * The buttons of the incoming video invite: kind 0 accepts (the agreement goes to the caller over
 * IM, then the video call starts), kind 1 refuses.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Both kinds need target to be a VideoCallComeActivity; any other object throws
        // ClassCastException here.
        final VideoCallComeActivity come = (VideoCallComeActivity) target;
        // Any non-zero kind refuses, not only 1.
        if (kind != 0) {
            come.finish();
            return;
        }
        // Click callbacks arrive on the main thread, which is where this flag is read and written,
        // so no second send can start while one is pending.
        if (come.answerInProgress) {
            return;
        }
        come.answerInProgress = true;
        come.acceptButton.setEnabled(false);
        come.rejectButton.setEnabled(false);
        // The result must touch views, so it is posted back through a main-looper handler.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String me = Analytics.getCurrentUid();
                // With no current uid, nothing is sent and -1 forces the failure branch. Otherwise
                // only a return code of 0 counts as success.
                final int code = me == null ? -1 : MessageSender.sendMessage(19, come.friendUid, me, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            new BackgroundTask3(come, 4).run();
                        } else {
                            // Clearing the flag and re-enabling the buttons lets the user try
                            // accepting again.
                            come.answerInProgress = false;
                            come.acceptButton.setEnabled(true);
                            come.rejectButton.setEnabled(true);
                            come.setHint(LocaleStrings.translate(come, "video_call_come_receive_failure"), false);
                        }
                    }
                });
            }
        }, "video-call-accept").start();
    }
}
