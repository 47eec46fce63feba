// Copy of library internals (Media3 spherical view, React Native Fabric mounting, WebRTC VideoFileRenderer/VideoSource, react-native-webrtc, a Media3 player session, typeface and coroutine helpers) split out of TaskRunnable3; left out of the build: no app path reaches these kinds and their library siblings are absent or obfuscated. Kinds 0-3 (red packet results) are app code nothing builds: the red packet screens poll and answer with their own tasks. The app part is unnamed/app/TaskRunnable3.kt.
package unnamed

import android.graphics.Typeface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView

import com.alibaba.fastjson.JSON
import com.selsatec.android.shortvideo.ShortVideoPlayerActivity
import com.selsatec.android.widget.WidgetUtils
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.main.TransferOwnerFlutterActivity
import com.selsatec.chat.logic.main.UserInfoFlutterActivity
import com.selsatec.chat.logic.meeting.VoiceRoomFlutterActivity
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity
import com.selsatec.chat.logic.redpacket.RedPacketSendActivity
import com.selsatec.chat.network.http.HttpApi
import com.selvanor.chat.im.dto.MsgBody4Friend
import com.selvanor.framework.dto.DataFromServer
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactSoftExceptionLogger
import com.facebook.react.bridge.RetryableMountingLayerException
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.fabric.mounting.mountitems.MountItem
import com.facebook.react.uimanager.IllegalViewOperationException
import com.oney.WebRTCModule.WebRTCModule

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

import net.x52im.mobileimsdk.server.protocal.Protocal
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo

import org.webrtc.VideoFileRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSource

/**
 * A runnable that branches on taskKind and casts target and argument to the types that kind needs;
 * a wrong pair throws ClassCastException when run.
 */
