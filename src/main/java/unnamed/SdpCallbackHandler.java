/*
 * A WebRTC SdpObserver for a React Native promise. Each create callback posts a task to the main
 * thread: failure posts an error task with the message, and success posts one carrying this
 * handler, the description, connection and promise. Both set callbacks do nothing, so only the
 * create outcome reaches the promise.
 */
package unnamed;

import com.facebook.react.bridge.Promise;
import com.oney.WebRTCModule.WebRTCModule;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SdpCallbackHandler implements SdpObserver
{
    public final WebRTCModule webRtcModule;
    public final Promise promise;
    public final PeerConnection peerConnection;

    public SdpCallbackHandler(Promise promise, WebRTCModule webRTCModule, PeerConnection peerConnection)
    {
        this.webRtcModule = webRTCModule;
        this.promise = promise;
        this.peerConnection = peerConnection;
    }

    @Override
    public final void onCreateFailure(String str)
    {
        MainThreadPoster.post(new SdpErrorTask(1, promise, str));
    }

    @Override
    public final void onCreateSuccess(SessionDescription sdp)
    {
        MainThreadPoster.post(new MultiTaskRunnable3(this, sdp, peerConnection, promise, 28));
    }

    @Override
    public final void onSetFailure(String s)
    {
    }

    @Override
    public final void onSetSuccess()
    {
        // No-op
    }
}
