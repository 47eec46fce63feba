/*
 * Adapts one untyped target object to many callback interfaces: each interface method casts target
 * to the type it needs and hands the call on, so the target passed in must match whichever method
 * will be invoked, or the cast throws ClassCastException. Only runTask, accept(Any?, Class) and
 * run(IScope) read kind, and each picks a branch from it. The other methods ignore kind. Both
 * fields are read-only after construction. The event-store branches of runTask do their database
 * work inside a transaction that commits only after every step succeeds.
 */
package unnamed

import android.util.Log
import android.util.LongSparseArray
import android.view.View
import android.webkit.JsPromptResult
import androidx.camera.core.impl.CameraCaptureMetaData.AeState
import androidx.camera.core.impl.CameraCaptureMetaData.AfState
import androidx.camera.core.impl.CameraCaptureMetaData.AwbState
import com.selsatec.chat.logic.chat_guest.TempChattingActivity
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.videoplayer.VideoPlayer
import io.flutter.plugins.videoplayer.platformview.PlatformVideoViewFactory
import io.flutter.plugins.webviewflutter.GeneratedAndroidWebView
import io.flutter.plugins.webviewflutter.InstanceManager
import io.flutter.plugins.webviewflutter.WebChromeClientHostApiImpl
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import io.flutter.util.ViewUtils
import io.sentry.ILogger
import io.sentry.IScope
import io.sentry.PropagationContext
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.internal.gestures.SentryGestureListener
import io.sentry.android.replay.capture.BufferCaptureStrategy
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.flutter.SentryFlutterReplayRecorder
import io.sentry.util.HintUtils
import io.sentry.util.TracingUtils
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref.BooleanRef
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoSource

