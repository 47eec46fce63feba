/*
 * Captures a WebRTCModule, peer id, promise and string value so that one of three static
 * WebRTCModule methods can be called with them when the runnable runs.
 */
package unnamed;

import com.facebook.react.bridge.Promise;
import com.oney.WebRTCModule.WebRTCModule;

public final class WebRtcPromiseRunnable implements Runnable {

    public final int methodIndex;
    public final String value;
    public final int peerId;
    public final Promise promise;
    public final WebRTCModule module;

    public WebRtcPromiseRunnable(WebRTCModule module, int peerId, Promise promise, String value, int methodIndex) {
        this.methodIndex = methodIndex;
        this.module = module;
        this.peerId = peerId;

        this.promise = promise;
        this.value = value;
    }


    @Override
    public final void run() {
        // Index 0 calls H, 1 calls o, and any other index calls b; nothing here resolves or
        // rejects the promise.
        switch (methodIndex) {
            case 0:
                WebRTCModule.H(module, peerId, this.promise, value);
                break;
            case 1:
                WebRTCModule.o(module, peerId, this.promise, value);
                break;
            default:
                WebRTCModule.b(module, peerId, this.promise, value);
                break;
        }
    }
}
