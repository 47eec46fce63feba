// Copies of library internals (members and kinds that no app path reaches) split out of DelegatingHandler; its app
// part is unnamed/app/DelegatingHandler.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valsaza.webrtc.GetUserMediaImpl;
import com.valsaza.webrtc.audio.ScreenPlaybackAudioMixer;
import com.selsatec.chat.logic.chat_group.GroupChattingActivity;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.ralnelia.flutter_vap_plugin.OldAlphaVideoView;
import com.tencent.qgame.animplayer.AnimView;

import io.flutter.embedding.android.KeyboardManager;
import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView;

import java.util.ArrayList;
import java.util.Iterator;

/** Shared callback implementation; {@code kind} selects the behaviour where a method serves several uses. */
public final class DelegatingHandlerLibraryKinds implements FrameIndexMapper, ValueMapper, MethodChannel.MethodCallHandler, KeyPredicate, CompleterAttacher, BasicMessageChannel.Reply, BasicMessageChannel.MessageHandler, ScreenPlaybackAudioMixer.StatusCallback, StringListCallback, EmptyCallback, GroupOpener, EventForwarder, PacketStatusListener, KeyEventChannel.EventResponseHandler {

    /**
     * Links the completer to the target future through FutureHelper.propagate on the executor from
     * SlideDirection.getExecutor; the returned text is only the completer's debug label, such as
     * "nonCancellationPropagating[" plus the future plus "]".
     */
    @Override
    public final Object attachCompleter(androidx.concurrent.futures.b completer) {
        Object future = this.target;
        FutureHelper.propagate(false, (ScannerSettings) future, completer, SlideDirection.getExecutor());
        StringBuilder sb = new StringBuilder();
        sb.append("nonCancellationPropagating[");
        sb.append(future);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Turns microseconds into the table's timescale units and clamps to the valid frame range.
     * Timescale 30 and 2,500,000 µs give 30 × 2,500,000 / 1,000,000 = 75; with 50 frames that
     * clamps to 49. Multiplying before dividing keeps sub-second precision.
     */
    @Override
    public final long toFrameIndex(long timeUs) {
        SegmentSeekTable segmentSeekTable = (SegmentSeekTable) this.target;
        return ArrayUtils.clamp((segmentSeekTable.timescale * timeUs) / 1000000, 0L, segmentSeekTable.frameCount - 1);
    }

    /**
     * Returns the input unchanged; the getClass call only makes a null transformer throw
     * NullPointerException.
     */
    @Override
    public final Object transform(Object input) {
        Transformer transformer = (Transformer) this.target;
        final Wrapped wrapped = (Wrapped) input;
        transformer.getClass();
        return wrapped;
    }

    /**
     * Kind 22 hands the id and every map in the list to the JavaScript callback as one array;
     * other kinds settle the screen-share promise with the stream id and only the first track,
     * rejecting it when the list is empty.
     */
    @Override
    public final void onResult(String id, ArrayList list) {
        switch (this.kind) {
            case 22:
                Callback callback = (Callback) this.target;
                WritableArray array = Arguments.createArray();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    array.pushMap((WritableMap) it.next());
                }
                callback.invoke(id, array);
                return;
            default:
                com.oney.WebRTCModule.b screenShareHolder = (com.oney.WebRTCModule.b) this.target;
                WritableMap map = Arguments.createMap();
                map.putString("streamId", id);
                if (list.size() == 0) {
                    screenShareHolder.e.reject(new RuntimeException("No ScreenTrackInfo found."));
                    return;
                } else {
                    map.putMap("track", (ReadableMap) list.get(0));
                    screenShareHolder.e.resolve(map);
                    return;
                }
        }
    }

    /**
     * Passes the scan result straight on to the wrapped forwarder.
     */
    @Override
    public final void forward(ScanResult scanResult) {
        ((EventForwarder) this.target).forward(scanResult);
    }

    /**
     * Completes the wrapped queue with the unit value, as there is no result to pass on.
     */
    @Override
    public final void onEmpty() {
        ((CompletionQueue) this.target).complete(UnitValue.INSTANCE);
    }

