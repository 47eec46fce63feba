/*
 * Holds different state depending on kind. The Context constructor (kind 0) builds a MeetingHelper
 * wired to a cached ConnectivityManager supplier, a network callback and a change listener. Kind 1
 * keeps the application context and a PlayerBroadcastReceiver, kind 2 a ChatListener and a
 * VariantFactory, and kind 4 a weak-keyed request set plus a HashSet. removeRequest expects kind
 * 4, registerCallback kind 0 and unregisterReceiver kind 1, because each casts payload and extra
 * to that kind's types. getInstance lazily creates one shared kind-0 holder.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class ConnectivityMonitorHolder {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed holder
     * to other threads.
     */
    public static volatile ConnectivityMonitorHolder instance;
    public final int kind;
    public Object payload;
    public Object extra;

    /**
     * Means the network callback is registered for kind 0 and the receiver is registered for kind
     * 1, and is printed as isPaused for kind 4.
     */
    public boolean registered;

    public ConnectivityMonitorHolder(Context context) {
        kind = 0;
        extra = new HashSet();
        ConnectivityServiceGetter callbackCompat = new ConnectivityServiceGetter(context);
        CachedServiceSupplier implCompat = new CachedServiceSupplier(callbackCompat);
        ConnectivityChangeListener connectivityListener = new ConnectivityChangeListener(this);
        MeetingHelper networkMonitor = new MeetingHelper();
        networkMonitor.sessionInfo = new NetworkCallbackAdapter(networkMonitor, 1);
        networkMonitor.meetingId = implCompat;
        networkMonitor.context = connectivityListener;
        this.payload = networkMonitor;
    }

    public ConnectivityMonitorHolder(ChatListener eventDispatcher) {
        kind = 2;
        payload = eventDispatcher;
        extra = new VariantFactory(13);
    }

    /**
     * Only kind 4 fills payload and extra here; any other kind leaves both null.
     */
    public ConnectivityMonitorHolder(int i) {
        kind = i;
        if(i != 4) {
            return;
        }
        payload = Collections.newSetFromMap(new WeakHashMap<>());
        extra = new HashSet();
    }

    public ConnectivityMonitorHolder(Context context, Handler handler, PlayerComponent audioActionHandler) {
        kind = 1;
        payload = context.getApplicationContext();
        extra = new PlayerBroadcastReceiver(this, handler, audioActionHandler);
    }

    public static ConnectivityMonitorHolder getInstance(Context applicationContext) {
        if (instance == null) {
            synchronized (ConnectivityMonitorHolder.class) {
                // The shared holder is built from the application context, not from the caller's
                // context.
                if(instance == null) instance = new ConnectivityMonitorHolder(applicationContext.getApplicationContext());
            }
        }
        return instance;
    }

    public boolean removeRequest(Request request) {
        // A null request is reported as removed, without touching either set.
        if(request == null) return true;
        boolean removed = ((Set)payload).remove(request);
        boolean removedPending = ((HashSet)extra).remove(request);
        boolean result = false;
        // Presence in either set counts: a request found only in extra still returns true and is
        // cleared, while one found in neither is not cleared.
        if(removedPending || removed) {
            result = true;
        }
        if(!result)
            return false;
        request.clear();
        return true;
    }

    public void registerCallback() {
        // Nothing is registered until extra holds at least one entry, so entries must be added
        // before this call; repeat calls after success do nothing.
        if(registered || ((HashSet)extra).isEmpty()) {
            return;
        }
        MeetingHelper monitor = (MeetingHelper) payload;
        CachedServiceSupplier supplier = (CachedServiceSupplier)monitor.meetingId;
        Network activeNetwork = ((ConnectivityManager)supplier.get()).getActiveNetwork();
        boolean success = false;
        // Records whether a network is active right now, before the callback reports later
        // changes.
        monitor.isHost = activeNetwork != null;
        try {
            ((ConnectivityManager)supplier.get()).registerDefaultNetworkCallback((NetworkCallbackAdapter) monitor.sessionInfo);
            success = true;
        }
        catch (RuntimeException runtimeException) {
            // Level 5 is Log.WARN. After a failure registered stays false, so a later call tries
            // again.
            if(Log.isLoggable("ConnectivityMonitor", 5)) {
                Log.w("ConnectivityMonitor", "Failed to register callback", runtimeException);
            }
        }
        registered = success;
    }

    public void unregisterReceiver() {
        PlayerBroadcastReceiver receiver = (PlayerBroadcastReceiver) this.extra;
        Context context = (Context) this.payload;
        // Unregistering only while registered, then resetting the flag, makes a second call a
        // no-op instead of an error from unregisterReceiver.
        if(!this.registered)
            return;
        context.unregisterReceiver(receiver);
        registered = false;
    }

    @Override
    public String toString() {
        switch(kind) {
            case 4:
                // For kind 4 the registered flag is reported as isPaused, with the count of
                // tracked requests.
                return super.toString() + "{numRequests=" + ((Set)payload).size() + ", isPaused=" + registered + "}";
        }
        return super.toString();
    }

}
