/*
 * Reacts to the end of a media projection by stopping the screen track source's orientation
 * listener and video capturer. If an observer is attached, it also tells the WebRTC module that
 * the track has ended.
 */
package unnamed;

import android.media.projection.MediaProjection;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.WebRTCModule;

public final class ScreenCaptureCallback extends MediaProjection.Callback {
    public final ScreenTrackSource owner;

    public ScreenCaptureCallback(ScreenTrackSource screenTrackSource) {
        this.owner = screenTrackSource;
    }

    @Override
    public final void onStop() {
        Log.w("hn5", "Media projection stopped.");
        ScreenTrackSource screenTrackSource = this.owner;
        screenTrackSource.orientationListener.disable();
        // An interruption while stopping is ignored, so the end event is still sent.
        try {
            screenTrackSource.videoCapturer.stopCapture();
        } catch (InterruptedException ignored) {
        }
        ObserverHolder holder = screenTrackSource.observer;
        // With no observer, capture stops silently and no event is sent.
        if (holder != null) {
            WebRTCModule webRTCModule = (WebRTCModule) holder.module;
            String str = (String) holder.trackId;
            WritableMap createMap = Arguments.createMap();
            createMap.putString("trackId", str);
            Log.d("sk5", "ended event trackId: " + str);
            // The event carries only the trackId, so the receiver must match the ended track by
            // that id.
            webRTCModule.sendEvent("mediaStreamTrackEnded", createMap);
        }
    }
}
