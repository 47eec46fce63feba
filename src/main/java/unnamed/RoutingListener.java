package unnamed;

import android.media.AudioRouting;

/**
 * The routing-change listener an AudioRoutingMonitor registers on its AudioTrack: each change goes
 * back to the monitor.
 */
public final class RoutingListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingMonitor monitor;

    public RoutingListener(AudioRoutingMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void onRoutingChanged(AudioRouting router) {
        AudioRoutingMonitor.onRoutingChanged(this.monitor, router);
    }
}
