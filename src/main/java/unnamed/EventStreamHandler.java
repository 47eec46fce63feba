/*
 * Connects a Flutter EventChannel to Java code: onListen keeps the sink it is given and onCancel
 * sets it to null, so a sender must check for null; mainHandler posts work to the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.EventChannel;

public final class EventStreamHandler implements EventChannel.StreamHandler {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EventChannel.EventSink eventSink;

    @Override
    public final void onCancel(Object obj) {
        this.eventSink = null;
    }

    @Override
    public final void onListen(Object obj, EventChannel.EventSink eventSink) {
        this.eventSink = eventSink;
    }
}
