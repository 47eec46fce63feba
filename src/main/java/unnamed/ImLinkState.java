package unnamed;

import net.x52im.mobileimsdk.android.core.b;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

/**
 * The IM link's shared state: the login in use, the link flags, and the app's listeners for link
 * events (connectionCallback), incoming data (videoChatListener) and acknowledgements
 * (messageDispatcher).
 */
public final class ImLinkState {
    public static boolean debug = false;
    // Written by ChatClient.initialize(); nothing reads it.
    public static boolean ready = true;
    public static volatile ImLinkState instance;

    public Object context = null;
    public Object receiver = new ConnectivityReceiver();
    public boolean registered = false;
    public PLoginInfo loginInfo = null;
    // The server accepted the login.
    public boolean loggedIn = false;
    // The link is up and logged in, with its timers running.
    public boolean connected = false;
    public boolean networkConnected = true;
    public Object connectionCallback = null;
    public Object videoChatListener = null;
    public Object messageDispatcher = null;

    public static ImLinkState getInstance() {
        if (instance == null) {
            synchronized (ImLinkState.class) {
                if (instance == null) {
                    instance = new ImLinkState();
                }
            }
        }
        return instance;
    }

    /**
     * Stops the keep-alive, QoS and re-login timers and closes the link. The login info stays, so a
     * later login can reuse it.
     */
    public void reset() {
        CameraSession.getInstance().stop();
        HeartbeatScheduler.getInstance().stop();
        TimeoutHandler.getInstance().stop();
        loggedIn = false;
        connected = false;
        b.b().a();
    }

    /**
     * Forgets the login, as after a logout.
     */
    public void clear() {
        loggedIn = false;
        loginInfo = null;
    }
}
