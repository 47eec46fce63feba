// Copy of library internals (react-native-webrtc: the answer to setRemoteDescription) split out of MultiTaskRunnable; left out of the build: no app path builds kind 4 and WebRTCModule's internals are absent or obfuscated in the served artifacts.
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.oney.WebRTCModule.WebRTCModule;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.PeerConnection;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;

/**
 * Runnable that, when run, resolves a promise with the peer connection's current remote
 * description, its full transceiver list, and a separate list of the transceivers whose receiver
 * id was not already known.
 */
public final class MultiTaskRunnableLibraryKinds implements Runnable {

    /**
     * The only constructor fixes kind at 4, and run's switch has only a default branch, so every
     * instance takes the same path.
     */
    public final int kind;
    /**
     * The fields are untyped slots that run casts back to the constructor's parameter types, so
     * each slot must hold exactly what the constructor put there.
     */
    public final Object context;
    public final Object payload;
    public final Object items;
    public final Object extra;
    public final int mode;
    public final Object callback;

    /**
     * knownIds lists the receiver ids reported before; streamType is passed on as the mode given
     * to TransceiverSerializer.
     */
    public MultiTaskRunnableLibraryKinds(SessionDescriptionObserver observer, PeerConnection peerConnection, ArrayList<String> knownIds, com.oney.WebRTCModule.c transceiverOrder, int streamType, Promise promise) {
        kind = 4;
        context = observer;
        payload = peerConnection;
        items = knownIds;
        extra = transceiverOrder;
        mode = streamType;
        callback = promise;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                SessionDescriptionObserver observer = (SessionDescriptionObserver) context;
                PeerConnection peerConnection = (PeerConnection) payload;
                ArrayList<String> knownRemoteReceiverIds = (ArrayList<String>) items;
                com.oney.WebRTCModule.c trackIdSet = (com.oney.WebRTCModule.c) extra;
                Promise promise = (Promise) callback;
                WritableMap sdpInfoMap = Arguments.createMap();
                WritableMap sessionMap = Arguments.createMap();
                SessionDescription rs = peerConnection.getRemoteDescription();
                // With no remote description set, sdpInfo is still added to the result, as an
                // empty map.
                if(rs != null) {
                    sdpInfoMap.putString("type", rs.type.canonicalForm());
                    sdpInfoMap.putString("sdp", rs.description);
                }
                sessionMap.putArray("transceiversInfo", WebRTCModule.O(observer.module, peerConnection));
                sessionMap.putMap("sdpInfo", sdpInfoMap);
                WritableArray newTransceiversInfo = Arguments.createArray();
                List<RtpTransceiver> allTransceivers = peerConnection.getTransceivers();
                // A transceiver counts as new only when its receiver id is missing from knownIds;
                // e.g. with known ids [r1] and receivers r1 and r2, only r2's transceiver is
                // pushed.
                for (RtpTransceiver transceiver : allTransceivers) {
                    List<String> cancelTrackIds = knownRemoteReceiverIds;
                    if (!cancelTrackIds.contains(transceiver.getReceiver().id())) {
                        WritableMap map = Arguments.createMap();
                        // One order value is taken from the tracking object for each new
                        // transceiver, in the order getTransceivers returns them.
                        map.putInt("transceiverOrder", trackIdSet.a());
                        map.putMap("transceiver", TransceiverSerializer.serializeTransceiver(mode, transceiver));
                        newTransceiversInfo.pushMap(map);
                    }
                }
                sessionMap.putArray("newTransceivers", newTransceiversInfo);
                // An exception in any step above leaves run before this line, so the promise is
                // resolved only when every step succeeds.
                promise.resolve(sessionMap);
                break;
        }
    }
}
