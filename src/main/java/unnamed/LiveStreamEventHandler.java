package unnamed;

import com.selsatec.chat.logic.meeting.LiveStreamActivity;
import com.selsatec.chat.logic.meeting.MeetingFlutterActivity;

import io.flutter.plugin.common.EventChannel;

/**
 * The meeting page's live stream event stream: while Dart listens, its sink is where the live
 * stream screen reports its state.
 */
public final class LiveStreamEventHandler implements EventChannel.StreamHandler {
    public final MeetingFlutterActivity activity;

    public LiveStreamEventHandler(MeetingFlutterActivity activity) {
        this.activity = activity;
    }

    /** The "mine" tab's live stream event stream (MineImagePickerFragment): no activity of its own. */
    public LiveStreamEventHandler() {
        this.activity = null;
    }

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        if (activity != null) {
            activity.eventSink = events;
        }
        LiveStreamActivity.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        if (activity == null) {
            LiveStreamActivity.eventSink = null;
            return;
        }
        if (LiveStreamActivity.eventSink == activity.eventSink) {
            LiveStreamActivity.eventSink = null;
        }
        activity.eventSink = null;
    }
}
