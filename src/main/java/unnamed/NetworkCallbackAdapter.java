/*
 * Relays ConnectivityManager callbacks according to mode. With mode 0 the target is a
 * NetworkStateHolder whose network and capabilities fields are written directly, after which it
 * either refreshes at once or schedules an update with the argument 250. Any other mode posts a
 * DeferredCallback to the main handler on availability and on loss, and leaves the remaining
 * callbacks to the base class.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;

public final class NetworkCallbackAdapter extends ConnectivityManager.NetworkCallback {
    public final Object target;

    /**
     * mode should not change after registration, since every callback casts target by it; with
     * mode 0 a target that is not a NetworkStateHolder makes the cast throw.
     */
    public NetworkCallbackAdapter(Object target, int mode) {
        this.mode= mode;
        this.target = target;
    }


    @Override
    public final void onAvailable(Network network) {
        switch (this.mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                holder.network = network;
                holder.scheduleUpdate(250);
                return;
            default:
                // The flag is true here and false in onLost, so the posted task can tell a gain
                // from a loss; the work itself runs later on the main handler.
                DeferredCallback task = new DeferredCallback(this, true, 2);
                Handler handler = UiHandlerProvider.getMainHandler();
                handler.post(task);
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        switch (mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                holder.network = network;
                holder.capabilities = capabilities;
                holder.refresh();
                break;
            default:
                super.onCapabilitiesChanged(network, capabilities);
        }
    }

    @Override
    public void onLinkPropertiesChanged(Network network, LinkProperties properties) {
        switch (mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                // The network is replaced only while one is already held, so a link change that
                // arrives after onLost cleared it does not restore it; the delayed update is
                // scheduled either way.
                if (holder.network != null) {
                    holder.network = network;
                }

                holder.scheduleUpdate(250);
                break;
            default:
                super.onLinkPropertiesChanged(network, properties);
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        switch (mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                holder.network = network;
                holder.refresh();
                break;
            default:
                super.onLosing(network, maxMsToLive);
        }
    }

    @Override
    public final void onLost(Network network) {
        switch (mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                // Loss clears both network and capabilities before refreshing, so the refresh sees
                // no connection.
                holder.network = null;
                holder.capabilities = null;
                holder.refresh();
                return;
            default:
                DeferredCallback task = new DeferredCallback(this, false, 2);
                Handler handler = UiHandlerProvider.getMainHandler();
                handler.post(task);
        }
    }

    @Override
    public void onUnavailable() {
        switch (this.mode) {
            case 0:
                NetworkStateHolder holder = (NetworkStateHolder) this.target;
                holder.network = null;
                holder.capabilities = null;
                holder.refresh();
                break;
            default:
                super.onUnavailable();
        }
    }

    public final int mode;
}
