/*
 * Listens for Fire TV network-monitor broadcasts and reports internet up or down to the poller's
 * callback. Other actions and a null intent are ignored. A report is made only when the state
 * differs from the last one reported. The first recognized broadcast is always reported, because
 * lastConnected starts as null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AmazonConnectivityReceiver extends BroadcastReceiver {
    public final FireTvConnectivityPoller listener;
    public Boolean lastConnected;
    public boolean started = false;

    public AmazonConnectivityReceiver(FireTvConnectivityPoller listener) {
        this.listener = listener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();

        boolean isConnected;
        if("com.amazon.tv.networkmonitor.INTERNET_DOWN".equals(action)) {
            isConnected = false;
        }
        else if(!"com.amazon.tv.networkmonitor.INTERNET_UP".equals(action)) {
            return;
        }
        else {
            isConnected = true;
        }

        if(this.lastConnected == null || this.lastConnected.booleanValue() != isConnected) {
            this.lastConnected = Boolean.valueOf(isConnected);
            this.listener.callback.onAmazonFireDeviceConnectivityChanged(isConnected);
        }
    }
}
