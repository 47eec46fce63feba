// Stand-in for the vc P2P call SDK (com.vc.core), which no registry serves. The real controller
// carries the media session's own signalling to the vendor's relay; here there is no relay, so it
// keeps the login and listener state and answers each action by that state (0 = accepted).
// The app's own invite/accept/reject/hang-up messages go over the IM link, not through here.
package com.vc.core;

import android.content.Context;

import com.vc.sdk.AccountManager;
import com.vc.sdk.iface.IReceiveEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class P2PController {
    private static P2PController instance;

    private Context context;
    private Object loginEventListener;
    private final CopyOnWriteArrayList<IReceiveEventListener> listeners = new CopyOnWriteArrayList<>();

    public static synchronized P2PController getInstance() {
        if (instance == null) {
            instance = new P2PController();
        }
        return instance;
    }

    public void initNet(Context context) {
        this.context = context.getApplicationContext();
    }

    public void uinit() {
        listeners.clear();
        loginEventListener = null;
        context = null;
    }

    /** The listener object the SDK reports login state to. */
    public void setLoginEventListener(Object listener) {
        loginEventListener = listener;
    }

    public void registryRequestEventListener(IReceiveEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegistryRequestEventListener(IReceiveEventListener listener) {
        listeners.remove(listener);
    }

    public int userLogin(long account, String key) {
        if (context == null) {
            return -1;
        }
        AccountManager.myAccount = account;
        return 0;
    }

    public int userLogOut(long account) {
        if (AccountManager.myAccount == account) {
            AccountManager.myAccount = 0L;
        }
        return 0;
    }

    public int requestAction(long myAccount, long toAccount, int apn, int type) {
        return check(toAccount);
    }

    /** reject: 0 accepts the peer's request, 1 rejects it. */
    public int receiveAction(long myAccount, long fromAccount, int apn, int type, int reject) {
        return check(fromAccount);
    }

    public int cancelAction(long myAccount, long toAccount, int type) {
        return check(toAccount);
    }

    public int closeAction(long myAccount, long toAccount, int type) {
        return check(toAccount);
    }

    private int check(long peer) {
        if (context == null) {
            return -1;
        }
        return peer <= 0 ? -2 : 0;
    }
}