// One wrapper for many callbacks; kind selects which wrapped target a call is forwarded to.
class CallbackRunnable(val target: Any?, val kind: Int) :
    CompleterResolver, TransactionTask, FlushCallback, PlatformVideoViewFactory.VideoPlayerProvider,
    VideoSink, ViewUtils.ViewVisitor, MethodChannel.MethodCallHandler,
    GeneratedAndroidWebView.WebChromeClientFlutterApi.Reply<Any?>,
    InstanceManager.FinalizationListener,
    GeneratedAndroidWebView.InstanceManagerHostApi, ImageCallback, ScopeCallback,
    HintUtils.SentryHintFallback, Scope.IWithPropagationContext {
    /**
     * Kind 2 reads the dropped-event table, kind 3 purges events older than the age limit, kind 4
     * clears the dropped-event table and stamps the upload time, and any other kind schedules
     * every transport target.
     */
    override fun runTask(): Any? {
        when (this.kind) {
            2 -> {
                val eventDao = target as EventDao
                // The builder and map start empty and are handed to the cursor callback below,
                // which fills them while rows are read.
                val builder = AlarmsProvider('\u0000', 16)
                builder.owner = null
                builder.items = ArrayList<Any>()
                builder.payload = null
                builder.label = ""
                val map = HashMap<Any, Any>()

                val database = eventDao.getDatabase()
                database.beginTransaction()
                try {
                    val surfaceHolderRelease =
                        SurfaceHolderRelease(eventDao, 8, map, builder)
                    // The cursor and the SurfaceHolderRelease built with kind 8 go to useCursor,
                    // and whatever it produces is returned as the result.
                    val metrics = EventDao.useCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ), surfaceHolderRelease
                    )
                    // Marked successful only after the cursor has been consumed, so a throw during
                    // reading ends the transaction uncommitted via the finally block.
                    database.setTransactionSuccessful()
                    return metrics
                } finally {
                    database.endTransaction()
                }
            }

            3 -> {
                val eventDao = target as EventDao
                // For example, a clock reading of 10,000 and a maxEventAgeMs of 3,000 give a
                // cutoff of 7,000: an event stamped 6,999 is counted and deleted, and one stamped
                // 7,000 is kept.
                val cutoff: Long = eventDao.clock.getTime() - eventDao.config.maxEventAgeMs
                val database = eventDao.getDatabase()
                database.beginTransaction()
                return try {
                    val strArr = arrayOf(cutoff.toString())
                    val rawQuery = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        strArr
                    )
                    try {
                        // Each row is one transport's count of expired events, recorded as
                        // MESSAGE_TOO_OLD before the rows themselves are deleted.
                        while (rawQuery.moveToNext()) {
                            val i = rawQuery.getInt(0)
                            eventDao.recordDroppedEvents(
                                i,
                                LogEventDropped.Reason.MESSAGE_TOO_OLD,
                                rawQuery.getString(1)
                            )
                        }
                        rawQuery.close()
                        // The same argument array as the query is reused, so the rows deleted are
                        // exactly the rows that were counted, and the deleted row count becomes
                        // the result.
                        val delete = database.delete("events", "timestamp_ms < ?", strArr)
                        database.setTransactionSuccessful()
                        delete
                    } catch (th: Throwable) {
                        // Closes the cursor on the failure path too, then rethrows so the finally
                        // block ends the transaction without committing.
                        rawQuery.close()
                        throw th
                    }
                } finally {
                    database.endTransaction()
                }
            }

            4 -> {
                // Here the target is a SessionListLogger, and its metricsStore supplies the
                // database and clock.
                val eventDao =
                    (target as SessionListLogger).metricsStore as EventDao
                val database = eventDao.getDatabase()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The current clock time is concatenated straight into the SQL text, so both
                    // statements commit together or not at all.
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDao.clock.getTime()
                    )
                        .execute()
                    database.setTransactionSuccessful()
                    return null
                } finally {
                    database.endTransaction()
                }
            }

            else -> {
                val eventTicket = target as EventTicket
                val eventDao = eventTicket.store as EventDao
                // The query runs inside the store's own transaction helper, and its result is
                // treated as an iterable of transport targets.
                val transportTargets =
                    eventDao.inTransaction(StoreQuery(29)) as Iterable<TransportTarget>
                val scheduler = eventTicket.scheduler as WorkScheduler
                for (transportTarget in transportTargets) {
                    // Every target is scheduled with the same fixed arguments, 1 and false, and
                    // nothing is returned.
                    scheduler.schedule(transportTarget, 1, false)
                }
                return null
            }
        }
    }

    override fun attachCompleter(completer: androidx.concurrent.futures.b<String>): Any {

        val callbackHolder = this.target as CallbackHolder
        // Keeps the completer in the holder so code holding the same CallbackHolder can finish the
        // future later; the returned string is a fixed label.
        callbackHolder.completerRef.set(completer)
        return "textureViewImpl_waitForNextFrame"
    }

    override fun getVideoPlayer(l: Long): VideoPlayer? {
        // LongSparseArray.get yields null when no player is registered under that id.
        return (this.target as LongSparseArray<VideoPlayer>).get(l)
    }

    override fun onFrame(frame: VideoFrame) {
        VideoSource.b(this.target as VideoSource, frame)
    }

    override fun onImageAvailable(reader: ImageSource) {
        try {
            val target = this.target as CameraHolder
            // A null image means nothing is available, and the method returns without touching the
            // buffer.
            val imageProxy: CameraImage? = reader.acquireLatestImage()
            if (imageProxy == null) {
                return
            }
            val buffer = target.imageBuffer
            val cameraCaptureResult = imageProxy.getImageInfo()
            // Image info that is not a CaptureImageInfo leaves captureState null, so that image is
            // closed rather than buffered.
            val captureState = if (cameraCaptureResult is CaptureImageInfo) cameraCaptureResult.captureResult else null
            // An image is kept only when focus is locked or passively focused and both exposure
            // and white balance have converged; every other image is closed at once.
            if (captureState != null && ((captureState.getAfState() == AfState.LOCKED_FOCUSED || captureState.getAfState() == AfState.PASSIVE_FOCUSED) && ((captureState.getAeState() == AeState.CONVERGED) && (captureState.getAwbState() == AwbState.CONVERGED)))) {
                // Keep at most three buffered images; the oldest one is closed when dropped.
                var oldest: Any? = null
                synchronized(buffer.lock) {
                    // Newest images go to the front; once three are held, one is removed before
                    // adding, so a fourth arrival still leaves three.
                    if ((buffer.images as ArrayDeque<Any>).size >= 3) {
                        oldest = buffer.removeOldest()
                    }
                    (buffer.images as ArrayDeque<Any>).addFirst(imageProxy)
                }
                // The close happens outside the lock, and only when a drop listener is set and an
                // image was actually removed.
                if ((buffer.dropListener as ImageDropListener?) != null && oldest != null) {
                    (oldest as CameraImage).close()
                }
            } else {
                imageProxy.close()
            }
        } catch (unused: IllegalStateException) {
            // Level 6 matches Log.ERROR; the error is logged only when the "CXCP" tag allows it.
            if (CameraLogger.isLoggable(6, "CXCP")) {
                Log.e("CXCP", "Failed to acquire latest image")
            }
        }
    }

    /**
     * The argument is not used; the chat intent is built from the activity's chatTarget with fixed
     * flags.
     */
    override fun flush(o: Any?) {

        val tb = this.target as TempChattingActivity
        val video = ChatIntentFactory.createIntent(
            tb,
            tb.chatTarget, false, 0L, true
        )

        // The new screen starts before this activity finishes, so the activity is replaced rather
        // than stacked.
        tb.startActivity(video)
        tb.finish()
    }

    override fun onFinalize(l: Long) {
        WebViewFlutterPlugin.c(this.target as BinaryMessenger, l)
    }

    override fun clear() {
        WebViewFlutterPlugin.a(this.target as WebViewFlutterPlugin)
    }

    /**
     * A reply that is not a non-null String fails the cast and throws.
     */
    override fun reply(o: Any?) {
        WebChromeClientHostApiImpl.WebChromeClientImpl.i(
            this.target as JsPromptResult,
            o as String
        )
    }

    override fun run(view: View): Boolean {
        return ViewUtils.a(this.target as Array<Class<*>>, view)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.target as VoiceRoomFlutterActivity
        // Three method names are handled; any other name gets notImplemented.
        if ("getAuthProvider" == call.method) {
            result.success(
                CacheCleaner.getAuthProvider(activity)
            )
            return
        }
        if ("getPreference" == call.method) {
            val key = call.argument<String>("key")
            var value = call.argument<Any>("defaultValue")
            val type = call.argument<String>("type")
            try {
                // Reads and writes both use the "flutter_prefs" file in mode 0, which is
                // MODE_PRIVATE.
                val prefs = activity.getSharedPreferences(
                    "flutter_prefs",
                    0
                )
                // An unrecognised type leaves value as the caller's defaultValue, which is
                // returned unchanged.
                if ("string" == type) {
                    val str = value?.toString() ?: ""
                    value = prefs.getString(key, str)
                } else if ("bool" == type) {
                    val bool =
                        (value != null && java.lang.Boolean.parseBoolean(value.toString())) || false
                    value = prefs.getBoolean(key, bool)
                } else if ("int" == type) {
                    // For example, a defaultValue of "5" with type "int" yields 5 when the key is
                    // absent; a defaultValue of "abc" throws NumberFormatException, which is
                    // logged, and the raw default is returned.
                    val i = if (value != null) Integer.parseInt(value.toString()) else 0
                    value = prefs.getInt(key, i)
                }
            } catch (e: Exception) {
                DebugLogger.logError(e, StringBuilder("getPreference failed: "), "VoiceRoomFlutter")
            }
            // Reached after a caught failure too, so the caller always gets an answer, possibly
            // just the default.
            result.success(value)
            return
        } else if ("savePreference" == call.method) {
            val key2 = call.argument<String>("key")
            val value2 = call.argument<Any>("value")
            val type2 = call.argument<String>("type")
            try {
                val edit = activity.getSharedPreferences(
                    "flutter_prefs",
                    0
                ).edit()
                // A null string value is saved as the empty string.
                if ("string" == type2) {
                    edit.putString(key2, value2?.toString() ?: "")
                } else if ("bool" == type2) {
                    // A null value for bool or int throws at the non-null assertion, is logged and
                    // is answered with FALSE.
                    edit.putBoolean(
                        key2,
                        java.lang.Boolean.parseBoolean(value2!!.toString())
                    )
                } else if ("int" == type2) {
                    edit.putInt(key2, Integer.parseInt(value2!!.toString()))
                }
                // commit writes synchronously; with an unrecognised type nothing is put, yet the
                // commit still runs and TRUE is replied.
                edit.commit()
                Log.d("VoiceRoomFlutter", "【SharedPref】保存: key=$key2")
            } catch (e2: Exception) {
                DebugLogger.logError(e2, StringBuilder("savePreference failed: "), "VoiceRoomFlutter")
                result.success(java.lang.Boolean.FALSE)
                return
            }
            // The reply is TRUE when the write steps completed without throwing.
            result.success(java.lang.Boolean.TRUE)
            return
        } else {
            result.notImplemented()
            return
        }
    }

    override fun accept(context: PropagationContext) {
        TracingUtils.b(target as IScope, context)
    }

    override fun accept(o: Any?, c: Class<*>?) {
        // Kind 18 expects an ILogger target; every other kind expects a SentryNullableConsumer.
        when (kind) {
            18 -> HintUtils.a(target as ILogger, o, c)
            else -> HintUtils.b(target as HintUtils.SentryNullableConsumer, o, c)
        }
    }

    override fun run(scope: IScope) {
        // Kinds 14 to 17 each expect a different target type, and any other kind treats the target
        // as a PropagationContext.
        when (kind) {
            14 -> SentryGestureListener.c(target as SentryGestureListener, scope)
            15 -> BufferCaptureStrategy.c(target as BufferCaptureStrategy, scope)
            16 -> SessionCaptureStrategy.d(target as SessionCaptureStrategy, scope)
            17 -> SentryFlutterReplayRecorder.a(target as BooleanRef, scope)
            else -> {
                TracingUtils.c(scope, target as PropagationContext)
            }
        }
    }
}
