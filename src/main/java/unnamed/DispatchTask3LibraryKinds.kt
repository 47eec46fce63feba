// Copy of library internals (CameraX/camera2-pipe, com.valsaza WebRTC utils and audio switch, the audioplayers, mobile_scanner, connectivity_plus and flutter_image_compress Flutter plugins, React Native camera config, a serial executor, androidx activity) split out of DispatchTask3; left out of the build: no app path reaches these kinds and their library siblings are absent or obfuscated. The app part (kinds 0, 1, 24, 25) is unnamed/app/DispatchTask3.kt. Kind 2 (an album card's long press) is app code nothing builds: the album's touch handler (AlbumViewHolder) posts no long press.
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCaptureSession
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import com.valsaza.webrtc.audio.AudioSwitchManager
import com.valsaza.webrtc.utils.AnyThreadResult
import com.valsaza.webrtc.utils.AnyThreadSink
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity
import com.selsatec.chat.logic.chat_root.sendimg.ChatImageBrowserActivity
import com.facebook.react.bridge.ReadableMap
import com.fluttercandies.flutter_image_compress.exception.CompressError
import dev.fluttercommunity.plus.connectivity.ConnectivityBroadcastReceiver
import dev.steenbakker.mobile_scanner.BarcodeHandler
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Runs one action picked by kind, casting target and argument to the types that kind expects, so
 * both must match the kind given at construction or a cast throws. Kinds 0, 1, 24 and 25 have no
 * branch here and, like any other unlisted kind, reach the final else branch.
 */
