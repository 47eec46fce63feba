/*
 * Cleans up after the remote callback of a session dies. binderDied locks the service's
 * mDeathRecipientMap, finds the death recipient stored for the callback's binder, unlinks it and
 * removes the map entry. A session without a callback leaves the map untouched.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

import androidx.browser.customtabs.CustomTabsService;

import java.util.NoSuchElementException;

public final class SessionDeathRecipient implements IBinder.DeathRecipient {
    public final ServiceConnection2 connection;
    public final SessionHolder session;

    public SessionDeathRecipient(ServiceConnection2 serviceConnection, SessionHolder sessionHolder) {
        this.connection = serviceConnection;
        this.session = sessionHolder;
    }


    @Override
    public final void binderDied() {
        ServiceConnection2 connection = this.connection;
        SessionHolder session = this.session;
        CustomTabsService service = connection.service;
        try {
            // Holding the map's lock makes the lookup, unlink and removal one step relative to
            // other code that synchronizes on the same map.
            synchronized (service.mDeathRecipientMap) {
                IInterface callback = session.callback;
                IBinder binder;
                if (callback == null) {
                    binder = null;
                } else {
                    binder = callback.asBinder();
                }
                if (binder != null) {
                    // getOrDefault yields null when the binder has no entry. The entry is removed
                    // after unlinking, so a later death for the same binder finds nothing.
                    binder.unlinkToDeath((IBinder.DeathRecipient) service.mDeathRecipientMap.getOrDefault(binder, null), 0);
                    service.mDeathRecipientMap.remove(binder);
                }
            }
        } catch (NoSuchElementException e) {
            // the binder was not linked; nothing to clean up
        }
    }
}