class TaskRunnable3LibraryKinds(
    private val taskKind: Int,
    private val target: Any?,
    private val argument: Any?
) : Runnable {
    override fun run() {
        val task = target
        val result = argument
        when (taskKind) {
            0 -> {
                val activity = task as RedPacketPaymentActivity
                val resultInfo = result as DataFromServer
                // Only a successful reply with a non-null value and code 0 is acted on; the other
                // paths just log.
                if (resultInfo.isSuccess) {
                    try {
                        val returnStr = if (resultInfo.returnValue != null) resultInfo.returnValue.toString() else null
                        if (returnStr != null) {
                            val statusResult = com.alibaba.fastjson.JSON.parseObject(returnStr)
                            if (statusResult.getIntValue("code") == 0) {
                                val status = statusResult.getIntValue("status")
                                android.util.Log.i("RedPacketPaymentActivity", "红包状态: $status")
                                // Status 1 or 2 means success and 3 means expired; any other
                                // status leaves the screen as it is.
                                when (status) {
                                    1, 2 -> activity.showSuccess()
                                    3 -> activity.showFailure(LocaleStrings.translate(activity, "red_packet_expired"))
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Parse errors are logged only, so the screen stays as it was.
                        android.util.Log.e("RedPacketPaymentActivity", "解析支付状态失败: ${e.message}")
                    }
                } else {
                    android.util.Log.w("RedPacketPaymentActivity", "查询支付状态失败: ${resultInfo.returnValue}")
                }
            }
            1 -> {
                val activity = task as RedPacketSendActivity
                val resultInfo = result as DataFromServer
                // The button is restored before any early return, so every path below leaves it
                // usable.
                activity.sendButton.isEnabled = true
                activity.sendButton.text = LocaleStrings.translate(activity, "red_packet_put_money")

                if (resultInfo.isSuccess) {
                    try {
                        val responseStr = if (resultInfo.returnValue != null) resultInfo.returnValue.toString() else null
                        if (responseStr == null) {
                            ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_server_empty"), 0, WidgetUtils.ToastType.WARN)
                            return
                        }
                        val jsonRet = com.alibaba.fastjson.JSON.parseObject(responseStr)
                        if (jsonRet.getIntValue("code") == 0) {
                            val packetId = jsonRet.getString("packet_id")
                            val tradeNo = jsonRet.getString("trade_no")
                            android.util.Log.i("RedPacketSendActivity", "红包创建成功: packetId=$packetId, tradeNo=$tradeNo")
                            val intent = RedPacketPaymentActivity.createIntent(
                                activity,
                                packetId,
                                tradeNo,
                                activity.sendTitle,
                                activity.sendHint,
                                activity.toId,
                                activity.cancelText,
                                activity.successText
                            )
                            // The payment screen's result comes back to this activity with request
                            // code 1001.
                            activity.startActivityForResult(intent, 1001)
                        } else {
                            // A missing message falls back to the generic failure text.
                            val message = jsonRet.getString("message") ?: LocaleStrings.translate(activity, "red_packet_create_failed")
                            // Pay-password errors get a dialog; every other message is a toast.
                            if (PasswordDialogs.isPayPasswordError(message)) PasswordDialogs.showPasswordErrorDialog(activity, message)
                            else ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN)
                        }
                    } catch (e: Exception) {
                        LogUtils.logError(e, StringBuilder("解析响应失败: "), "RedPacketSendActivity", e)
                        ImageUtils.showToast(activity, LocaleStrings.translate(activity, "red_packet_parse_failed"), 0, WidgetUtils.ToastType.WARN)
                    }
                } else {
                    // A null return value falls back to the unknown-error text before it is
                    // formatted into the network-failure message.
                    val errorMessage = resultInfo.returnValue?.toString() ?: LocaleStrings.translate(activity, "location_unknown_error")
                    val message = LocaleStrings.formatText(activity, "red_packet_network_failed_format", errorMessage)
                    if (PasswordDialogs.isPayPasswordError(message)) PasswordDialogs.showPasswordErrorDialog(activity, message)
                    else ImageUtils.showToast(activity, message, 0, WidgetUtils.ToastType.WARN)
                }
            }
            2 -> {
                val sheet = task as RedPacketSendSheet
                val jsonRet = result as org.json.JSONObject
                // The listener is optional; the sheet is dismissed even without one.
                sheet.sheetListener?.onResult(jsonRet.toString())
                val sheetDialog = sheet.dialog
                if (sheetDialog is com.google.android.material.bottomsheet.BottomSheetDialog) {
                    val hideable = sheetDialog.getBehavior().isHideable
                }
                sheet.dismissSheet(false, false)
            }
            3 -> {
                val sheet = task as RedPacketSendSheet
                val message = result as String
                // A detached sheet with no context shows nothing, but its send button is still
                // reset.
                sheet.context?.let { context ->
                    if (PasswordDialogs.isPayPasswordError(message)) {
                        PasswordDialogs.showPasswordErrorDialog(context, message)
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
                sheet.resetSendButton()
            }
            4 -> (task as TypefaceTarget).applyTypeface(result as Typeface)
            8 -> {
                val view = task as SphericalGLSurfaceView
                val surfaceTexture = result as android.graphics.SurfaceTexture
                val oldSurfaceTexture = view.g
                val oldSurface = view.h
                // The new surface is built from the incoming texture before anything is released.
                val newSurface = android.view.Surface(surfaceTexture)
                view.g = surfaceTexture
                view.h = newSurface
                (view.a as CopyOnWriteArrayList<PlayerComponent>).forEach { super2Holder -> super2Holder.player.setVideoSurface(newSurface) }
                // Old objects are released only after every player has the new surface, so no
                // player is left on a released one.
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }
            9 -> {
                val attacher = task as RootViewAttacher
                val rootView = result as View
                // Nothing happens once the attacher is stopped, and rootViewAttached then stays
                // unchanged.
                if (!attacher.stopped) {
                    // Matching ids point to a race and are logged as a soft exception; any other
                    // id except -1 (View.NO_ID) is logged as an error, and in both cases the id is
                    // overwritten below.
                    if (rootView.id == attacher.rootTag) {
                        ReactSoftExceptionLogger.logSoftException("p86", IllegalViewOperationException("Race condition in addRootView detected. Trying to set an id of [${attacher.rootTag}] on the RootView, but that id has already been set. "))
                    } else if (rootView.id != -1) {
                        ReactLog.error("p86", "Trying to add RootTag to RootView that already has a tag: existing tag: [%d] new tag: [%d]", rootView.id, attacher.rootTag)
                        ReactSoftExceptionLogger.logSoftException("p86", IllegalViewOperationException("Trying to add a root view with an explicit id already set. React Native uses the id field to track react tags and will overwrite this field. If that is fine, explicitly overwrite the id field to View.NO_ID before calling addRootView."))
                    }
                    rootView.id = attacher.rootTag
                    if (rootView is RootTagView) {
                        rootView.setRootViewTag(attacher.rootTag)
                    }
                    val executor = attacher.mountItemExecutor
                    val pendingItems = attacher.pendingMountItems
                    val dispatcher = FabricUIManager.f((executor as FabricMountItemExecutor).uiManager as FabricUIManager)
                    // Pending items run in queue order until the queue is empty.
                    while (!pendingItems.isEmpty()) {
                        val item = pendingItems.poll() as MountItem
                        try {
                            item.execute(dispatcher.mountingManager)
                        } catch (e: RetryableMountingLayerException) {
                            // Only command items get requeued; other items that fail are printed
                            // and skipped.
                            if (item is CommandMountItem) {
                                // A command gets one retry before it is dropped
                                if (item.retries == 0) {
                                    item.retries++
                                    dispatcher.commandQueue.add(item)
                                }
                                // A command that already used its retry is dropped without being
                                // logged.
                                continue
                            }
                            MountItemDispatcher.printMountItem(item, "dispatchExternalMountItems: mounting failed with " + e.message)
                        }
                    }
                    // Set only after the whole queue has drained; an exception other than the
                    // retryable one escapes and leaves it unset.
                    attacher.rootViewAttached = true
                }
            }
            10 -> {
                val source = task as SurfaceEventSource
                val dispatcherRef = result as java.util.concurrent.atomic.AtomicReference<Acceptor>
                // The reference must hold a non-null acceptor when this runs.
                dispatcherRef.get().accept(SurfaceEvent(source))
            }
            11 -> {
                val holder = task as PlayerEventHolder
                val event = result as PlayerEvent
                // Cleared only when the stored event is this same instance, so a newer event is
                // kept.
                if (holder.currentEvent != null && holder.currentEvent === event) {
                    holder.currentEvent = null
                    holder.currentCallback = null
                }
                // The disposable is disposed and cleared even when the event did not match.
                holder.disposable?.let {
                    it.dispose()
                    holder.disposable = null
                }
            }
            12 -> {
                val first = task as kotlin.jvm.internal.Ref.ObjectRef<*>
                val second = result as kotlin.jvm.internal.Ref.ObjectRef<*>
                // Both elements must be non-null scopes; a null one throws at the cast before it
                // is canceled.
                ScopeUtils.cancel(first.element as CoroutineScope2)
                ScopeUtils.cancel(second.element as CoroutineScope2)
            }
            13 -> {
                val runnable = task as DispatchRunnable4
                val latch = result as CountDownLatch
                try {
                    runnable.run()
                } finally {
                    // Counting down in finally releases the waiting thread even when the runnable
                    // throws.
                    latch.countDown()
                }
            }
            18 -> {
                val reentrantGuard = task as ReentrantGuard
                val decoratedTask = result as Runnable
                val guard = reentrantGuard.guard
                // The guard holds TRUE only while the task runs, so code it calls can detect it is
                // running inside it.
                guard.set(java.lang.Boolean.TRUE)
                try {
                    decoratedTask.run()
                } finally {
                    // Removed in finally, so the guard is cleared even if the task throws.
                    guard.remove()
                }
            }
            20 -> VideoFileRenderer.a(task as VideoFileRenderer, result as VideoFrame)
            21 -> VideoFileRenderer.c(task as VideoFileRenderer, result as CountDownLatch)
            22 -> {
                val session = task as ClientSession2
                val format = result as MediaFormat2
                val player = session.component.player
                // The format is stored on the player before listeners get the event.
                player.videoSize = format
                player.listeners.sendEvent(25, ListenerEventCall(format, 29))
            }
            23 -> {
                val session = task as ClientSession2
                val errorMessage = result as String
                val analytics = session.component.player.analytics
                // One timestamp is read and used both as the event time and inside the event.
                val eventTime = analytics.currentEventTime()
                analytics.sendEvent(eventTime, 1019, AnalyticsEventCall(eventTime, errorMessage, 1))
            }
            24 -> VideoSource.c(task as VideoSource, result as VideoFrame)
            25 -> {
                val holder = task as ViewTagHolder
                val views = result as Array<android.view.View>
                // A key of -1 turns off that step.
                if (holder.timestampTagKey != -1) {
                    // Each view reads System.nanoTime on its own, so values can differ slightly
                    // between views.
                    views.forEach { v ->
                        v.setTag(holder.timestampTagKey, java.lang.Long.valueOf(System.nanoTime()))
                    }
                }
                // Clearing runs after stamping, so when both keys are the same the tag ends up
                // null.
                if (holder.clearTagKey != -1) {
                    views.forEach { v ->
                        v.setTag(holder.clearTagKey, null)
                    }
                }
            }
            // Any kind not listed above, such as 5 to 7, 14 to 17, 19, 26 and 27, falls to the
            // last branch, which needs a WebRTCModule and a Promise.
            28 -> WebRTCModule.k(task as WebRTCModule, result as Callback)
            else -> WebRTCModule.N(task as WebRTCModule, result as Promise)
        }
    }
}
