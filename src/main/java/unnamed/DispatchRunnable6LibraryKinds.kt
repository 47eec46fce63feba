// Copy of library internals (Guava futures, gRPC-style stream observers, appcompat menus, the Tencent VAP animation player, netty, Google Sign-In/API lifecycle, React Native calendar/WebRTC screen capture, androidx media browser, Material swipe-dismiss, Firebase-style task registries) split out of DispatchRunnable6; left out of the build: no app path reaches these kinds and their library siblings are absent or obfuscated. Kinds 9/10 (the app-update download, AppUpdateDownloader absent) are app code nothing builds. The app part (kind 24, VideoActivityNew's camera preview) is unnamed/app/DispatchRunnable6.kt.
package unnamed

import android.app.Activity
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.Camera
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Message
import android.util.Log
import android.view.Surface
import android.view.View
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.media.MediaBrowserServiceCompat
import com.calendarevents.RNCalendarEvents
import com.selsatec.android.widget.WidgetUtils.ToastType
import com.selsatec.chat.logic.chat_friend.vv.VideoActivityNew
import com.facebook.react.bridge.Promise
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.signin.internal.zak
import com.google.android.material.behavior.SwipeDismissBehavior
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.textureview.InnerTextureView
import io.netty.channel.ChannelInitializer
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.MalformedURLException
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.ExecutionException
import kotlin.jvm.internal.Ref

/**
 * One Runnable for many posted library actions. kind selects a branch in run, and target and
 * payload are cast to the types that branch expects, so a kind paired with the wrong objects
 * throws ClassCastException. Kinds 0 to 23 and 25 to 27 are matched by number. Any other kind, 24
 * included, falls to the else branch, which treats payload as a ListenerRegistration.
 */
class DispatchRunnable6LibraryKinds(payload: Any?, kind: Int, target: Any?, flag: Boolean) : Runnable {

    /**
     * Object the chosen branch acts on. It is nullable because several kinds accept null here.
     */
    @JvmField
    val target: Any? = target
    @JvmField
    val kind: Int = kind
    /**
     * Second operand of the branch, such as a callback, source or registration. Its type also
     * depends on kind.
     */
    @JvmField
    val payload: Any? = payload

    /**
     * Argument order here is kind, target, payload, unlike the primary constructor, which takes
     * payload first.
     */
    constructor(kind: Int, target: Any?, payload: Any?) : this(payload, kind, target, false)

    /**
     * Builds a kind 21 task with the behavior as payload and the view as target, so run keeps
     * settling the swipe and reposts itself on that view.
     */
    constructor(behavior: SwipeDismissBehavior<*>?, view: View?, flag: Boolean) : this(behavior, 21, view, flag)

