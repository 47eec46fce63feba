/*
 * Runnable that defers a call on WebRTCModule: run passes module, requestId, promise, streamId and
 * data to static method A when mode is 0, and to K otherwise.
 */
package unnamed;

import com.facebook.react.bridge.Promise;
import com.oney.WebRTCModule.WebRTCModule;

public final class WebRtcCallTask2 implements Runnable {

	public final WebRTCModule module;
	public final int requestId;
	public final Promise promise;
	public final String streamId;
	public final String data;
	public final int mode;

	public WebRtcCallTask2(WebRTCModule module, int requestId, Promise promise, String streamId, String data) {
		this.mode = 0;
		this.module = module;
		this.requestId = requestId;
		this.promise = promise;
		this.streamId = streamId;
		this.data = data;
	}

	/**
	 * Differs from the first constructor only in the order of streamId and promise, and that order
	 * alone selects mode 1.
	 */
	public WebRtcCallTask2(WebRTCModule module, int requestId, String streamId, Promise promise, String data) {
		this.mode = 1;
		this.module = module;
		this.requestId = requestId;
		this.streamId = streamId;
		this.promise = promise;
		this.data = data;
	}

	@Override
    public final void run() {
		switch (mode) {
			case 0:
				WebRTCModule.A(module, requestId, promise, streamId, data);
				break;
			default:
				WebRTCModule.K(module, requestId, promise, streamId, data);
				break;
		}
    }

}
