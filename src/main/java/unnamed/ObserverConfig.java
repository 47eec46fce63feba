package unnamed;

import android.util.Log;

import java.util.Observable;
import java.util.Observer;

import net.x52im.mobileimsdk.android.core.b;

/**
 * Built with the ImMessageRouter, it is the keep-alive's observer: told that the link is lost, it
 * closes the link and starts the re-login. Built with kind 0, it is the result observer of a sent
 * message whose local copy the caller already shows: a failed send (a code other than 0) is only
 * logged, as the message's state follows its QoS answer.
 */
public final class ObserverConfig implements Observer {
    public final Object target;
    public final int kind;

    public ObserverConfig(ImMessageRouter router) {
        this.target = router;
        this.kind = -1;
    }

    public ObserverConfig(int kind) {
        this.target = null;
        this.kind = kind;
    }

    @Override
    public final void update(Observable observable, Object arg) {
        if (kind == 0) {
            if (!Integer.valueOf(0).equals(arg)) {
                Log.w("ObserverConfig", "消息发送失败，code=" + arg);
            }
            return;
        }
        onLinkLost();
    }

    /**
     * After a kick-out or logout (no longer logged in) nothing is restarted.
     */
    public static void onLinkLost() {
        ImLinkState core = ImLinkState.getInstance();
        core.connected = false;
        HeartbeatScheduler.getInstance().stop();
        b.b().a();
        if (core.loggedIn && core.loginInfo != null) {
            CameraSession.getInstance().start(false);
        }
    }
}
