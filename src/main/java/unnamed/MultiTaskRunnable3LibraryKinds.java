// Copy of library internals (com.valsaza WebRTC utils, the audioplayers and mobile_scanner Flutter plugins, camera2 capture callbacks, React Native dev support/image store, the PAG gift plugin, react-native-webrtc, CameraX TextureViewImpl, Sentry) split out of MultiTaskRunnable3; left out of the build: no app path builds these kinds and their classes are absent or obfuscated in the served artifacts.
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;
import android.view.Surface;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.modules.camera.ImageStoreManager;
import com.valsaza.webrtc.utils.AnyThreadResult;
import com.valsaza.webrtc.utils.AnyThreadSink;
import com.oney.WebRTCModule.WebRTCModule;
import dev.steenbakker.mobile_scanner.BarcodeHandler;
import io.sentry.IScopes;
import io.sentry.SentryOptions;
import io.sentry.android.core.EnvelopeFileObserverIntegration;
import org.libpag.PAGFile;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.HashMap;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

/**
 * Runs one deferred job chosen by kind. The four Object fields are cast differently for each kind,
 * so a caller must pass values whose types match that kind's casts, or run() fails with a
 * ClassCastException.
 */
public final class MultiTaskRunnable3LibraryKinds implements Runnable {
   public final int kind;
   public final Object target;
   public final Object value;
   public final Object result;
   public final Object key;

   /**
    * Parameters arrive in the order target, value, key, result, kind. Key comes before result
    * here, unlike the field order, so swapping them feeds the wrong objects to the casts in run().
    */
   public MultiTaskRunnable3LibraryKinds(Object object, Object value, Object key, Object result, int kind) {
      this.kind = kind;
      this.target = object;
      this.value = value;
      this.key = key;
      this.result = result;
   }