class DispatchTask3LibraryKinds(
    val kind: Int,
    val target: Any?,
    val argument: Any?,
) : Runnable {

    /**
     * Used only by kind 23. The first block is guarded by released.getAndSet(true), so only the
     * first call on a given holder clears presence tracking, stops camera ID collection and shuts
     * the pipe host down; later calls go straight to the executor step and the final call.
     */
    private fun releaseResources() {
        val cameraClose = target as androidx.camera.core.b
        val res = argument as androidx.concurrent.futures.b

        val holder = cameraClose.g
        if (!(holder.released as AtomicBoolean).getAndSet(true)) {
            val presence = holder.presence as PresenceState
            presence.observer = null
            presence.started = false
            // The camera list, count and pending entries are reset together under presence.lock,
            // so code taking the same lock sees them all cleared at once.
            synchronized(presence.lock) {
                presence.current = null
                kotlin.collections.a.b()
                presence.cameras = emptyList()
                presence.count = 0
                presence.pending.clear()
            }
            (holder.cameraIdAdapter as androidx.camera.camera2.adapter.e).let {
                Log.i("PipePresenceSrc", "Stopping camera ID flow collection.")
                // compareAndSet(true, false) lets only a caller that finds the flag set run this
                // step, so repeating it does nothing.
                if (it.h.compareAndSet(true, false)) {
                    val job = it.i
                    job?.a(null)
                    it.i = null
                }
            }
            // The host is touched only if the lazy was already initialized, so shutting down never
            // creates it; check throws IllegalStateException if it was already shut down, and the
            // flag is set under the same lock after the backends call.
            if ((holder.cameraIdLazy as Lazy<*>).isInitialized()) {
                val graphHolder = (holder.cameraIdLazy as Lazy<*>).value as PipeHost
                synchronized(graphHolder.lock) {
                    check(!graphHolder.shutdown)
                    (graphHolder.component.backends.get() as androidx.camera.camera2.pipe.internal.b).b()
                    graphHolder.shutdown = true
                }
            }
        }
        if (cameraClose.f != null) {
            val executor = cameraClose.d
            if (executor is ShutdownExecutorHolder) {
                // The delegate is shut down under the holder's lock and only if it is not already
                // shut down, so a second call does not shut it down again.
                synchronized(executor.lock) {
                    if (!executor.delegate.isShutdown) {
                        executor.delegate.shutdown()
                    }
                }
            }
            cameraClose.f.quit()
        }
        res.a(null)
    }

    override fun run() {
        when (kind) {
            2 -> {
                val vh = target as AlbumViewHolder
                val rpVH = argument as RedPacketViewHolder
                vh.longPressTriggered = true
                // The flag is set before the long click; if the holder has no view, the flag is
                // still set and no click is performed.
                rpVH.view?.performLongClick()
            }
            3 -> {
                val session = target as CameraSession
                val callback = argument as ImageCallback
                callback.onSessionOpened(session)
            }
            4 -> {
                val result = target as AnyThreadResult
                val arg = argument
                AnyThreadResult.b(result, arg)
            }
            5 -> {
                val sink = target as AnyThreadSink
                val event = argument
                AnyThreadSink.a(sink, event)
            }
            6 -> {
                val ct = target as CallableTask
                val bFuture = argument as CompletionListener4
                val executor = ct.callbackExecutor
                try {
                    val result = ct.callable.call()
                    // A result computed on a thread that was interrupted meanwhile becomes an
                    // InterruptedException, which the catch below swallows instead of delivering
                    // the result.
                    if (Thread.currentThread().isInterrupted) {
                        throw InterruptedException()
                    }
                    // Each outcome is posted on callbackExecutor as a DispatchTask3: kind 7
                    // carries the result, kind 8 an ExecutionException and kind 9 any other
                    // throwable.
                    executor.execute(DispatchTask3(kind = 7, target = bFuture, argument = result))
                } catch (e: ExecutionException) {
                    val name = CallableTask::class.java.name
                    Log.e(name, "Unable to perform async task, cancelling…", e)
                    executor.execute(DispatchTask3(kind = 8, target = bFuture, argument = e))
                } catch (e: InterruptedIOException) {
                    // Interrupted: no callback is posted.
                } catch (e: InterruptedException) {
                    // Interrupted: no callback is posted.
                } catch (e: Throwable) {
                    // The specific catches come first, so interruptions post nothing and only the
                    // remaining throwables reach this general branch.
                    executor.execute(DispatchTask3(kind = 9, target = bFuture, argument = e))
                }
            }
            7 -> {
                val bFuture = target as CompletionListener4?
                val result = argument
                // A null listener makes kinds 7, 8 and 9 do nothing; otherwise complete gets
                // either the result with a null error or a null result with the error.
                bFuture?.complete(result, null)
            }
            8 -> {
                val bFuture = target as CompletionListener4?
                val e = argument as ExecutionException
                bFuture?.complete(null, e)
            }
            9 -> {
                val bFuture = target as CompletionListener4?
                val e = argument as Throwable
                bFuture?.complete(null, e)
            }
            10 -> {
                val serialExecutor = target as SerialExecutor2
                val task = argument as Runnable
                try {
                    task.run()
                } finally {
                    // scheduleNext runs in finally, so the serial executor moves to its next task
                    // even when this one throws; the exception still propagates afterwards.
                    serialExecutor.scheduleNext()
                }
            }
            11 -> {
                val session = target as ClientSession2
                val callId = argument as String
                val analytics = session.listener.player.analytics
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1012, EventTimeTask(eventTime, callId, 3))
            }
            12 -> {
                val audioManager = target as AudioSwitchManager
                val type = argument as Class<*>
                AudioSwitchManager.g(audioManager, type)
            }
            13 -> {
                val plugin = target as AudioPlugin
                val message = argument as String
                // Kinds 13 and 14 both send an audio.onLog event whose map has a single value key
                // holding the message; kind 14 accepts a null message.
                plugin.globalEvents.send("audio.onLog", mapOf("value" to message))
            }
            14 -> {
                val player = target as xyz.lanreria.audioplayers.player.a
                val message = argument as String?
                player.b_3.send("audio.onLog", mapOf("value" to message))
            }
            15 -> {
                val handler = target as BarcodeHandler
                val data = argument as Map<*, *>
                BarcodeHandler.b(handler, data)
            }
            16 -> {
                val delegateCallback = target as Camera2CaptureCallback
                val session = argument as CameraCaptureSession
                delegateCallback.delegate.onCaptureSequenceAborted(session, -1)
            }
            17 -> {
                val config = target as CameraConfig
                val options = argument as ReadableMap
                // The whole map is kept, and width, height and frameRate are read from it at this
                // moment and stored as integers in the config.
                config.options = options
                options.let {
                    config.width = it.getInt("width")
                    config.height = it.getInt("height")
                    config.frameRate = it.getInt("frameRate")
                }
            }
            18 -> {
                val store = target as CameraCleanupTask
                @Suppress("UNCHECKED_CAST")
                val ids = argument as Set<CameraId>
                val registry = store.logger
                ThreadGuard.check()
                synchronized(registry.lock) {
                    for (id in ids) {
                        @Suppress("UNCHECKED_CAST")
                        val entries = registry.entries as HashMap<Any?, Any?>
                        // Collect first, then remove, to avoid modifying the map while iterating.
                        val matching = ArrayList<Any?>()
                        for (key in entries.keys) {
                            // Keys are matched by their value field rather than by identity, so
                            // every stored key equal in value to a requested ID is removed; two
                            // entries keyed by distinct CameraId objects holding the same value
                            // both go.
                            if ((key as CameraId).value == id.value) {
                                matching.add(key)
                            }
                        }
                        for (key in matching) {
                            entries.remove(key)
                        }
                    }
                }
            }
            19 -> {
                val viewDelegate = target as SessionHost
                val listener = argument as Observer2
                viewDelegate.sessionManager.observable.observe(listener)
            }
            20 -> {
                val viewDelegate = target as ViewDelegate
                val listener = argument as ViewListener
                viewDelegate.listeners.register(listener)
            }
            21 -> {
                val registry = target as SessionObserverRegistry
                val sessionObserver = argument as SessionHost
                // Removal and the emptiness check share registry.lock; when the last observer
                // leaves, the job is used and then it and pendingCollector are nulled, which
                // expects job to be set at that point since !! throws otherwise.
                synchronized(registry.lock) {
                    registry.observers.remove(sessionObserver)
                    if (registry.observers.isEmpty()) {
                        registry.job!!.a(null)
                        registry.job = null
                        registry.pendingCollector = null
                    }
                }
            }
            22 -> {
                val acceptor = target as Acceptor
                val obj = argument as EventPayload
                acceptor.accept(obj)
            }
            23 -> {
                releaseResources()
            }
            26 -> {
                val pub = target as Publisher
                val arg = argument as CaptureResultItem
                pub.publish(arg)
            }
            27 -> {
                val activity = target as ComponentActivity
                val picker = argument as androidx.activity.b
                ComponentActivity.addObserverForBackInvoker(activity, picker)
            }
            28 -> {
                val pending = target as PendingMethodCall
                val appContext = argument as Context
                @Suppress("UNCHECKED_CAST")
                val arguments = pending.call.arguments as List<Any>
                val imageBytes: ByteArray = arguments[0] as ByteArray
                val destWidth: Int = arguments[1] as Int
                val destHeight: Int = arguments[2] as Int
                val outQuality: Int = arguments[3] as Int
                val rotate: Int = arguments[4] as Int
                val autoCorrectionAngle: Boolean = arguments[5] as Boolean
                val formatCode: Int = arguments[6] as Int
                val keepExif: Boolean = arguments[7] as Boolean
                val inSampleSize: Int = arguments[8] as Int

                // With auto-correction on, the orientation is read from the image's EXIF data and
                // any read failure counts as 0; with it off the value is also 0.
                val autoRotate = if (autoCorrectionAngle) {
                    try {
                        val input = ByteArrayInputStream(imageBytes)
                        ExifReader(input).readOrientation()
                    } catch (e: Exception) {
                        0
                    }
                } else 0

                var outputWidth: Int
                var outputHeight: Int

                // A 90 or 270 degree orientation swaps the target size, so a destination of 1080
                // by 1920 becomes an output of 1920 by 1080, while 0 or 180 keeps it.
                if (autoRotate == 90 || autoRotate == 270) {
                    outputWidth = destHeight
                    outputHeight = destWidth
                } else {
                    outputWidth = destWidth
                    outputHeight = destHeight
                }

                // Find a matched transcoder to complete the work.
                val transcoder = TranscoderRegistry.transcoders.get(formatCode) as Transcoder?

                if (transcoder == null) {
                    // formatCode selects the transcoder; a code with no registered transcoder
                    // replies unsupported_format and nothing is transcoded.
                    ImageCompressUtil.logMessage("No support format.")
                    ResultReplier.replyError(
                        pending,
                        "unsupported_format",
                        "No handler for format=$formatCode"
                    )
                } else {
                    // The requested and EXIF rotations are added with no wrap at 360: rotate 90
                    // plus autoRotate 90 gives 180, and 270 plus 270 passes 540.
                    val outRotate = rotate + autoRotate
                    val outStream = ByteArrayOutputStream()
                    try {
                        transcoder.transcodeBytes(
                            appContext,
                            imageBytes,
                            outStream,
                            outputWidth,
                            outputHeight,
                            outQuality,
                            outRotate,
                            keepExif,
                            inSampleSize
                        )
                        // Only a transcode that returns normally replies with the encoded bytes.
                        pending.success(outStream.toByteArray())
                    } catch (e: CompressError) {
                        // CompressError replies encode_failed and any other exception replies
                        // unknown; the stack trace is printed only when showLog is set.
                        ImageCompressUtil.logMessage(e.message)
                        if (ImageCompressConfig.showLog) {
                            e.printStackTrace()
                        }
                        ResultReplier.replyError(
                            pending,
                            "encode_failed",
                            e.message ?: "compress failed"
                        )
                    } catch (e: Exception) {
                        if (ImageCompressConfig.showLog) {
                            e.printStackTrace()
                        }
                        ResultReplier.replyError(
                            pending,
                            "unknown",
                            e.message ?: "compress failed"
                        )
                    } finally {
                        // The output stream is closed on every path after the reply.
                        outStream.close()
                    }
                }
            }
            else -> {
                // Every kind without its own branch lands here, so the target must be a
                // ConnectivityBroadcastReceiver and the argument an ArrayList or the cast throws.
                val receiver = target as ConnectivityBroadcastReceiver
                val arg = argument as ArrayList<*>
                receiver.b.success(arg)
            }
        }
    }
}
