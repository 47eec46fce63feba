// Copy of React Native (ReactHost, react-native-webrtc peer-connection observer), Media3, CameraX view, Giphy analytics, PAG, install-referrer, JsBridge and Flutter record-plugin internals split out of MultiEventRunnable (its kinds 0, 4-13, 15-22, 25-28); left out of the build: they go through R8-renamed members and renamed siblings that are not in the commit, and their libraries are not on the build path.
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import androidx.media3.ui.PlayerView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BridgeReactContext;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMarker;
import com.facebook.react.bridge.ReactMarkerConstants;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.LifecycleState;
import com.giphy.sdk.analytics.models.Session;
import com.llfbandit.record.record.RecordState;
import com.oney.WebRTCModule.WebRTCModule;
import io.flutter.plugin.common.EventChannel;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedList;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import kotlin.Pair;
import org.json.JSONArray;
import org.libpag.PAGFile;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;

/**
 * Runs one queued event for a library callback, with kind picking the branch, target usually the
 * object the event acts on and payload the event's data. Most kinds turn a WebRTC peer-connection
 * event into a map sent to JavaScript through the module's sendEvent. Other kinds update a player,
 * a recent-session list, an install-referrer client, a React host's context startup or resume, an
 * audio recording loop and Flutter event sinks. Kind 20 creates a React context and queues a
 * MultiEventRunnable of kind 21 to set it up. Kinds with no branch, such as 2, 3, 14, 23 and 24,
 * return without doing anything.
 */
public final class MultiEventRunnableLibraryKinds implements Runnable {
    /**
     * Event data whose expected type depends on kind.
     */
    public final Object payload;
    /**
     * Usually the object the event acts on; kind 18 stores the message here instead.
     */
    public final Object target;
    /**
     * Picks the branch in run; the three-argument constructor accepts any kind, the other always
     * sets 22.
     */
    public final int kind;

