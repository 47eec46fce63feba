/*
 * Shows the partner-exit hint on the video call screen and then closes it. Every type value takes
 * the same path: look up the partner_exit_talk string through the given context, call setHint with
 * it and true, then finish the activity.
 */
package unnamed;

import android.content.Context;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

import life.dp.app.R;

public final class VideoExitRunnable implements Runnable {
    public final int type;
    public final VideoActivityNew activity;
    public final Context context;

    /**
     * i is stored as type, but case 0 and default run the same steps.
     */
    public VideoExitRunnable(VideoActivityNew videoActivityNew, Context context, int i) {
        this.type = i;
        this.activity = videoActivityNew;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                // The string comes from the given context, not from the activity.
                String partnet_exit_talk = this.context.getString(R.string.partnet_exit_talk);
                ((VideoActivityNew) this.activity).setHint(partnet_exit_talk, true);
                ((VideoActivityNew) this.activity).finish();
                return;
            }
            case 0: {
                String partnet_exit_talk = this.context.getString(R.string.partnet_exit_talk);
                ((VideoActivityNew) this.activity).setHint(partnet_exit_talk, true);
                ((VideoActivityNew) this.activity).finish();
            }
        }
    }
}
