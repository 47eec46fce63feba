// Copy of library internals split out of DelegatingHandler; left out of the build: Flutter plugin/engine internals: webview_flutter's pigeon host/Flutter APIs, the vap animation player's channel and the engine's key-event response (not served; the Flutter stand-in has no plugins).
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

final class DelegatingHandlerFlutterPlugins {
    public int kind;
    public Object target;

    @Override
    public final void onFrameworkResponse(boolean handled) {
        ((KeyboardManager.Responder.OnKeyEventHandledCallback) this.target).onKeyEventHandled(handled);
    }

    @Override
    public final void onMessage(Object message, BasicMessageChannel.Reply reply) {
        // Kinds 7, 9, 12, 14 and 16 pick a host API; any other kind goes to
        // JavaScriptChannelHostApi, so kind and target type must agree or the cast throws.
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

    @Override
    public final void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Only "stop" and "play" are handled; anything else answers notImplemented.
        final PlayerController playerController = (PlayerController) this.target;
        AnimView animView = playerController.animView;
        OldAlphaVideoView oldAlphaVideoView = playerController.alphaView;
        boolean alphaMode = playerController.alphaMode;
        MaterialUtils.checkNotNullParameter(methodCall, "call");
        MaterialUtils.checkNotNullParameter(result, "result");
        String method = methodCall.method;
        if (MaterialUtils.objectsEqual(method, "stop")) {
            // Alpha mode stops through the view's event queue and skips a null view; otherwise
            // animView must be non-null.
            if (alphaMode) {
                if (oldAlphaVideoView != null) {
                    ViewActionRunnable viewActionRunnable = new ViewActionRunnable(oldAlphaVideoView, 0);
                    oldAlphaVideoView.queueEvent(viewActionRunnable);
                }
            } else {
                animView.d();
            }
            // The result is answered 100 ms later on the main looper, not immediately.
            new Handler(Looper.getMainLooper()).postDelayed(new UiTaskRunnable(26, result, playerController), 100L);
            return;
        }
        if (MaterialUtils.objectsEqual(method, "play")) {
            String path = (String) methodCall.argument("path");
            final String sourceType = (String) methodCall.argument("sourceType");
            Integer repeatCountArgument = (Integer) methodCall.argument("repeatCount");
            // Defaults are repeatCount 1, deleteOnEnd true and muted false.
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
            // Mute is applied before playback starts, including when the start is deferred.
            if (alphaMode) {
                if (oldAlphaVideoView != null) {
                    oldAlphaVideoView.setMuted(muted);
                }
            } else {
                animView.setMute(muted);
            }
            // Without both path and sourceType nothing plays, yet the call still succeeds.
            if (path != null && sourceType != null) {
                // This check runs on animView even in alpha mode.
                if (animView.a_3 != null) {
                    // When a_3.b() holds, d() is called first and playback starts 100 ms later on
                    // the main looper.
                    if (animView.a_3.b()) {
                        animView.d();
                        new Handler(Looper.getMainLooper()).postDelayed(new PlaybackTask(playerController, path, sourceType, repeatCount, deleteOnEnd), 100L);
                    } else {
                        playerController.startPlayback(deleteOnEnd, path, repeatCount, sourceType);
                    }
                } else {
                    // throw null ends the branch should the preceding call return.
                    MaterialUtils.throwUninitializedProperty("player");
                    throw null;
                }
            }
            // Success is reported at once, even when playback was deferred.
            result.success(null);
            return;
        }
        result.notImplemented();
    }

    @Override
    public final void reply(Object response) {
        // Replies use the same scheme with kinds 6, 8, 10, 11, 13, 15, 17 and 19; any other kind
        // falls to ViewFlutterApi, so a mismatched kind fails on the cast.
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

}
