/*
 * Runnable that forwards one WebRTC bridge call, fixed when it is built, to a static WebRTCModule
 * method picked by kind. The call gets the module, callId, the React Native promise and the
 * parameter map.
 */
package unnamed;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.oney.WebRTCModule.WebRTCModule;

public final class WebRtcCallTask implements Runnable {
    public final int callId;
    public final int kind;
    public final Promise promise;
    public final WebRTCModule module;
    public final ReadableMap params;

    public WebRtcCallTask(WebRTCModule module, int callId, Promise promise, ReadableMap map, int kind) {
        this.kind = kind;
        this.module = module;
        this.callId = callId;
        this.promise = promise;
        this.params = map;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kinds 0 to 3 go to L, B, E and u, and every other value, negatives included, goes to M.
        // run never touches the promise itself, so the called method must resolve or reject it.
        switch (this.kind) {
            case 0:
                WebRTCModule.L(this.module, this.callId, this.promise, this.params);
                return;
            case 1:
                WebRTCModule.B(this.module, this.callId, this.promise, this.params);
                return;
            case 2:
                WebRTCModule.E(this.module, this.callId, this.promise, this.params);
                return;
            case 3:
                WebRTCModule.u(this.module, this.callId, this.promise, this.params);
                return;
            default:
                WebRTCModule.M(this.module, this.callId, this.promise, this.params);
        }
    }
}
