/*
 * SdpObserver whose set callbacks hand work to MainThreadPoster: a failure posts an SdpErrorTask
 * with code 3, the promise and the message, and a success posts a MultiTaskRunnableLibraryKinds
 * built from this observer and its stored connection, streams, callback, request id and promise.
 * The create callbacks do nothing.
 */
package unnamed;

import com.facebook.react.bridge.Promise;
import com.oney.WebRTCModule.WebRTCModule;

import java.util.ArrayList;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public final class SessionDescriptionObserver implements SdpObserver {

    public final WebRTCModule module;
    public final PeerConnection peerConnection;
    public final ArrayList pendingStreams;
    public final com.oney.WebRTCModule.c callback;
    public final int requestId;
    public final Promise promise;

    @Override
    public final void onCreateFailure(String message) {
    }

    @Override
    public final void onCreateSuccess(SessionDescription description) {
    }

    @Override
    public final void onSetFailure(String message) {
        MainThreadPoster.post(new SdpErrorTask(3, this.promise, message));
    }

    @Override
    public final void onSetSuccess() {
        MainThreadPoster.post(new MultiTaskRunnableLibraryKinds(this, this.peerConnection, this.pendingStreams, this.callback, this.requestId, this.promise));
    }

    /**
     * Parameter order differs from field order: requestId comes first and peerConnection last, so
     * check positions when adding a call.
     */
    public SessionDescriptionObserver(int requestId, Promise promise, com.oney.WebRTCModule.c callback, WebRTCModule module, ArrayList pendingStreams, PeerConnection peerConnection) {
        this.module = module;
        this.peerConnection = peerConnection;
        this.pendingStreams = pendingStreams;
        this.callback = callback;
        this.requestId = requestId;
        this.promise = promise;
    }
}