   @Override
   public final void run() {
      // Any kind without a case, such as 0, 7, 13 or 25, falls to the default branch rather than
      // failing.
      switch (this.kind) {
         // Kinds 1, 2 and 4 forward a (value, key, result) triple to static helpers, with value
         // and key taken as strings.
         case 1:
            AnyThreadResult.a((AnyThreadResult) this.target, (String) this.value, (String) this.key, this.result);
            return;
         case 2:
            AnyThreadSink.b((AnyThreadSink) this.target, (String) this.value, (String) this.key, this.result);
            return;
         case 3:
            {
               xyz.lanreria.audioplayers.player.a player = (xyz.lanreria.audioplayers.player.a) this.target;
               String errorCode = (String) this.value;
               String errorMessage = (String) this.key;
               Object errorDetails = this.result;
               // The player's event sink may be null; the error is then dropped instead of causing
               // a NullPointerException.
               EventChannel.EventSink sink = player.b_3.b;
               if (sink != null) {
                  sink.error(errorCode, errorMessage, errorDetails);
               }
               return;
            }
         case 4:
            BarcodeHandler.a((BarcodeHandler) this.target, (String) this.value, (String) this.key, this.result);
            return;
         case 5:
            {
               // Kinds 5 and 6 replay a camera2 capture completion or failure on the holder's
               // callback, on whichever thread runs this runnable.
               CaptureCallbackHolder holder = (CaptureCallbackHolder) this.target;
               CameraCaptureSession session = (CameraCaptureSession) this.value;
               CaptureRequest request = (CaptureRequest) this.key;
               TotalCaptureResult captureResult = (TotalCaptureResult) this.result;
               holder.callback.onCaptureCompleted(session, request, captureResult);
               return;
            }
         case 6:
            {
               CaptureCallbackHolder holder = (CaptureCallbackHolder) this.target;
               CameraCaptureSession session = (CameraCaptureSession) this.value;
               CaptureRequest request = (CaptureRequest) this.key;
               CaptureFailure failure = (CaptureFailure) this.result;
               holder.callback.onCaptureFailed(session, request, failure);
               return;
            }
         // Kind 8 uses a different layout from the others: target and key carry Integer values,
         // result carries the loading view, and value carries the string.
         case 8:
            DefaultDevLoadingViewImplementation.a((Integer) this.target, (Integer) this.key,
                  (DefaultDevLoadingViewImplementation) this.result, (String) this.value);
            return;
         case 9:
            DevSupportManagerBase.n((DevSupportManagerBase) this.target, (String) this.value, (File) this.key,
                  (DevSupportManagerBase.CallbackWithBundleLoader) this.result);
            return;
         case 10:
            {
               // Kind 10 loads the PAG file on the thread running this job. It then posts kind 12
               // to the main handler with the loaded file as value, so loadGift runs there with
               // the same call and result.
               PagGiftHandler pagGiftHandler = (PagGiftHandler) this.target;
               String assetName = (String) this.value;
               MethodCall call = (MethodCall) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               PAGFile pagFile = PAGFile.Load(pagGiftHandler.context.getAssets(), assetName);
               pagGiftHandler.mainHandler.post(new MultiTaskRunnable3LibraryKinds(pagGiftHandler, pagFile, call, callResult, 12));
               return;
            }
         case 11:
            {
               PagGiftHandler pagGiftHandler = (PagGiftHandler) this.target;
               String assetPath = (String) this.value;
               String assetName = (String) this.key;
               MethodChannel.Result callResult = (MethodChannel.Result) this.result;
               // extractAudioData may return null. That case is logged as empty and is still
               // replied to with null, so the Dart call completes either way.
               HashMap audioData = PagGiftHandler.extractAudioData(PAGFile.Load(pagGiftHandler.context.getAssets(), assetPath));
               if (audioData == null) {
                  Log.w("PAG/GiftAudio", "getAudioData empty assetName=".concat(assetName));
               } else {
                  byte[] audioBytes = (byte[]) audioData.get("audioBytes");
                  Object startTime = audioData.get("audioStartTime");
                  // A missing audioBytes entry is logged as 0 bytes. For example, a map with
                  // neither key logs "bytes=0 startUs=null".
                  Log.i("PAG/GiftAudio",
                        StringHelper.builder("getAudioData ok assetName=", assetName, " bytes=")
                              .append(audioBytes == null ? 0 : audioBytes.length)
                              .append(" startUs=").append(startTime).toString());
               }
               // The reply is posted to the main handler because Flutter MethodChannel results
               // must be delivered on the platform thread.
               pagGiftHandler.mainHandler.post(new ReplyRunnable(callResult, audioData, 10));
               return;
            }
         // Kind 12 is the second half of kind 10: value holds an already loaded PAGFile, not an
         // asset name.
         case 12:
            ((PagGiftHandler) this.target).loadGift((PAGFile) this.value, (MethodCall) this.key, (MethodChannel.Result) this.result);
            return;
         case 16:
            ImageStoreManager.a((ImageStoreManager) this.target, (String) this.value, (Callback) this.key, (Callback) this.result);
            return;
         case 17:
            {
               ApiClientInfo clientInfo = (ApiClientInfo) this.target;
               // For kind 17, value is cast to RequestDispatcher only at the dispatch call, so a
               // mismatched object fails there rather than at this assignment.
               Object dispatcher = this.value;
               MeetingRequestCallback callback = (MeetingRequestCallback) this.key;
               ResponseListener listener = (ResponseListener) this.result;
               ((RequestDispatcher) dispatcher).dispatch(clientInfo.client, callback, listener);
               return;
            }
         case 20:
            {
               // Kind 20 forwards an error triple (code, message, details) to the holder's
               // delegate, the same shape as kind 3.
               ResultHolder3 holder = (ResultHolder3) this.target;
               String errorCode = (String) this.value;
               String errorMessage = (String) this.key;
               Object errorDetails = this.result;
               holder.delegate.error(errorCode, errorMessage, errorDetails);
               return;
            }
         case 24:
            {
               // Kind 24 releases a camera preview surface. releaseListener is cleared right after
               // it is called, so it fires at most once.
               TextureSurfaceHolder holder = (TextureSurfaceHolder) this.target;
               Surface surface = (Surface) this.value;
               ReleaseFuture releaseFuture = (ReleaseFuture) this.key;
               SurfaceRequestInfo request = (SurfaceRequestInfo) this.result;
               CameraLogger.debug("TextureViewImpl", "Safe to release surface.");
               SurfaceReleaseListener listener = holder.releaseListener;
               if (listener != null) {
                  listener.onReleased();
                  holder.releaseListener = null;
               }
               // The surface is always released. The holder's future and request fields are
               // cleared only while they still refer to the objects this job carries, so a newer
               // surface set up in the meantime keeps its own references.
               surface.release();
               if (holder.releaseFuture == releaseFuture) {
                  holder.releaseFuture = null;
               }
               if (holder.request == request) {
                  holder.request = null;
               }
               return;
            }
         case 26:
            WebRTCModule.G((WebRTCModule) this.target, (String) this.value, (ReadableMap) this.key, (Promise) this.result);
            return;
         case 27:
            WebRTCModule.t((WebRTCModule) this.target, (ReadableMap) this.value, (Callback) this.key, (Callback) this.result);
            return;
         case 28:
            {
               // Kind 28 resolves a React Native promise with a map of the form { sdpInfo: { sdp,
               // type }, transceiversInfo }, built from the session description and the peer
               // connection.
               SdpCallbackHandler handler = (SdpCallbackHandler) this.target;
               SessionDescription description = (SessionDescription) this.value;
               PeerConnection peerConnection = (PeerConnection) this.key;
               Promise promise = (Promise) this.result;
               WritableMap map = Arguments.createMap();
               WritableMap sdpInfo = Arguments.createMap();
               sdpInfo.putString("sdp", description.description);
               // canonicalForm gives the lowercase SDP type name, such as "offer" or "answer".
               sdpInfo.putString("type", description.type.canonicalForm());
               map.putArray("transceiversInfo", WebRTCModule.O(handler.module, peerConnection));
               map.putMap("sdpInfo", sdpInfo);
               promise.resolve(map);
               return;
            }
         // The default branch handles a Sentry envelope-file event. Its arguments are passed in
         // the order target, key, result, value, which differs from the field order.
         default:
            EnvelopeFileObserverIntegration.a((EnvelopeFileObserverIntegration) this.target, (IScopes) this.key,
                  (SentryOptions) this.result, (String) this.value);
            return;
      }
   }
}
