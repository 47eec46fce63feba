package unnamed;

import android.view.View;

import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew;

/**
 * Work on a video call panel once it has been laid out: kinds 0 and 2 place the small window in
 * its corner, kind 1 fits the remote video to its panel.
 */
public final class DelayedViewRunnable implements Runnable {
    public final VideoActivityNew activity;
    public final View view;
    public final int kind;

    public DelayedViewRunnable(VideoActivityNew activity, View view, int kind) {
        this.activity = activity;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.released) {
            return;
        }
        if (kind == 1) {
            VideoActivityNew.refreshRemoteVideoLayout(activity, view);
        } else {
            activity.placeInCorner(view);
        }
    }
}
