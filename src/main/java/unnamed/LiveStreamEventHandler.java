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

    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        activity.eventSink = events;
        LiveStreamActivity.eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        if (LiveStreamActivity.eventSink == activity.eventSink) {
            LiveStreamActivity.eventSink = null;
        }
        activity.eventSink = null;
    }
}
