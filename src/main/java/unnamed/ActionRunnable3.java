/*
 * Runnable that runs one of four actions on a RealTimeCall, picked by an integer code: 0 refreshes
 * the call only while it is running, 1 and 2 invoke the primary and secondary callbacks, and any
 * other code releases the call.
 */
package unnamed;

import java.net.CookieManager;

public final class ActionRunnable3 implements Runnable {
    public final int action;
    public final RealTimeCall target;

    public ActionRunnable3(RealTimeCall realTimeCall, int action) {
        this.action = action;
        this.target = realTimeCall;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        RealTimeCall realTimeCall = this.target;
        switch (action) {
            case 0:
                // When the call is not running, code 0 does nothing.
                if (realTimeCall.running) {
                    realTimeCall.refresh();
                    return;
                }
                return;
            case 1:
                realTimeCall.callbacks.primaryAction.invoke();
                return;
            case 2:
                realTimeCall.callbacks.secondaryAction.invoke();
                return;
            default:
                CookieManager cookieManager = RealTimeCall.cookieManager;
                realTimeCall.release();
                return;
        }
    }
}
