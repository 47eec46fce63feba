/*
 * Forwards routing changes of one AudioTrack to an AudioCapabilitiesReceiver. The constructor
 * registers a RoutingListener on the creating thread's looper, each change reaches handleRouting
 * through the static onRoutingChanged, and release unregisters and drops the listener.
 */
package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;

public final class AudioRoutingMonitor {

    public RoutingListener routingListener;
    public final AudioCapabilitiesReceiver deviceCallback;
    public final AudioTrack track;

    public AudioRoutingMonitor(AudioTrack audioTrack, AudioCapabilitiesReceiver deviceCallback) {
        this.track = audioTrack;
        this.deviceCallback = deviceCallback;
        this.routingListener = new RoutingListener(this);
        // Looper.myLooper() is the calling thread's looper, so routing callbacks arrive on the
        // thread that built the monitor, and that thread needs a looper.
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener(this.routingListener, handler);
    }

    // Entry point for the routing listener to reach the private handler
    public static void onRoutingChanged(AudioRoutingMonitor monitor, AudioRouting audioRouting) {
        monitor.handleRouting(audioRouting);
    }

    private void handleRouting(AudioRouting audioRouting) {
        // A null listener means release already ran, so late callbacks change nothing; a change
        // with no routed device is also skipped.
        if (this.routingListener != null && audioRouting.getRoutedDevice() != null) {
            this.deviceCallback.setRoutedDevice(audioRouting.getRoutedDevice());
        }
    }

    public void release() {
        this.track.removeOnRoutingChangedListener(this.routingListener);
        this.routingListener = null;
    }
}