    /**
     * Generic form: kind first, then target, then payload.
     */
    public MultiEventRunnableLibraryKinds(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Always kind 22, with the host as target and the lifecycle events as payload.
     */
    public MultiEventRunnableLibraryKinds(ReactHostHolder obj, LifecycleEvent[] events, BridgeReactContext context) {
        this.kind = 22;
        this.target = obj;
        this.payload = events;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PAGFile.b((String) target, (PAGFile.LoadListener) payload);
                return;
            }
            // Unreached app code parked here: a red packet screen's "focus and show the keyboard"; its EditTextHolder (the
            // payment-password dots dialog) exists nowhere and nothing builds this kind.
            case 1: {
                RedPacketUtils.focusAndShowKeyboard((Context) target, (EditText) ((EditTextHolder) payload).editText);
                return;
            }
            case 4: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                RtpReceiver receiver = (RtpReceiver) payload;
                // Tells JavaScript which receiver went away, keyed by the peer connection id.
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", observer.b);
                params.putString("receiverId", receiver.id());
                observer.i.sendEvent("peerConnectionOnRemoveTrack", params);
                return;
            }
            case 5: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                DataChannel dataChannel = (DataChannel) payload;
                // A random UUID becomes the channel's tag, used as the key for its new observer
                // and sent to JavaScript as reactTag.
                String reactTag = UUID.randomUUID().toString();
                WebRTCModule module = observer.i;
                int peerConnectionId = observer.b;
                DataChannelObserver channelObserver = new DataChannelObserver(module, peerConnectionId, reactTag, dataChannel);
                observer.a.put(reactTag, channelObserver);
                dataChannel.registerObserver(channelObserver);
                WritableMap channelInfo = Arguments.createMap();
                channelInfo.putInt("peerConnectionId", peerConnectionId);
                channelInfo.putString("reactTag", reactTag);
                channelInfo.putString("label", dataChannel.label());
                channelInfo.putInt("id", dataChannel.id());
                // These option values are fixed constants, -1 for both limits, not read from the
                // channel; only label, id and ready state come from the channel itself.
                channelInfo.putBoolean("ordered", true);
                channelInfo.putInt("maxPacketLifeTime", -1);
                channelInfo.putInt("maxRetransmits", -1);
                channelInfo.putString("protocol", "");
                channelInfo.putBoolean("negotiated", false);
                channelInfo.putString("readyState", DataChannelObserver.stateName(dataChannel.state()));
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", peerConnectionId);
                params.putMap("dataChannel", channelInfo);
                module.sendEvent("peerConnectionDidOpenDataChannel", params);
                return;
            }
            case 6: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                PeerConnection.IceConnectionState connectionState = (PeerConnection.IceConnectionState) payload;
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", observer.b);
                String stateName = null;
                // Each ICE connection state maps to its lowercase name, for example CHECKING to
                // "checking"; a state not listed leaves null in the event.
                switch (connectionState) {
                    case NEW:
                        stateName = "new";
                        break;
                    case CHECKING:
                        stateName = "checking";
                        break;
                    case CONNECTED:
                        stateName = "connected";
                        break;
                    case COMPLETED:
                        stateName = "completed";
                        break;
                    case FAILED:
                        stateName = "failed";
                        break;
                    case DISCONNECTED:
                        stateName = "disconnected";
                        break;
                    case CLOSED:
                        stateName = "closed";
                        break;
                    default:
                        break;
                }
                params.putString("iceConnectionState", stateName);
                observer.i.sendEvent("peerConnectionIceConnectionChanged", params);
                return;
            }
            case 7: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                PeerConnection.IceGatheringState gatheringState = (PeerConnection.IceGatheringState) payload;
                WritableMap writableMap = Arguments.createMap();
                writableMap.putInt("pcId", observer.b);
                String stateName = null;
                switch (gatheringState) {
                    case NEW:
                        stateName = "new";
                        break;
                    case GATHERING:
                        stateName = "gathering";
                        break;
                    case COMPLETE:
                        stateName = "complete";
                        break;
                    default:
                        break;
                }
                writableMap.putString("iceGatheringState", stateName);
                // Only the COMPLETE event also carries the current local description; the sdp map
                // stays empty when there is none.
                if (gatheringState == PeerConnection.IceGatheringState.COMPLETE) {
                    SessionDescription localDescription = observer.d.getLocalDescription();
                    WritableMap sdpMap = Arguments.createMap();
                    if (localDescription != null) {
                        sdpMap.putString("type", localDescription.type.canonicalForm());
                        sdpMap.putString("sdp", localDescription.description);
                    }
                    writableMap.putMap("sdp", sdpMap);
                }
                observer.i.sendEvent("peerConnectionIceGatheringChanged", writableMap);
                return;
            }
            case 8: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                PeerConnection.PeerConnectionState connectionState = (PeerConnection.PeerConnectionState) payload;
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", observer.b);
                String stateName = null;
                // Same mapping for the overall connection state, for example CONNECTING to
                // "connecting", with null for any state not listed.
                switch (connectionState) {
                    case NEW:
                        stateName = "new";
                        break;
                    case CONNECTING:
                        stateName = "connecting";
                        break;
                    case CONNECTED:
                        stateName = "connected";
                        break;
                    case DISCONNECTED:
                        stateName = "disconnected";
                        break;
                    case FAILED:
                        stateName = "failed";
                        break;
                    case CLOSED:
                        stateName = "closed";
                        break;
                    default:
                        break;
                }
                params.putString("connectionState", stateName);
                observer.i.sendEvent("peerConnectionStateChanged", params);
                return;
            }
            case 9: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                IceCandidate candidate = (IceCandidate) payload;
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", observer.b);
                WritableMap candidateMap = Arguments.createMap();
                candidateMap.putInt("sdpMLineIndex", candidate.sdpMLineIndex);
                candidateMap.putString("sdpMid", candidate.sdpMid);
                candidateMap.putString("candidate", candidate.sdp);
                params.putMap("candidate", candidateMap);
                // Each candidate event also carries the local description as it is at that moment,
                // empty when none is set.
                SessionDescription localDescription = observer.d.getLocalDescription();
                WritableMap sdpMap = Arguments.createMap();
                if (localDescription != null) {
                    sdpMap.putString("type", localDescription.type.canonicalForm());
                    sdpMap.putString("sdp", localDescription.description);
                }
                params.putMap("sdp", sdpMap);
                observer.i.sendEvent("peerConnectionGotICECandidate", params);
                return;
            }
            case 10: {
                com.oney.WebRTCModule.c observer = (com.oney.WebRTCModule.c) target;
                PeerConnection.SignalingState signalingState = (PeerConnection.SignalingState) payload;
                WritableMap params = Arguments.createMap();
                params.putInt("pcId", observer.b);
                String stateName = null;
                // Signaling states map to hyphenated names, for example HAVE_LOCAL_OFFER to
                // "have-local-offer".
                switch (signalingState) {
                    case STABLE:
                        stateName = "stable";
                        break;
                    case HAVE_LOCAL_OFFER:
                        stateName = "have-local-offer";
                        break;
                    case HAVE_LOCAL_PRANSWER:
                        stateName = "have-local-pranswer";
                        break;
                    case HAVE_REMOTE_OFFER:
                        stateName = "have-remote-offer";
                        break;
                    case HAVE_REMOTE_PRANSWER:
                        stateName = "have-remote-pranswer";
                        break;
                    case CLOSED:
                        stateName = "closed";
                        break;
                    default:
                        break;
                }
                params.putString("signalingState", stateName);
                observer.i.sendEvent("peerConnectionSignalingStateChanged", params);
                return;
            }
            case 11: {
                RecentSessionList sessionList = (RecentSessionList) target;
                Session session = (Session) payload;
                LinkedList sessions = (LinkedList) sessionList.sessions;
                // A session already in the list is ignored and no change is reported; a new one
                // goes to the front, so the list runs newest first.
                if (!sessions.contains(session)) {
                    sessions.addFirst(session);
                    // Keep at most 10 entries, dropping the oldest ones
                    while (sessions.size() > 10) {
                        SharedInstance shared = SharedInstances.DEFAULT;
                        sessions.remove(ListUtils.lastIndex(sessions));
                    }
                    // Listeners hear of a change only when a session was actually added.
                    sessionList.onSessionsChanged();
                }
                return;
            }
            case 12: {
                PlayerView.a((PlayerView) target, (Bitmap) payload);
                return;
            }
            case 13: {
                ((RendererHolder) target).handleEvent((PlayerEvent) payload);
                return;
            }
            case 15: {
                androidx.camera.view.d view = (androidx.camera.view.d) target;
                view.a.l.d((PlayerEvent) payload);
                return;
            }
            case 16: {
                NamedThreadFactory2 factory = (NamedThreadFactory2) target;
                Runnable runnable = (Runnable) payload;
                MaterialUtils.checkNotNullParameter(factory, "this$0");
                MaterialUtils.checkNotNullParameter(runnable, "$runnable");
                // The priority change is attempted first, and a failure to set it is swallowed so
                // the task still runs.
                try {
                    android.os.Process.setThreadPriority(10);
                } catch (Throwable throwable) {
                }
                runnable.run();
                return;
            }
            case 17: {
                ExoPlayerImpl2 player = (ExoPlayerImpl2) target;
                SeekTable seekTable = (SeekTable) payload;
                // The seek table becomes the seek map only when there are no stream headers;
                // otherwise an adapter built with the sentinel duration takes its place.
                player.seekMap = player.streamHeaders == null ? seekTable : new SeekMapAdapter(-9223372036854775807L);
                player.durationUs = seekTable.getDurationUs();
                // Live is set only when the length is not known and the table reports that same
                // sentinel duration; dataType is then 7, else 1.
                boolean live = !player.lengthKnown && seekTable.getDurationUs() == -9223372036854775807L;
                player.isLive = live;
                player.dataType = live ? 7 : 1;
                // Once prepared, the refreshed duration, seekability and live flag are reported;
                // before that, preparation is given the chance to finish.
                if (player.prepared) {
                    player.listener.onSourceInfoRefreshed(player.durationUs, seekTable.isSeekable(), player.isLive);
                } else {
                    player.maybeFinishPrepare();
                }
                return;
            }
            case 18: {
                // Here target is the message and payload the holder, the reverse of most kinds;
                // the page's current URL goes along with the message.
                WebViewHolder holder = (WebViewHolder) payload;
                String message = (String) target;
                BridgeWebView webView = holder.webView;
                webView.handleMessage(message, webView.getUrl());
                return;
            }
            case 19: {
                // Everything is reached through reflection: newBuilder(context), build(), then
                // startConnection with a proxy listener. Any exception is printed to standard
                // error and not rethrown.
                InstallReferrerConnector connector = (InstallReferrerConnector) target;
                Context context = (Context) payload;
                try {
                    Class<?> clientClass = InstallReferrerConnector.clientClass;
                    Object builder = clientClass.getMethod("newBuilder", Context.class).invoke(null, context);
                    connector.client = builder.getClass().getMethod("build", new Class[0]).invoke(builder, new Object[0]);
                    Class<?> listenerClass = InstallReferrerConnector.listenerClass;
                    // Calls on the proxy, which implements the listener class, go to an
                    // InstallReferrerHandler built for this connector.
                    connector.listenerProxy = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new InstallReferrerHandler(connector, 1));
                    Method startConnection = clientClass.getMethod("startConnection", listenerClass);
                    Object client = connector.client;
                    startConnection.invoke(client, new Object[]{connector.listenerProxy});
                } catch (Exception exception) {
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + exception.getMessage());
                    exception.printStackTrace(System.err);
                }
                return;
            }
            case 20: {
                ReactHostHolder host = (ReactHostHolder) target;
                ValueHolder2 initParams = (ValueHolder2) payload;
                ReactMarker.logMarker(ReactMarkerConstants.REACT_CONTEXT_THREAD_END);
                // Wait until a running teardown has finished
                synchronized (host.destroyStarted) {
                    while (host.destroyStarted) {
                        try {
                            // An interrupt is ignored and the loop checks the flag again, so only
                            // destroyStarted turning false ends the wait.
                            host.destroyStarted.wait();
                        } catch (InterruptedException interruptedException) {
                        }
                    }
                }
                // creatingContext is set before creation; if creation fails it and
                // pendingInitParams are cleared and the error goes to the host's exception
                // handler.
                host.creatingContext = true;
                ReactContext reactContext;
                try {
                    android.os.Process.setThreadPriority(-4);
                    ReactMarker.logMarker(ReactMarkerConstants.VM_INIT);
                    // The first half of the pair makes the JavaScript executor and the second is
                    // the bundle loader.
                    reactContext = host.createReactContext(((JavaScriptExecutorFactory) initParams.first).create(), (JSBundleLoader) initParams.second);
                } catch (Exception exception) {
                    host.creatingContext = false;
                    host.pendingInitParams = null;
                    host.exceptionHandler.handleException(exception);
                    return;
                }
                try {
                    host.pendingInitParams = null;
                    ReactMarker.logMarker(ReactMarkerConstants.PRE_SETUP_REACT_CONTEXT_START);
                    ReactHostTask uiTask = new ReactHostTask(host, 5);
                    // Setup of the new context is queued on its native-modules thread, then a host
                    // task on the UI thread; errors here go to the exception handler and leave
                    // creatingContext set.
                    reactContext.runOnNativeModulesQueueThread(new MultiEventRunnable(21, host, reactContext));
                    UiThreadUtil.runOnUiThread(uiTask);
                } catch (Exception exception) {
                    host.exceptionHandler.handleException(exception);
                }
                return;
            }
            case 21: {
                ReactHostHolder host = (ReactHostHolder) target;
                BridgeReactContext context = (BridgeReactContext) payload;
                try {
                    // Setup errors go to the host's exception handler instead of being thrown on
                    // the native-modules thread.
                    host.setupReactContext(context);
                } catch (Exception exception) {
                    host.exceptionHandler.handleException(exception);
                }
                return;
            }
            case 22: {
                ReactHostHolder host = (ReactHostHolder) target;
                LifecycleEvent[] events = (LifecycleEvent[]) payload;
                // The resumed state is applied again under the host lock, and only when the host
                // is already RESUMED.
                synchronized (host) {
                    if (host.lifecycleState == LifecycleState.RESUMED) {
                        host.moveToResumedState(true);
                    }
                }
                int count = events.length;
                for (int n = 0; n < count; ++n) {
                    LifecycleEvent event = events[n];
                }
                return;
            }
            case 25: {
                // Runs the whole recording on this thread: creates the encoder sink and the
                // reader, starts both, signals startedLatch, then reads and writes until recording
                // stops.
                AudioSourceRecorder recorder = (AudioSourceRecorder) target;
                CountDownLatch startedLatch = (CountDownLatch) payload;
                AudioRecordReader reader = null;
                AudioSink sink = null;
                try {
                    Pair pair = recorder.getEncoderFactory().create(recorder.config, recorder);
                    AudioSink createdSink = (AudioSink) pair.component1();
                    MediaFormat format = (MediaFormat) pair.component2();
                    reader = new AudioRecordReader(recorder.config, format);
                    reader.audioRecord.startRecording();
                    sink = createdSink;
                    sink.start();
                    recorder.activeReader = reader;
                    recorder.onRecordingStarted();
                    // This countDown releases the waiting starter once recording is live; the
                    // finally counts down again so a failure before this point still releases it,
                    // and a countDown at zero does nothing.
                    startedLatch.countDown();
                    while (recorder.isRecording()) {
                        // While paused, block until recording is resumed
                        if (recorder.pauseRequest != null && recorder.paused.get()) {
                            recorder.callback.stateListener.onStateChanged(RecordState.PAUSE);
                            // Blocks on the resume signal, after which the loop checks the pause
                            // state again before reading.
                            recorder.resumeSignal.acquire();
                            continue;
                        }
                        byte[] buffer = reader.read();
                        // Empty reads are skipped, so the sink never receives a zero-length
                        // buffer.
                        if (buffer.length == 0) continue;
                        sink.write(buffer);
                    }
                } catch (Exception exception) {
                    // Any exception in setup or the loop is reported to the callback; the finally
                    // then clears the active reader and releases reader and sink, either of which
                    // can still be null if setup failed.
                    recorder.callback.onError(exception);
                } finally {
                    startedLatch.countDown();
                    recorder.activeReader = null;
                    recorder.release(reader, sink);
                }
                return;
            }
            case 26: {
                RecordDataStreamHandler handler = (RecordDataStreamHandler) target;
                byte[] data = (byte[]) payload;
                EventChannel.EventSink eventSink = handler.eventSink;
                // Audio bytes are dropped while no Flutter listener is attached.
                if (eventSink == null) return;
                eventSink.success(data);
                return;
            }
            case 27: {
                EventChannel.EventSink eventSink = ((RecordStateSink) target).eventSink;
                if (eventSink == null) return;
                // The state goes out as its id, not as the enum value.
                eventSink.success(((RecordState) payload).getId());
                return;
            }
            case 28: {
                Throwable error = (Exception) payload;
                EventChannel.EventSink eventSink = ((RecordStateSink) target).eventSink;
                if (eventSink == null) return;
                // Errors go out with code "-1", the exception message and the exception itself.
                eventSink.error("-1", error.getMessage(), error);
                return;
            }
            default:
                return;
        }
    }
}