    /**
     * Hands the framework's handled flag to the keyboard manager's callback.
     */
    @Override
    public final void onFrameworkResponse(boolean handled) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target).onKeyEventHandled(handled);
    }

    /**
     * Kind picks which WebView host API decodes the message and answers through reply; any kind
     * not listed goes to the JavaScript channel API.
     */
    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        switch (this.kind) {
            case 7:
                GeneratedAndroidWebView.CustomViewCallbackHostApi.a((GeneratedAndroidWebView.CustomViewCallbackHostApi) this.target, message, reply);
                return;
            case 9:
                GeneratedAndroidWebView.DownloadListenerHostApi.a((GeneratedAndroidWebView.DownloadListenerHostApi) this.target, message, reply);
                return;
            case 12:
                GeneratedAndroidWebView.GeolocationPermissionsCallbackHostApi.a((GeneratedAndroidWebView.GeolocationPermissionsCallbackHostApi) this.target, message, reply);
                return;
            case 14:
                GeneratedAndroidWebView.InstanceManagerHostApi.b((GeneratedAndroidWebView.InstanceManagerHostApi) this.target, message, reply);
                return;
            case 16:
                GeneratedAndroidWebView.JavaObjectHostApi.a((GeneratedAndroidWebView.JavaObjectHostApi) this.target, message, reply);
                return;
            default:
                GeneratedAndroidWebView.JavaScriptChannelHostApi.a((GeneratedAndroidWebView.JavaScriptChannelHostApi) this.target, message, reply);
                return;
        }
    }

    /**
     * Handles the "stop" and "play" calls of the animation channel on either the alpha view or the
     * AnimView, depending on alphaMode; any other method is answered with notImplemented.
     */
    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        final PlayerController playerController = (PlayerController) this.target;
        AnimView animView = playerController.animView;
        OldAlphaVideoView oldAlphaVideoView = playerController.alphaView;
        boolean alphaMode = playerController.alphaMode;
        MaterialUtils.checkNotNullParameter(methodCall, "call");
        MaterialUtils.checkNotNullParameter(result, "result");
        String method = methodCall.method;
        // Stop goes through queueEvent in alpha mode, otherwise straight to animView.d(); the
        // result is answered 100 ms later on the main thread by UiTaskRunnable.
        if (MaterialUtils.objectsEqual(method, "stop")) {
            if (alphaMode) {
                if (oldAlphaVideoView != null) {
                    ViewActionRunnable viewActionRunnable = new ViewActionRunnable(oldAlphaVideoView, 0);
                    oldAlphaVideoView.queueEvent(viewActionRunnable);
                }
            } else {
                animView.d();
            }
            new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(26, result, playerController), 100L);
            return;
        }
        if (MaterialUtils.objectsEqual(method, "play")) {
            // Defaults when an argument is absent: repeatCount 1, deleteOnEnd true, muted false.
            String path = (String) methodCall.argument("path");
            final String sourceType = (String) methodCall.argument("sourceType");
            Integer repeatCountArgument = (Integer) methodCall.argument("repeatCount");
            int count = 1;
            if (repeatCountArgument != null) {
                count = repeatCountArgument.intValue();
            }
            int repeatCount = count;
            Boolean deleteOnEndArgument = (Boolean) methodCall.argument("deleteOnEnd");
            if (deleteOnEndArgument != null) {
                deleteOnEndArgument.booleanValue();
            } else {
                deleteOnEndArgument = Boolean.TRUE;
            }
            boolean deleteOnEnd = deleteOnEndArgument.booleanValue();
            Boolean mutedArgument = (Boolean) methodCall.argument("muted");
            boolean muted = mutedArgument != null ? mutedArgument.booleanValue() : false;
            // Mute is set on whichever view is in use before any playback starts.
            if (alphaMode) {
                if (oldAlphaVideoView != null) {
                    oldAlphaVideoView.setMuted(muted);
                }
            } else {
                animView.setMute(muted);
            }
            // Without both path and sourceType nothing is played, but the call is still answered
            // with success.
            if (path != null && sourceType != null) {
                if (animView.a_3 != null) {
                    // When a_3.b() holds, the current animation is stopped with d() and
                    // PlaybackTask starts the new one 100 ms later; otherwise playback starts at
                    // once.
                    if (animView.a_3.b()) {
                        animView.d();
                        new Handler(Looper.getMainLooper()).postDelayed(new PlaybackTask(playerController, path, sourceType, repeatCount, deleteOnEnd), 100L);
                    } else {
                        playerController.startPlayback(deleteOnEnd, path, repeatCount, sourceType);
                    }
                } else {
                    // a_3 must already be set; otherwise throwUninitializedProperty reports
                    // "player".
                    MaterialUtils.throwUninitializedProperty("player");
                    throw null;
                }
            }
            // Answered at once, before the animation itself has played.
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    @Override
    public final void onStatus(String status, String detail, String extra) {
        // Passes the status, detail and extra text unchanged to GetUserMediaImpl.b with the
        // target.
        GetUserMediaImpl.b((GetUserMediaImpl) this.target, status, detail, extra);
    }

    /**
     * Kind picks which Flutter API's reply handler receives the response; any kind not listed goes
     * to the view API.
     */
    @Override
    public final void reply(Object response) {
        switch (this.kind) {
            case 6:
                GeneratedAndroidWebView.CustomViewCallbackFlutterApi.a((GeneratedAndroidWebView.CustomViewCallbackFlutterApi.Reply) this.target, response);
                return;
            case 8:
                GeneratedAndroidWebView.DownloadListenerFlutterApi.a((GeneratedAndroidWebView.DownloadListenerFlutterApi.Reply) this.target, response);
                return;
            case 10:
                GeneratedAndroidWebView.FileChooserParamsFlutterApi.a((GeneratedAndroidWebView.FileChooserParamsFlutterApi.Reply) this.target, response);
                return;
            case 11:
                GeneratedAndroidWebView.GeolocationPermissionsCallbackFlutterApi.a((GeneratedAndroidWebView.GeolocationPermissionsCallbackFlutterApi.Reply) this.target, response);
                return;
            case 13:
                GeneratedAndroidWebView.HttpAuthHandlerFlutterApi.a((GeneratedAndroidWebView.HttpAuthHandlerFlutterApi.Reply) this.target, response);
                return;
            case 15:
                GeneratedAndroidWebView.JavaObjectFlutterApi.a((GeneratedAndroidWebView.JavaObjectFlutterApi.Reply) this.target, response);
                return;
            case 17:
                GeneratedAndroidWebView.JavaScriptChannelFlutterApi.a((GeneratedAndroidWebView.JavaScriptChannelFlutterApi.Reply) this.target, response);
                return;
            case 19:
                GeneratedAndroidWebView.PermissionRequestFlutterApi.a((GeneratedAndroidWebView.PermissionRequestFlutterApi.Reply) this.target, response);
                return;
            default:
                GeneratedAndroidWebView.ViewFlutterApi.a((GeneratedAndroidWebView.ViewFlutterApi.Reply) this.target, response);
                return;
        }
    }

    /**
     * True when the candidate filter accepts the target uri; both values must be non-null.
     */
    @Override
    public final boolean apply(Object candidate) {
        Uri uri = (Uri) this.target;
        UriFilter uriFilter = (UriFilter) candidate;
        MaterialUtils.checkNotNullParameter(uri, "$uri");
        MaterialUtils.checkNotNullParameter(uriFilter, "key");
        return uriFilter.accepts(uri);
    }

    /**
     * Chooses the branch in onResult, onMessage and reply; the other methods ignore it.
     */
    public final int kind;

    /**
     * Each method casts this to the type it needs, so an instance only works for the methods that
     * match what it was built with.
     */
    public final Object target;

    public DelegatingHandlerLibraryKinds(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