    override fun run() {
        when (kind) {
            0 -> {
                // Delivers the outcome of the completed future to the callback.
                val callback = payload as ResultCallback
                val future = target as ObservableFuture
                // A future that can report its failure directly skips get. A non-null failure goes
                // straight to onFailure, while null falls through to the general path below.
                if (future is FailureAccessFuture) {
                    val e = future.tryGetFailure()
                    if (e != null) {
                        callback.onFailure(e)
                        return
                    }
                }
                var obj: Any? = null
                // The IllegalStateException thrown for a future that is not done is caught by the
                // Throwable branch below, so it reaches onFailure instead of leaving run.
                try {
                    if (!future.isDone) {
                        throw IllegalStateException(LenientFormatter.format("Future was expected to be done: %s", future))
                    }
                    var interrupted = false
                    try {
                        // get is retried after each InterruptedException. The future is already
                        // done, so get does not wait, and the remembered interrupt is restored in
                        // the finally so the thread's interrupt status is not lost.
                        while (true) {
                            try {
                                obj = future.get()
                                break
                            } catch (e2: InterruptedException) {
                                interrupted = true
                            }
                        }
                    } finally {
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                    }
                } catch (e3: ExecutionException) {
                    // ExecutionException is unwrapped, so the callback sees the exception the
                    // computation failed with.
                    callback.onFailure(e3.cause)
                    return
                } catch (e4: Throwable) {
                    callback.onFailure(e4)
                    return
                }
                // onSuccess runs outside the try, so an exception it throws leaves run instead of
                // being turned into onFailure.
                callback.onSuccess(obj)
                return
            }

            1 -> {
                val observer = target as StreamObserver
                // Kinds 1 to 3 each forward payload to one StreamObserver method. The nullable
                // casts let a null payload through to onAttach and onError.
                observer.onAttach(payload as StreamHandle?);
                return
            }

            2 -> {
                val observer = target as StreamObserver
                observer.onError(payload as Throwable?);
                return
            }

            3 -> {
                val observer = target as StreamObserver
                observer.onValue(payload);
                return
            }

            4 -> {
                val popup = target as MenuPopup;
                val presenter = payload as androidx.appcompat.widget.b
                val menu = presenter.c
                if (menu != null) {
                    // The menu's mode callback is told first, whether or not the popup ends up
                    // shown.
                    val callback = menu.modeCallback
                    if (callback != null) {
                        callback.onMenuModeChange(menu)
                    }
                }
                val menuView = presenter.h as View?
                if (menuView != null && menuView.windowToken != null) {
                    // An already showing popup is only stored in presenter.t. A hidden one is
                    // shown first, and only when it has an anchor view. A popup with neither is
                    // not stored.
                    if (popup.isShowing()) {
                        presenter.t = popup
                    } else if ((popup.anchorView != null)) {
                        popup.showPopup(0, 0, false, false)
                        presenter.t = popup
                    }
                }
                presenter.v = null
                return
            }

            5 -> {
                val target1 = target as Application
                // Removal matches the exact callback object registered with the Application, so
                // payload has to be that same tracker instance to have any effect.
                target1.unregisterActivityLifecycleCallbacks(payload as ActivityLifecycleTracker);
                return
            }

            6 -> {
                VideoPlayer.startPlay(target as VideoPlayer?, payload as AnimSource?);
                return
            }

            7 -> {
                // Rebuilds the AnimView's child. Every existing child is removed, and a new
                // InnerTextureView bound to the view's player is added, with the AnimView as its
                // surface texture listener.
                val animView = target as AnimView
                animView.removeAllViews()
                val innerTextureView = InnerTextureView(payload as Context)
                val player = animView.a_3
                // An unset player aborts this kind with an exception before any new view is added.
                // The explicit NullPointerException follows in case the helper returns.
                if (player == null) {
                    MaterialUtils.throwUninitializedProperty("player")
                    throw NullPointerException()
                }
                innerTextureView.setPlayer(player)
                // Non-opaque, so transparent pixels of the animation show what lies behind the
                // view.
                innerTextureView.isOpaque = false
                innerTextureView.surfaceTextureListener = animView
                val g = animView.g
                // Default params are MATCH_PARENT (-1) in both directions.
                var params = (innerTextureView.layoutParams as? FrameLayout.LayoutParams)
                    ?: FrameLayout.LayoutParams(
                        -1,
                        -1
                    )
                // If any of the four sizes printed in the message is zero or negative, the
                // MATCH_PARENT params are kept. For example, a layoutWidth of 0 gives a full-size
                // view instead of computed params.
                if ((g.d <= 0 || g.e <= 0 || g.f <= 0 || g.g <= 0)) {
                    MaterialUtils.checkArgumentNotNull(
                        "params error: layoutWidth=" + g.d + ", layoutHeight=" + g.e + ", videoWidth=" + g.f + ", videoHeight=" + g.g,
                        "msg"
                    )
                } else {
                    params = g.a().b(g.d, g.e, g.f, g.g, params)
                }
                innerTextureView.layoutParams = params
                animView.e = innerTextureView
                animView.addView(innerTextureView)
                return
            }

            8 -> {
                val audioPlayer = target as AudioPlayer

                // Any Throwable from startPlay, not only media errors, is turned into a message
                // and a stopPlay call, so a failed start does not escape run unless stopPlay
                // itself throws.
                try {
                    AudioPlayer.startPlay(audioPlayer, payload as AnimSource?);
                    return
                } catch (mediaPlayerException: Throwable) {
                    MaterialUtils.checkArgumentNotNull("Audio exception=$mediaPlayerException", "msg")
                    audioPlayer.stopPlay()
                    return
                }
            }

            9 -> {
                // target is the download failure. The !! throws NullPointerException when it is
                // null, before any toast is shown.
                val e: Exception? = target as Exception?
                val activity = (payload as AppUpdateDownloader).activity as Activity?
                ImageUtils.showToast(activity, "新版下载时遇到错误，" + e!!.message, 0, ToastType.ERROR)
                return
            }

            10 -> {
                // Downloads the new version to a local file and hands it on when complete.
                val downloader = payload as AppUpdateDownloader
                // A URL that URLUtil.isNetworkUrl rejects (anything but http or https) is only
                // logged. The kind then returns with no dialog change and no handler message.
                val apkUrl = target as String?
                val handler = downloader.progressHandler as DownloadProgressHandler?
                val activity = downloader.activity as Activity?
                if (!URLUtil.isNetworkUrl(apkUrl)) {
                    Log.i("aw", apkUrl + "不是一个合法的URL地址!")
                    return
                }
                var inputStream: InputStream? = null
                try {
                    val url = URL(apkUrl)
                    val urlConnection: URLConnection = url.openConnection()
                    // Only the read timeout is set, at 60000 ms per read. Connecting uses the
                    // connection's default timeout.
                    urlConnection.readTimeout = 60000
                    urlConnection.connect()
                    inputStream = urlConnection.getInputStream()
                    if (inputStream == null) {
                        throw RuntimeException("stream is null")
                    }
                    val file = downloader.createDownloadFile()
                    val fileOutputStream: FileOutputStream = FileOutputStream(file)
                    // Copies in 1024-byte chunks until read returns 0 or less; read gives -1 at
                    // end of stream.
                    val bArr = ByteArray(1024)
                    var i = 0
                    try {
                        while (true) {
                            val read = inputStream.read(bArr)
                            if (read <= 0) {
                                break
                            }
                            fileOutputStream.write(bArr, 0, read)
                            // Each written chunk sends one Message whose arg1 is the chunk index
                            // from 0, not a byte count. A 2500-byte download gives chunks of 1024,
                            // 1024 and 452 bytes and arg1 values 0, 1 and 2.
                            val message = Message()
                            val i2 = i + 1
                            message.arg1 = i
                            i = i2
                            handler!!.sendMessage(message)
                        }
                    } finally {
                        // The file stream is closed whether the copy finishes or a read or write
                        // throws.
                        fileOutputStream.close()
                    }
                    Log.i("aw", "doDownloadTheFile() Download  ok...")
                    (downloader.progressDialog as ProgressDialog).cancel()
                    (downloader.progressDialog as ProgressDialog).dismiss()
                    // The dialog is closed and the file opened only after the whole file has been
                    // written.
                    FileProviderHelper.openDownloadedFile(activity, file.absolutePath)
                } catch (e5: MalformedURLException) {
                    activity!!.runOnUiThread(DispatchRunnable8(downloader, 9, e5, false))
                    Log.d("aw", "新版下载时遇到错误，" + e5.message, e5)
                } catch (e6: IOException) {
                    (downloader.progressDialog as ProgressDialog).cancel()
                    (downloader.progressDialog as ProgressDialog).dismiss()
                    // The IOException path closes the dialog itself. It reports through the
                    // progress handler with obj false and no arg1, instead of posting to the UI
                    // thread.
                    val message2 = Message()
                    message2.obj = false
                    handler!!.sendMessage(message2)
                    Log.d("aw", "新版下载时遇到错误，" + e6.message, e6)
                } catch (e7: Exception) {
                    // Other exceptions post DispatchRunnable6 kind 9 to the UI thread, while the
                    // malformed-URL path posts DispatchRunnable8 kind 9.
                    activity!!.runOnUiThread(DispatchRunnable6(downloader, 9, e7, false))
                    Log.d("aw", "新版下载时遇到错误，" + e7.message, e7)
                }
                // The input stream is closed after every caught outcome. It is still null if the
                // failure came before getInputStream.
                try {
                    inputStream?.close()
                    return
                } catch (e8: Exception) {
                    activity!!.runOnUiThread(DispatchRunnable8(downloader, 10, e8, false))
                    Log.d("aw", "is.close()时遇到错误，" + e8.message, e8)
                    return
                }
            }

            11 -> {
                // The typeface reaches the loader's listener only if one is set; otherwise it is
                // dropped.
                val loader = target as TypefaceLoader
                val typeface = payload as Typeface?
                val listener = loader.listener as TypefaceListener?
                if (listener != null) {
                    listener.onTypefaceLoaded(typeface)
                }
                return
            }

            12 -> {
                val initializer = payload as ChannelInitializer<*>
                initializer.initMap.remove(target as HandlerContext?);
                return
            }

            13 -> {
                val providerSet = target as ProviderSet
                val provider = payload as ValueProvider?
                synchronized(providerSet) {
                    // The check and the add run under the set's monitor. Before resolvedValues
                    // exists, providers are queued in pendingProviders. Afterwards each provider
                    // is resolved at once with get, and only its value is stored.
                    if (providerSet.resolvedValues == null) {
                        providerSet.pendingProviders.add(provider)
                    } else {
                        // A null provider is queued as is before resolution, but throws
                        // NullPointerException here once values are resolved.
                        providerSet.resolvedValues.add(provider!!.get())
                    }
                }
                return
            }

            14 -> {
                val target1 = target as Activity
                // The result of the screen-capture consent screen comes back to this activity's
                // onActivityResult under the request code passed here.
                target1.startActivityForResult(
                    (payload as MediaProjectionManager).createScreenCaptureIntent(),
                    com.oney.WebRTCModule.b.h
                );
                return
            }

            15 -> {
                // Prepares the extractor, the renderer and the decoder for playback.
                val decoder = target as com.tencent.qgame.animplayer.c
                val playerData = payload as AnimSource?
                val player = decoder.j

                // The refs let the catch blocks and the task posted below see whichever extractor
                // and codec exist at the moment of failure or start.
                val extractorRef = Ref.ObjectRef<MediaExtractor?>()
                val codecRef = Ref.ObjectRef<MediaCodec?>()
                val formatRef = Ref.ObjectRef<MediaFormat?>()

                try {
                    val codecCapabilities = CodecSupport.instance
                    MaterialUtils.checkArgumentNotNull(playerData, "file")
                    val extractor = MediaExtractor()
                    // The source has to be a FileAnimSource holding a File. Any other source fails
                    // the cast and lands in the 10001 branch.
                    extractor.setDataSource(((playerData as FileAnimSource).file as File).toString())
                    extractorRef.element = extractor
                    val index = CodecSupport.findVideoTrack(extractor)
                    // A negative index means no video track. The RuntimeException is caught below
                    // and reported with code 10001.
                    if (index < 0) {
                        throw RuntimeException("No video track found")
                    }
                    extractorRef.element!!.selectTrack(index)
                    val mediaFormat = extractorRef.element!!.getTrackFormat(index)
                    formatRef.element = mediaFormat
                    if (mediaFormat == null) {
                        throw RuntimeException("format is null")
                    }
                    val mime = mediaFormat.getString("mime") ?: ""
                    // Codec support is checked only for HEVC tracks; other mime types go straight
                    // on.
                    if (TextMatcher.contains(mime, "hevc", false)) {
                        val sdkInt = Build.VERSION.SDK_INT
                        if (!codecCapabilities.isMimeSupported("video/hevc")) {
                            decoder.c(
                                10008,
                                "0x8 hevc not support sdk:" + sdkInt + ",support hevc:" + codecCapabilities.isMimeSupported(
                                    "video/hevc"
                                )
                            )
                            // On unsupported HEVC only the extractor is passed to decoder.j, since
                            // no codec exists yet.
                            decoder.j(null, extractorRef.element)
                            return
                        }
                    }
                    // The track's width and height read here also become the default buffer size
                    // of the frame SurfaceTexture below.
                    decoder.q = formatRef.element!!.getInteger("width")
                    decoder.r = formatRef.element!!.getInteger("height")
                    MaterialUtils.checkArgumentNotNull(
                        "Video size is " + decoder.q + " x " + decoder.r,
                        "msg"
                    )
                    var renderException: Throwable? = null
                    var renderer: GlRenderer? = null
                    try {
                        // The renderer is built once and reused. Without a surface texture from
                        // the view it stays null, and the RuntimeException below is raised.
                        if (decoder.a_3 == null) {
                            val surfaceTexture = player.animView.getSurfaceTexture()
                            if (surfaceTexture != null) {
                                val re = GlRenderer(surfaceTexture)
                                re.updateViewport(decoder.d, decoder.e)
                                decoder.a_3 = re
                            }
                        }
                        renderer = decoder.a_3
                        if (renderer == null) {
                            throw RuntimeException("render create fail")
                        }
                    } catch (throwable2: Throwable) {
                        // Renderer failures are caught here so they get code 10004 instead of the
                        // outer 10001.
                        renderException = throwable2
                    }
                    if ((renderException != null)) {
                        decoder.c(10004, "0x4 render create fail e=" + renderException)
                        decoder.j(null, extractorRef.element)
                        return
                    }
                    decoder.h(decoder.q, decoder.r)
                    val glRenderer = decoder.a_3
                    if (glRenderer != null) {
                        // The SurfaceTexture wraps the renderer's first texture id and reports new
                        // frames to the decoder object. The Surface built in the next stage wraps
                        // it, so decoded frames arrive here.
                        val surfaceTexture = SurfaceTexture(glRenderer.textureIds[0])
                        surfaceTexture.setOnFrameAvailableListener(decoder)
                        surfaceTexture.setDefaultBufferSize(decoder.q, decoder.r)
                        decoder.n = surfaceTexture
                        glRenderer.initRender()
                    }
                } catch (extractorException: Throwable) {
                    MaterialUtils.checkArgumentNotNull("MediaExtractor exception e=$extractorException", "msg")
                    decoder.c(10001, "0x1 MediaExtractor exception e=$extractorException")
                    decoder.j(codecRef.element, extractorRef.element)
                    return
                }

                try {
                    // formatRef is non-null here because every failure in the first stage returns.
                    val mime2 = formatRef.element!!.getString("mime") ?: ""
                    MaterialUtils.checkArgumentNotNull("Video MIME is $mime2", "msg")
                    val createDecoderByType =
                        MediaCodec.createDecoderByType(mime2)
                    // The codec goes into its ref right after creation, so if configure or start
                    // throws, the catch hands this codec to decoder.j.
                    codecRef.element = createDecoderByType
                    val surface = Surface(decoder.n)
                    decoder.m = surface
                    // Flags 0 configure a decoder. Passing the Surface sends decoded frames to the
                    // SurfaceTexture instead of to output buffers.
                    createDecoderByType.configure(
                        formatRef.element,
                        surface,
                        null as MediaCrypto?,
                        0
                    )
                    createDecoderByType.start()
                    // The follow-up task, MultiArgRunnable kind 3 with the codec, decoder and both
                    // refs, runs on decoder.c.b. If that handler is null, nothing is posted even
                    // though the codec has started.
                    val handler: Handler? = decoder.c.b
                    handler?.post(
                        MultiArgRunnable(
                            createDecoderByType,
                            decoder,
                            extractorRef,
                            codecRef,
                            3
                        )
                    )
                    codecRef.element = createDecoderByType
                    return
                } catch (throwable3: Throwable) {
                    MaterialUtils.checkArgumentNotNull(
                        "MediaCodec configure exception e=" + throwable3,
                        "msg"
                    )
                    decoder.c(10002, "0x2 MediaCodec exception e=$throwable3")
                    decoder.j(codecRef.element, extractorRef.element)
                    return
                }
            }

            16 -> {
                // The connection record is keyed by the callbacks' binder. Removing it and
                // unlinking it as death recipient means a later death of that binder no longer
                // reaches the record. A missing record leaves nothing to do.
                val binder = (target as ServiceCallbacks).messenger.getBinder();
                val record = ((payload as ServiceBinder).service as MediaBrowserServiceCompat).e.remove(binder) as ConnectionRecord?
                if ((record != null)) {
                    val callbacks = (record.callbacks) as ServiceCallbacks
                    callbacks.messenger.getBinder()
                        .unlinkToDeath(record, 0)
                }
                return
            }

            17 -> {
                (payload as TaskProcessor).process(target as PendingTask?);
                return
            }

            18 -> {
                val review = target as Promise
                // Any Throwable from the calendar call is logged and passed to reject with the
                // code calendar request error.
                try {
                    review.resolve(RNCalendarEvents.d((payload as RNCalendarEvents?)));
                    return
                } catch (e: Throwable) {
                    Log.e("RNCalendarEvents calendar request error", e.message, e)
                    review.reject("calendar request error", e.message, e)
                    return
                }

            }


            19 -> {
                val consumer = target as ValueConsumer
                consumer.accept(payload);
                return
            }

            20 -> {
                val tracker = payload as TaskTracker
                // onTaskDone runs in the finally, so the tracker is told even when the wrapped
                // runnable throws; the exception still leaves run.
                try {
                    (target as Runnable).run();
                } finally {
                    tracker.onTaskDone()
                }
                return
            }

            21 -> {
                val dragHelper = (payload as SwipeDismissBehavior<*>).a
                // continueSettling returning true means the drag helper has more to move, so this
                // same task is reposted for the next animation frame. A false result or a missing
                // helper ends the loop.
                if ((dragHelper == null) || !dragHelper.continueSettling()) {
                    return
                }
                val view = (target as View)
                view.postOnAnimation(this)
                return
            }

            22 -> {
                // The context is set only for the duration of the block. The finally sets the
                // holder to null, not to any value it held before, even when the block throws.
                var it: ExecutionContext? = target as ExecutionContext?
                ContextHolder.set(it)
                try {
                    val block = payload as Runnable
                    block.run()
                    return
                } finally {
                    it = null as ExecutionContext?
                    ContextHolder.set(it)
                }
            }

            23 -> {
                @Suppress("UNCHECKED_CAST")
                val continuation = payload as FutureContinuation<Any?>

                val future = target as CancellableFuture
                // A cancelled future cancels the continuation with a null cause and skips reading
                // the result.
                if (future.isCancelled) {
                    continuation.cancel(null)
                    return
                }
                try {
                    // An ExecutionException from getDone is unwrapped, and its cause is resumed as
                    // a failure.
                    continuation.resumeWith(Result.success(FutureUtils.getDone(future)));
                    return
                } catch (e: ExecutionException) {
                    val cause = e.cause
                    // A missing cause is not delivered. A KotlinNullPointerException with a
                    // trimmed stack trace is thrown out of run instead.
                    if ((cause) == null) {
                        val npe = KotlinNullPointerException()
                        MaterialUtils.trimStackTrace(npe, MaterialUtils::class.java.name)
                        throw npe
                    }
                    continuation.resumeWith(Result.failure(cause))
                    return
                }
            }

            25 -> {
                // Every path ends with signInClient.disconnect. The resolve-account failure branch
                // calls it before returning, and the other branches reach the call at the end.
                val coordinator = payload as SignInCoordinator
                val signInResponse = target as zak
                val connectionResult = signInResponse.b
                if (connectionResult.f()) {
                    val resolveResponse = signInResponse.c
                    Checks.checkNotNull(resolveResponse)
                    val resolveResult = resolveResponse.c
                    if (!resolveResult.f()) {
                        val e = Exception()
                        Log.wtf(
                            "SignInCoordinator",
                            "Sign-in succeeded with resolve account failure: " + resolveResult,
                            e
                        )
                        coordinator.connectionCallback.onSignInFailed(resolveResult)
                        coordinator.signInClient.disconnect()
                        return
                    }
                    val callback = coordinator.connectionCallback
                    val binder = resolveResponse.b
                    val accountAccessor: AccountAccessor?
                    if (binder == null) {
                        accountAccessor = null
                    } else {
                        // A binder in the same process returns its local AccountAccessor from
                        // queryLocalInterface. Otherwise the binder is wrapped in a proxy that
                        // carries the interface descriptor.
                        val localInterface: IInterface? =
                            binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor")
                        if (localInterface is AccountAccessor) {
                            accountAccessor = localInterface
                        } else {
                            accountAccessor = BinderInterfaceProxy(
                                binder,
                                "com.google.android.gms.common.internal.IAccountAccessor",
                                3
                            )
                        }
                    }
                    val scopes = coordinator.scopes
                    // Both the accessor and the scopes are needed. If either is null, the failure
                    // is logged and reported as a ConnectionResult with code 4.
                    if (accountAccessor != null && scopes != null) {
                        callback.accountAccessor = accountAccessor
                        callback.requestedScopes = scopes
                        // The accessor and scopes are stored on the callback first. The remote
                        // service is requested now only when the callback is already connected.
                        if (callback.isConnected) {
                            (callback.client as ApiClient).getRemoteService(accountAccessor, scopes)
                        }
                    } else {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", Exception())
                        callback.onSignInFailed(ConnectionResult(4, null, null))
                    }
                } else {
                    coordinator.connectionCallback.onSignInFailed(connectionResult)
                }
                coordinator.signInClient.disconnect()
                return
            }

            26 -> {
                val helper = target as LifecycleHelper
                val fragmentState = payload as LifecycleState
                // Replays lifecycle calls up to the recorded state: 1 gives onCreate, 2 adds
                // onStart, 3 adds onResume and 4 also calls onStop. State 3 thus yields onCreate,
                // onStart and onResume in that order.
                if (fragmentState.state > 0) {
                    // onCreate gets the nested bundle stored under the helper's key, or null when
                    // there is no saved state.
                    val savedState = fragmentState.savedInstanceState as Bundle?
                    helper.onCreate(if (savedState != null) savedState.getBundle("ConnectionlessLifecycleHelper") else null)
                }
                if (fragmentState.state >= 2) {
                    // isStarted is set before onStart runs.
                    helper.isStarted = true
                    helper.onStart()
                }
                if (fragmentState.state >= 3) {
                    helper.onResume()
                }
                if (fragmentState.state >= 4) {
                    helper.onStop()
                }
                return
            }

            27 -> {
                // The completion listener runs while the registration's lock is held, so it is
                // serialised with any other code that synchronizes on that lock.
                synchronized((payload as ListenerRegistration).lock) {
                    ((payload as ListenerRegistration).listener as CompleteListener).onComplete(target as TaskResult?)
                }
                return
            }

            else -> {
                // Default branch, reached by kind 24 as well. target must be a non-null
                // TaskResult, and its getResult value goes to the success listener under the same
                // lock.
                synchronized((payload as ListenerRegistration).lock) {
                    ((payload as ListenerRegistration).listener as SuccessListener).onSuccess((target as TaskResult).getResult())
                }
                return
            }
        }
    }


    /**
     * Kind 0 renders the runnable with the callback as its one added value, labelled with
     * DispatchRunnable6's simple name. Every other kind uses Object.toString.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val builder = ToStringBuilder(DispatchRunnable6::class.java.getSimpleName(), 18);
                val callback = payload as ResultCallback?
                val node = ValueNode(9)
                (builder.tail as ValueNode).next = node
                // The new node is linked after the current tail and then becomes the tail, so
                // values appear in the order they were added.
                builder.tail = node;
                node.value = callback;
                return builder.toString();
            }

            else -> return super.toString()
        }
    }
}
