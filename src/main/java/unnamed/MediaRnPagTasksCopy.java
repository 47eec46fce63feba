// Copy of flutter_pag_plugin, Material date picker, Media3, CameraX, AndroidX fragment, React Native dev-support, WebRTC and app_links internals split out of UiTaskRunnable; left out of the build: no app path reaches them and they call the libraries' obfuscated internals.
package unnamed;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import androidx.fragment.app.strictmode.Violation;
import com.facebook.react.devsupport.DefaultDevLoadingViewImplementation;
import com.facebook.react.devsupport.DevSupportManagerBase;
import com.facebook.react.devsupport.interfaces.PackagerStatusCallback;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.google.android.material.textfield.TextInputLayout;
import io.flutter.plugin.common.MethodChannel;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import kotlin.Lazy;
import kotlin.Pair;
import life.dp.app.R;
import org.webrtc.EglRenderer;

final class MediaRnPagTasksCopy {
/**
 * Runs one of many UI tasks chosen by taskKind, with target and extra cast to the types that kind
 * expects; the shown constructors set kind 11 (view and rect) and kind 4 (url and callback).
 */
final class UiTaskRunnable implements Runnable {
    /**
     * Second argument of the task; its type depends on taskKind, as does that of target.
     */
    public final Object extra;
    public final int taskKind;
    public final Object target;

    /**
     * Tells the Flutter side through "onFailed", passing the pairs errorType -1 and errorMsg, the
     * latter built from the fixed prefix and the exception's message.
     */
    private final void reportAssetLoadFailure() {
        ErrorCallback errorCallback = (ErrorCallback) this.target;
        Exception exception = (Exception) this.extra;
        MethodChannel methodChannel = errorCallback.channel;
        Pair[] pairs = new Pair[2];
        pairs[0] = new Pair("errorType", -1);
        pairs[1] = new Pair("errorMsg", DebugLogger.format("Failed to load asset: ", exception.getMessage()));
        methodChannel.invokeMethod("onFailed", kotlin.collections.a.g(pairs));
    }

