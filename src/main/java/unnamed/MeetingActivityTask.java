/*
 * Runs one of four actions on a meeting activity, picked by the action code fixed at construction:
 * dismiss the overlay and report a tap to Flutter, remove the overlay, or turn keep-screen-on on
 * or off.
 */
package unnamed;

import android.view.View;

import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import io.flutter.plugin.common.MethodChannel;

public final class MeetingActivityTask implements Runnable {
    public final int action;
    public final MeetingFlutterActivity activity;

    public MeetingActivityTask(MeetingFlutterActivity meetingFlutterActivity, int i) {
        this.action = i;
        this.activity = meetingFlutterActivity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                MeetingFlutterActivity meetingFlutterActivity = this.activity;
                View view = meetingFlutterActivity.overlayView;
                // The field is cleared before the end action is posted, so a second run finds null
                // and posts nothing.
                meetingFlutterActivity.overlayView = null;
                if (view != null) {
                    view.post(new ViewEndAction(view, 5));
                }
                MethodChannel methodChannel = meetingFlutterActivity.methodChannel;
                if (methodChannel != null) {
                    // Sent only when a method channel exists; otherwise the tap is not reported.
                    methodChannel.invokeMethod("miniWindowTapped", null);
                    return;
                }
                return;
            case 1:
                this.activity.removeOverlay();
                return;
            case 2:
                // 128 is the window flag that keeps the screen on; action 2 sets it and any code
                // above 2 clears it.
                this.activity.getWindow().addFlags(128);
                return;
            default:
                this.activity.getWindow().clearFlags(128);
                return;
        }
    }
}
