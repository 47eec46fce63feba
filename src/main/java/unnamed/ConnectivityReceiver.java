package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Follows the device's network: when it goes away the link is given up as lost, and when it comes
 * back a re-login starts if a login was in use.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        boolean up = info != null && info.isConnected();
        ImLinkState core = ImLinkState.getInstance();
        boolean wasUp = core.networkConnected;
        core.networkConnected = up;
        if (ImLinkState.debug) {
            Log.d("uk3", "【IMCORE-TCP】网络状态变化, connected=" + up);
        }
        if (wasUp && !up) {
            ObserverConfig.onLinkLost();
        } else if (!wasUp && up && core.loginInfo != null && !core.connected) {
            CameraSession.getInstance().start(true);
        }
    }
}
