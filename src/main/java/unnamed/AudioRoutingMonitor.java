package unnamed;

import android.media.AudioRouting;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;

public final class AudioRoutingMonitor {

    public RoutingListener routingListener;
    public final DeviceCallback deviceCallback;
    public final AudioTrack track;

    public AudioRoutingMonitor(AudioTrack audioTrack, DeviceCallback deviceCallback) {
        this.track = audioTrack;
        this.deviceCallback = deviceCallback;
        this.routingListener = new RoutingListener(this);
        // Routing callbacks arrive on the constructing thread's looper, so that thread must have a
        // looper.
        Handler handler = new Handler(Looper.myLooper());
        audioTrack.addOnRoutingChangedListener(this.routingListener, handler);
    }

    // Entry point for the routing listener to reach the private handler
    public static void onRoutingChanged(AudioRoutingMonitor monitor, AudioRouting audioRouting) {
        monitor.handleRouting(audioRouting);
    }

    private void handleRouting(AudioRouting audioRouting) {
        // Events arriving after release are ignored because release nulls the listener. Events
        // without a routed device are dropped.
        if (this.routingListener != null && audioRouting.getRoutedDevice() != null) {
            this.deviceCallback.onRouted(audioRouting.getRoutedDevice());
        }
    }

    public void release() {
        this.track.removeOnRoutingChangedListener(this.routingListener);
        this.routingListener = null;
    }
}