    /**
     * Every kind returns or throws inside its case; any kind without a case is treated as a
     * fragment strict-mode violation and rethrown.
     */
    public final void run() {
        switch (this.taskKind) {
            case 4:
                String url = (String) this.target;
                BytesCallback bytesCallback = (BytesCallback) this.extra;
                // The whole load holds the static DataLoadHelper.LOCK, so loads of any URL run one
                // at a time and two loads of the same URL cannot download the entry twice.
                synchronized (DataLoadHelper.LOCK) {
                    String errorMsg = "";
                    String cacheKey = DataLoadHelper.toCacheKey(url);
                    PagSnapshot pagSnapshot = null;
                    // On a cache miss, download into the disk cache and read the entry again
                    try {
                        PagStore pagStore = DataLoadHelper.cache;
                        // With no disk cache the snapshot stays null throughout and the callback
                        // receives null.
                        pagSnapshot = pagStore != null ? pagStore.get(cacheKey) : null;
                        if (pagSnapshot == null) {
                            Log.d("DataLoadHelper", "loadPag load from network");
                            PagStore pagStore2 = DataLoadHelper.cache;
                            ComponentHolder editor = pagStore2 != null ? pagStore2.edit(cacheKey) : null;
                            // edit may return null, in which case nothing is downloaded and the
                            // entry is simply read again.
                            if (editor != null) {
                                OutputStream outputStream = editor.newOutputStream();
                                // writeEntry's result picks commit or abort; within the commit
                                // path editor.committed picks the flag passed to finishEdit, and
                                // only that branch updates the key from the entry's uri.
                                if (DataLoadHelper.writeEntry(url, outputStream)) {
                                    PagStore owner = (PagStore) editor.owner;
                                    if (editor.committed) {
                                        PagStore.finishEdit(owner, editor, false);
                                        owner.updateKey(((PagEntryInfo) editor.payload).uri);
                                    } else {
                                        PagStore.finishEdit(owner, editor, true);
                                    }
                                } else {
                                    editor.abort();
                                }
                            }
                            PagStore pagStore3 = DataLoadHelper.cache;
                            if (pagStore3 != null) {
                                // The cache is flushed before the second read; that read may still
                                // return null when the download did not produce an entry.
                                pagStore3.flush();
                            }
                            PagStore pagStore4 = DataLoadHelper.cache;
                            pagSnapshot = pagStore4 != null ? pagStore4.get(cacheKey) : null;
                        }
                    } catch (IOException e) {
                        Log.e("DataLoadHelper", "loadPag load from network erro: " + e);
                        errorMsg = "loadPag load from network error: " + e;
                    }
                    byte[] byteArray = null;
                    if (pagSnapshot != null) {
                        Log.d("DataLoadHelper", "loadPag load from snapShot");
                        // Reads the snapshot's first stream to the end; try-with-resources closes
                        // both streams even when a read fails.
                        try (InputStream inputStream = pagSnapshot.streams[0];
                             ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                            // Copies in 1024-byte chunks; a 2500-byte entry is read as 1024, 1024
                            // and 452 bytes, then read returns -1.
                            byte[] buffer = new byte[1024];
                            while (true) {
                                int read = inputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                } else {
                                    byteArrayOutputStream.write(buffer, 0, read);
                                }
                            }
                            byteArray = byteArrayOutputStream.toByteArray();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Log.e("DataLoadHelper", "loadPag load from snapShot erro: " + e);
                            errorMsg = "loadPag load from network error: " + e;
                        }
                    }
                    Log.d("DataLoadHelper", "loadPag bytes size: " + (byteArray != null ? Integer.valueOf(byteArray.length) : null));
                    // Only non-empty arrays go into the in-memory LRU cache, and an entry already
                    // there under this key is not replaced.
                    if (byteArray != null && byteArray.length != 0) {
                        Lazy lazy = DataLoadHelper.byteCacheLazy;
                        if (((LruCache) lazy.getValue()).get(cacheKey) == null) {
                            ((LruCache) lazy.getValue()).put(cacheKey, byteArray);
                        }
                    }
                    // The callback runs while the lock is still held, with null when neither the
                    // cache nor the download gave bytes.
                    bytesCallback.invoke(byteArray);
                    Iterator pending = DataLoadHelper.pendingCallbacks.iterator();
                    if (pending.hasNext()) {
                        if (pending.next() == null) {
                            System.currentTimeMillis();
                            throw null;
                        }
                        throw new ClassCastException();
                    }
                }
                return;
            case 5:
                // Kind 5 shows a date-format error on the picker's text field, built from three
                // string resources.
                com.google.android.material.datepicker.g formatErrorHandler = (com.google.android.material.datepicker.g) this.target;
                String inputText = (String) this.extra;
                TextInputLayout textInputLayout = formatErrorHandler.a;
                DateFormat dateFormat = formatErrorHandler.b;
                Context context2 = textInputLayout.getContext();
                String string = context2.getString(R.string.mtrl_picker_invalid_format);
                String string2 = context2.getString(R.string.mtrl_picker_invalid_format_use);
                // Spaces become char 160, a non-breaking space, so the quoted input and the
                // example are not split across lines in the error text.
                String strFormat = String.format(string2, inputText.replace(' ', (char) 160));
                String string3 = context2.getString(R.string.mtrl_picker_invalid_format_example);
                long timeInMillis = vp6.f().getTimeInMillis();
                // The example is the time from vp6.f() formatted with the handler's own
                // DateFormat.
                String example = dateFormat.format(new Date(timeInMillis)).replace(' ', (char) 160);
                // The error has three lines: the invalid-format message, the format hint with the
                // user's text and the example.
                textInputLayout.setError(string + "\n" + strFormat + "\n" + String.format(string3, example));
                formatErrorHandler.d();
                return;
            case 6:
                RecyclableHolder recyclableHolder = (RecyclableHolder) this.target;
                mu sessionEvent = (mu) this.extra;
                // Kind 6 forwards the session event to the dispatcher's handler thread; when that
                // handler is null the event is dropped.
                ju dispatcher = ((vt3) recyclableHolder.payload).K1;
                Handler handler = dispatcher.a;
                if (handler != null) {
                    handler.post(new SessionEventRunnable(dispatcher, sessionEvent, 1));
                    return;
                }
                return;
            case 7:
                // Kinds 7, 15, 16 and 17 only forward target and extra to static helpers of the
                // React Native dev-support classes.
                DefaultDevLoadingViewImplementation.b((DefaultDevLoadingViewImplementation) this.target, (String) this.extra);
                return;
            case 8:
                gd1 releasableHandler = (gd1) this.target;
                androidx.media3.common.b mediaFormat = (androidx.media3.common.b) this.extra;
                hd1 releaseOwner = releasableHandler.d;
                if (releaseOwner.p != 0 && !releasableHandler.c) {
                    Looper looper = releaseOwner.t;
                    // getClass() on a null looper throws NullPointerException before e is called,
                    // so b is never set from a missing looper.
                    looper.getClass();
                    releasableHandler.b = releaseOwner.e(looper, releasableHandler.a, mediaFormat, false);
                    // The handler is added to releaseOwner.n only after b has been assigned.
                    releaseOwner.n.add(releasableHandler);
                    return;
                }
                return;
            case 9:
                UriHandler uriHandler = (UriHandler) this.target;
                Uri uri2 = (Uri) this.extra;
                // inProgress is already false while the uri is handled.
                uriHandler.inProgress = false;
                uriHandler.handleUri(uri2);
                return;
            case 10:
                androidx.fragment.app.e0 operation = (androidx.fragment.app.e0) this.target;
                androidx.fragment.app.g effect = (androidx.fragment.app.g) this.extra;
                if (androidx.fragment.app.x.M(2)) {
                    Log.v("FragmentManager", "Transition for operation " + operation + " has completed");
                }
                // Kind 10 completes the fragment operation with the finished effect; the message
                // is logged only when x.M(2) allows it.
                operation.c(effect);
                return;
            case 11:
                // Kind 11 comes from the first constructor; its ca2 argument is not stored, and
                // ca2.g is called statically.
                ca2.g((Rect) this.extra, (View) this.target);
                return;
            case 12:
                yg1 surfaceSession = (yg1) this.target;
                q86 surfaceRequest = (q86) this.extra;
                // Kind 12 obtains an output surface for the request, hands it to surfaceSession.a
                // and records it in h under the request.
                Surface outputSurface = surfaceRequest.b(surfaceSession.c, new SurfaceRequestCallback(1, surfaceSession, surfaceRequest));
                surfaceSession.a.g(outputSurface);
                surfaceSession.h.put(surfaceRequest, outputSurface);
                return;
            case 13:
                yg1 surfaceSession2 = (yg1) this.target;
                w86 playerEvent = (w86) this.extra;
                surfaceSession2.i++;
                og4 surfaceConfig = surfaceSession2.a;
                ye2.d(surfaceConfig.a, true);
                ye2.c(surfaceConfig.c);
                SurfaceTexture surfaceTexture = new SurfaceTexture(surfaceConfig.m);
                Size size = playerEvent.b;
                // The texture's buffer takes the size requested by the event, e.g. 1280 by 720, so
                // the frames produced match it.
                surfaceTexture.setDefaultBufferSize(size.getWidth(), size.getHeight());
                Surface surface2 = new Surface(surfaceTexture);
                wr2 executor = surfaceSession2.c;
                playerEvent.b(executor, new CallbackHandler(18, surfaceSession2, playerEvent));
                playerEvent.a(surface2, executor, new FrameListener(surfaceSession2, playerEvent, surfaceTexture, surface2));
                // Frame-available callbacks for this texture are delivered on surfaceSession.d.
                surfaceTexture.setOnFrameAvailableListener(surfaceSession2, surfaceSession2.d);
                return;
            case 14:
                sh1 releasable = (sh1) this.target;
                String stackTrace = (String) this.extra;
                try {
                    // Waits for releasable.e; if it completes normally, the decremented static
                    // count m is passed with l to e under "Surface terminated".
                    releasable.e.get();
                    releasable.e(sh1.m.decrementAndGet(), sh1.l.get(), "Surface terminated");
                    return;
                } catch (Exception e) {
                    // A failed wait is logged with the stack trace from extra and rethrown as
                    // IllegalArgumentException carrying the closed flag and use count, read under
                    // releasable.a.
                    lm0.b("DeferrableSurface", "Unexpected surface termination for " + releasable + "\nStack Trace:\n" + stackTrace);
                    synchronized (releasable.a) {
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", releasable, releasable.c, Integer.valueOf(releasable.b)), e);
                    }
                }
            case 15:
                DevLoadingModule.a((DevLoadingModule) this.target, (String) this.extra);
                return;
            case 16:
                DevSupportManagerBase.i((DevSupportManagerBase) this.target, (PackagerStatusCallback) this.extra);
                return;
            case 17:
                DevSupportManagerBase.j((DevSupportManagerBase) this.target, (Exception) this.extra);
                return;
            case 18:
                hp1 textureSurfaceHolder = (hp1) this.target;
                w86 playerEvent2 = (w86) this.extra;
                textureSurfaceHolder.e++;
                fp1 textureConfig = textureSurfaceHolder.a;
                boolean secondary = playerEvent2.e;
                Size size2 = playerEvent2.b;
                ye2.d(textureConfig.a, true);
                ye2.c(textureConfig.c);
                // Kind 18: the event's e flag picks which texture id backs the surface and which
                // field keeps the texture; only the texture kept in j gets a frame-available
                // listener.
                SurfaceTexture surfaceTexture2 = new SurfaceTexture(secondary ? textureConfig.n : textureConfig.o);
                surfaceTexture2.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface surface3 = new Surface(surfaceTexture2);
                playerEvent2.a(surface3, textureSurfaceHolder.c, new SurfaceFrameConsumer(textureSurfaceHolder, surfaceTexture2, surface3));
                if (secondary) {
                    textureSurfaceHolder.i = surfaceTexture2;
                    return;
                } else {
                    textureSurfaceHolder.j = surfaceTexture2;
                    surfaceTexture2.setOnFrameAvailableListener(textureSurfaceHolder, textureSurfaceHolder.d);
                    return;
                }
            case 19:
                hp1 textureSurfaceHolder2 = (hp1) this.target;
                q86 surfaceRequest2 = (q86) this.extra;
                // Kind 19 matches kind 12 for this holder, differing in the callback's first
                // argument, 2 instead of 1.
                Surface outputSurface2 = surfaceRequest2.b(textureSurfaceHolder2.c, new SurfaceRequestCallback(2, textureSurfaceHolder2, surfaceRequest2));
                textureSurfaceHolder2.a.g(outputSurface2);
                textureSurfaceHolder2.h.put(surfaceRequest2, outputSurface2);
                return;
            case 20:
                // Kinds 20 and 21 forward the runnable or latch to static EglRenderer helpers.
                EglRenderer.g((EglRenderer) this.target, (Runnable) this.extra);
                return;
            case 21:
                EglRenderer.c((EglRenderer) this.target, (CountDownLatch) this.extra);
                return;
            case 24:
                kx1 playerImpl = (kx1) this.target;
                ox1 playbackUpdate = (ox1) this.extra;
                // J counts pending operations, reduced by the count this update acknowledges; the
                // state is applied only when it reaches zero, e.g. J 3 and a 2 leave 1 and return,
                // a later a 1 reaches 0.
                int pendingOperations = playerImpl.J - playbackUpdate.a;
                playerImpl.J = pendingOperations;
                // A discontinuity reported by any update is kept in K and L until the count
                // reaches zero.
                if (playbackUpdate.c) {
                    playerImpl.K = playbackUpdate.d;
                    playerImpl.L = true;
                }
                if (pendingOperations == 0) {
                    ze6 mediaTimeline = ((dp4) playbackUpdate.e).a;
                    // When the shown timeline was non-empty and the new one is empty, r1 and s1
                    // are reset to -1 and 0.
                    if (!playerImpl.q1.a.p() && mediaTimeline.p()) {
                        playerImpl.r1 = -1;
                        playerImpl.s1 = 0L;
                    }
                    if (!mediaTimeline.p()) {
                        List timelines = Arrays.asList(((rq4) mediaTimeline).h);
                        // The timeline count must equal the size of q before each entry of q takes
                        // its timeline by index.
                        c18.f(timelines.size() == playerImpl.q.size());
                        for (int i8 = 0; i8 < timelines.size(); i8++) {
                            ((jx1) playerImpl.q.get(i8)).b = (ze6) timelines.get(i8);
                        }
                    }
                    boolean positionChanged = true;
                    // Stays at this initial value unless a position change is found below.
                    long discontinuityPositionUs = -9223372036854775807L;
                    if (playerImpl.L) {
                        // The position counts as unchanged when the period id equals q1's and the
                        // reported position equals q1.s.
                        if (((dp4) playbackUpdate.e).b.equals(playerImpl.q1.b) && ((dp4) playbackUpdate.e).d == playerImpl.q1.s) {
                            positionChanged = false;
                        }
                        if (positionChanged) {
                            if (!mediaTimeline.p() && !((dp4) playbackUpdate.e).b.b()) {
                                dp4 playbackState = (dp4) playbackUpdate.e;
                                wv3 periodId = playbackState.b;
                                long positionUs = playbackState.d;
                                xe6 period = playerImpl.p;
                                mediaTimeline.g(periodId.a, period);
                                // For a non-empty timeline and when b.b() is false, the position
                                // is shifted by e of the period looked up for the id.
                                discontinuityPositionUs = positionUs + period.e;
                            } else {
                                discontinuityPositionUs = ((dp4) playbackUpdate.e).d;
                            }
                        }
                    } else {
                        positionChanged = false;
                    }
                    // L is cleared so the next batch starts without a pending discontinuity.
                    playerImpl.L = false;
                    playerImpl.K0((dp4) playbackUpdate.e, 1, positionChanged, playerImpl.K, discontinuityPositionUs, -1, false);
                    return;
                }
                return;
            case 26:
                MethodChannel.Result result3 = (MethodChannel.Result) this.target;
                ErrorCallback errorCallback = (ErrorCallback) this.extra;
                boolean playing = false;
                // Kind 26 replies false once disposed; otherwise a null player throws through
                // t63.q instead of replying.
                if (!errorCallback.disposed) {
                    PlayerRef playerRef = errorCallback.playerHolder.player;
                    if (playerRef == null) {
                        t63.q("player");
                        throw null;
                    }
                    playing = playerRef.isPlaying();
                }
                result3.success(Boolean.valueOf(playing));
                return;
            case 27:
                reportAssetLoadFailure();
                return;
            default:
                // The default case takes the fragment name and violation, logs both and throws the
                // violation.
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.extra;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
        }
    }

    /**
     * The ca2 argument is not stored; kind 11 only needs the view and rect.
     */
    public UiTaskRunnable(ca2 transitionImpl, View view, Rect rect) {
        this.taskKind = 11;
        this.target = view;
        this.extra = rect;
    }

    /**
     * The time argument is not stored; kind 4 only needs the url and callback.
     */
    public UiTaskRunnable(String url, BytesCallback bytesCallback, long time) {
        this.taskKind = 4;
        this.target = url;
        this.extra = bytesCallback;
    }
}
}
