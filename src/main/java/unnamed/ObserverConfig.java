package unnamed;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.core.b;

/**
 * Built with the ImMessageRouter, it is the keep-alive's observer: told that the link is lost, it
 * closes the link and starts the re-login.
 */
public final class ObserverConfig implements Observer {
    public final Object target;

    public ObserverConfig(ImMessageRouter router) {
        this.target = router;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        onLinkLost();
    }

    /**
     * After a kick-out or logout (no longer logged in) nothing is restarted.
     */
    public static void onLinkLost() {
        ContextHolder2 core = ContextHolder2.getInstance();
        core.connected = false;
        HeartbeatScheduler.getInstance().stop();
        b.b().a();
        if (core.loggedIn && core.loginInfo != null) {
            CameraSession.getInstance().start(false);
        }
    }
}
