// Copy of library internals (netty, a reference-queue cleaner, an Amazon network monitor, the Tencent VAP player, React Native timers/Fabric/choreographer, Material bottom sheet, constraintlayout Carousel, drawerlayout, androidx fragment/biometric, CameraX, an executor worker, a scanner) split out of DispatchRunnable3; left out of the build: no app path reaches these kinds and their library siblings are absent or obfuscated. Kind 0 (a fragment's deferred task; BaseFragment has no pendingTask/handler, FragmentTask is absent) is app code nothing builds. The app part (kinds 5, 15, 17) is unnamed/app/DispatchRunnable3.kt.
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.helper.widget.Carousel
import androidx.drawerlayout.widget.DrawerLayout
import com.selsatec.android.widget.WidgetUtils.ToastType
import com.selsatec.android.widget.cropimage.CropBitmapRunnable
import com.selsatec.android.widget.cropimage.CropImage
import com.selsatec.chat.MyApplication
import com.selsatec.chat.logic.chat_friend.vv.VideoCallComeActivity
import com.selsatec.chat.logic.chat_friend.vv.VideoCallOutActivity
import com.selsatec.chat.logic.chat_root.model.VoipRecordMeta
import com.facebook.react.fabric.FabricUIManager
import com.facebook.react.modules.core.ReactChoreographer.CallbackType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ocetnik.timer.BackgroundTimerModule
import com.tencent.qgame.animplayer.AnimView
import java.lang.ref.ReferenceQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import life.dp.app.R

/**
 * Runs one of several deferred actions on [target], selected by [kind].
 */
class DispatchRunnable3LibraryKinds(val target: Any, val kind: Int) : Runnable {

    /**
     * The kind selects one of many unrelated deferred actions and the type target is cast to; a
     * target of the wrong type throws ClassCastException. Every kind without its own branch, such
     * as 5, 15, 17 or 29, runs the event-loop branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 stores a FragmentTask of kind 3 on the fragment and then sends empty
                // message 233864 to the fragment's handler.
                val pd = target as BaseFragment
                pd.pendingTask = FragmentTask(pd, 3)
                pd.handler.sendEmptyMessage(233864)
            }
            1 -> {
                val pd = target as ChatStatusObserver
                // Both stored statuses reach the listener, each with false, only when a listener
                // is set. The netty call with notifier and event runs in either case.
                if (pd.listener != null) {
                    pd.listener!!.onFirstStatus(false, pd.firstStatus)
                    pd.listener!!.onSecondStatus(false, pd.secondStatus)
                }
                io.netty.channel.d.`_access$1000`(pd.notifier, pd.event)
            }
            2 -> {
                val pd = target as AlarmsProvider

                // Keeps draining the reference queue, also after an interruption.
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each one goes to
                            // cleanupReference. Neither loop has an exit, so this branch returns
                            // only by an exception other than InterruptedException.
                            val ref = (pd.referenceQueue as ReferenceQueue<*>).remove() as TrackedReference
                            pd.cleanupReference(ref)
                        }
                    } catch (ex: InterruptedException) {
                        // The interruption is consumed here so the next remove() blocks again.
                    }
                }
            }
            3 -> {
                val pd = target as ConnectivityPoller
                // Each run while running is true broadcasts a connectivity check and posts
                // pollTask again after 10000 ms, which is 10 s. Once running is false the next
                // tick ends the chain.
                if (pd.running) {
                    val intent = Intent("com.amazon.tv.networkmonitor.CONNECTIVITY_CHECK")
                    pd.context.sendBroadcast(intent)
                    pd.handler.postDelayed(pd.pollTask, 10000L)
                }
            }
            4 -> {
                val pd = target as AnimView
                // The surface texture listener on e, if e is set, is cleared before e is dropped
                // and the child views are removed.
                pd.e?.surfaceTextureListener = null
                pd.e = null
                pd.removeAllViews()
            }
            6 -> {
                val pd = target as ScrollDrawable
                // The animation runnable is unscheduled before invalidateSelf(), so the redraw is
                // not followed by another queued animation step.
                pd.unscheduleSelf(pd.animationRunnable)
                pd.invalidateSelf()
            }
            // Runs under the target's monitor. pending is cleared, then now() is compared with
            // lastUpdateTime. More than 2000 ms without an update ends playback: stopListener if
            // paused, finish() otherwise. For example, lastUpdateTime 1000 and now 3500 give 2500
            // > 2000 and playback stops. Otherwise scheduleNext() queues another check.
            7 -> synchronized(target) {
                val pd = target as AnimationDriver
                pd.pending = false
                if ((pd.clock as CallObserverClock).now() - pd.lastUpdateTime > 2000L) {
                    val pd2 = (target as AnimationDriver).controller as PlaybackController
                    if (pd2.paused) {
                        pd2.stopListener?.onStop()
                    } else {
                        pd2.finish()
                    }
                } else {
                    (target as AnimationDriver).scheduleNext()
                }
            }
            8 -> {
                val pd = target as ScrollRunner
                val view = pd.targetView
                val scroller = pd.scroller

                if (pd.animating) {
                    // On the first run after needsReset the ramp starts now. startTime and
                    // deltaTime are set to the current time, and stopTime -1 marks no stop
                    // requested, since the test below requires stopTime > 0.
                    if (pd.needsReset) {
                        pd.needsReset = false
                        val start = AnimationUtils.currentAnimationTimeMillis()
                        scroller.startTime = start
                        scroller.stopTime = -1L
                        scroller.deltaTime = start
                        scroller.stopValue = 0.5f
                    }

                    // Animation ends once a set stopTime plus rampDownDuration has passed, or when
                    // shouldAnimate() returns false. With stopTime -1 only shouldAnimate() can end
                    // it.
                    if ((scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration) || !pd.shouldAnimate()) {
                        pd.animating = false
                    } else {
                        // The view receives a single ACTION_CANCEL, so a touch it is tracking ends
                        // before the list scrolls. The event is recycled after use.
                        if (pd.needsCancel) {
                            pd.needsCancel = false
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            view.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }

                        // A deltaTime of 0 marks a ramp that was never started, and that case
                        // throws rather than computing a delta from time zero.
                        if (scroller.deltaTime == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }
                        val curTime = AnimationUtils.currentAnimationTimeMillis()
                        val t = scroller.getValueAt(curTime)

                        // d2 is the time since the previous frame. deltaTime then moves to now, so
                        // each frame scrolls only for its own slice of time.
                        val d2 = curTime - scroller.deltaTime

                        scroller.deltaTime = curTime
                        // Scales the elapsed time by the eased value 4t - 4t^2 and the target velocity.
                        val d = (d2 * (t * 4.0f + -4.0f * t * t) * scroller.targetVelocity).toInt()
                        // For example, 16 ms elapsed, t 0.5 and targetVelocity 2 give 16 × (2 − 1)
                        // × 2 = 32, truncated by toInt(). The runnable then reposts itself for the
                        // next animation frame until one of the stop conditions above holds.
                        pd.listView.scrollListBy(d)
                        view.postOnAnimation(this)
                    }
                }
            }
            9 -> {
                val module = target as BackgroundTimerModule
                BackgroundTimerModule.c(module, BackgroundTimerModule.a(module))
            }
            10 -> {
                val bottomSheet = target as SheetSettler
                // settlePosted is cleared first, so another settle runnable can be posted from
                // here or elsewhere. Which of the two settle paths runs depends on M and on
                // whether L equals STATE_SETTLING.
                bottomSheet.settlePosted = false
                val sheetBehavior = bottomSheet.behavior as BottomSheetBehavior<*>
                if (sheetBehavior.M != null && sheetBehavior.M!!.h()) {
                    bottomSheet.settleTo(bottomSheet.targetState)
                } else {
                    if (sheetBehavior.L == BottomSheetBehavior.STATE_SETTLING) {
                        sheetBehavior.J(bottomSheet.targetState)
                    }
                }
            }
            11 -> {
                val carousel = target as Carousel
                carousel.o.setProgress(0.0f)
                val adapter = carousel.n
                throw NullPointerException()
            }
            12 -> {
                val ld = target as RequestHolder
                ChannelHelper.dispatch(ld.payload)
            }
            13 -> {
                val pd = target as CameraSession
                pd.refresh()
            }
            14 -> {
                // Each run takes at most one queued command. The finally block always decrements
                // activeWorkers, even when the command throws. It then logs if the queue is empty,
                // or starts another worker if work remains. For example, with two workers active
                // and one command left queued, the count drops to 1 and startWorker() runs.
                val pd = target as WorkerTask
                val active = pd.activeWorkers as AtomicInteger
                val workerKey = pd.name
                val workQueue = pd.workQueue as LinkedBlockingQueue<Runnable>
                try {
                    val command = workQueue.poll()
                    if (command != null) {
                        command.run()
                    } else {
                        WorkerLog.debug(WorkerTask::class.java, "%s: Worker has nothing to run", workerKey)
                    }
                } finally {
                    val num = active.decrementAndGet()
                    if (workQueue.isEmpty()) {
                        WorkerLog.verbose(
                            WorkerTask::class.java,
                            "%s: worker finished; %d workers left",
                            workerKey,
                            num
                        )
                    } else {
                        pd.startWorker()
                    }
                }
            }
            16 -> {
                val pd = target as SwapHolder
                // Swaps the two lists, then notifies everything in the now active one.
                val tmp = synchronized(pd.lock) {
                    val previous = pd.active as ArrayList<*>
                    val current = pd.pending as ArrayList<*>
                    pd.active = current
                    pd.pending = previous
                    current
                }
                // count comes from the list swapped in under the lock, while the loop and clear()
                // read pd.active outside it. The cleared list becomes pending at the next swap, so
                // the two lists alternate roles instead of being reallocated.
                val count = tmp.size

                for (i in 0 until count) {
                    val sink = (pd.active as ArrayList<*>)[i] as ListenerSink
                    sink.dispatch()
                }
                (pd.active as ArrayList<*>).clear()
            }
            18 -> {
                val pd = target as androidx.fragment.app.i
                pd.d.onDismiss(pd.l)
            }
            19 -> {
                // newPos is where the child's left edge should go. On the left edge it is the
                // negative child width plus displayedOffset: width 300 and offset 20 give -280. On
                // the right edge it is drawerView's width minus the offset: 1080 − 20 = 1060.
                // Without a child the left-edge case uses 0 + offset.
                val ld = target as androidx.drawerlayout.widget.b
                val drawerView = ld.d
                val displayedOffset = ld.b.o
                val gravity = ld.a
                val startEdge = gravity == Gravity.LEFT
                val child: View?
                val newPos: Int
                if (startEdge) {
                    child = drawerView.d(Gravity.LEFT)
                    newPos = (if (child != null) -child.width else 0) + displayedOffset
                } else {
                    child = drawerView.d(Gravity.RIGHT)
                    newPos = drawerView.width - displayedOffset
                }
                if (child != null) {
                    // The child is moved only if it has not yet reached newPos (left of it on the
                    // left edge, right of it on the right edge) and f(child) returns 0.
                    if ((startEdge && child.left < newPos || !startEdge && child.left > newPos) && drawerView.f(child) == 0) {
                        val lp = child.layoutParams as DrawerLayout.LayoutParams
                        ld.b.u(child, newPos, child.top)
                        lp.c = true
                        drawerView.invalidate()

                        val toClose = drawerView.d(if (gravity == Gravity.LEFT) Gravity.RIGHT else Gravity.LEFT)
                        toClose?.let {
                            drawerView.b(it)
                        }

                        // r guards the cancel, so every child receives ACTION_CANCEL once and
                        // later runs skip it until r is cleared elsewhere.
                        if (!drawerView.r) {
                            val now = SystemClock.uptimeMillis()
                            val cancelEvent = MotionEvent.obtain(now, now,
                                    MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
                            val childCount = drawerView.childCount
                            for (i in 0 until childCount) {
                                drawerView.getChildAt(i).dispatchTouchEvent(cancelEvent)
                            }
                            cancelEvent.recycle()
                            drawerView.r = true
                        }
                    }
                }
            }
            20 -> {
                val view = target as SquareView
                // hoverRunnable is set to null before drawableStateChanged(), so the refreshed
                // state is computed with no runnable recorded.
                view.hoverRunnable = null
                view.drawableStateChanged()
            }
            21 -> {
                val pd = target as ReactFrameHolder
                // posted makes repeated runs register the callback once. Kind 21 still sets posted
                // but skips the choreographer when enableFabricRendererExclusively() is true. A
                // null w35.f throws IllegalStateException in both kinds 21 and 22.
                if (!pd.posted) {
                    pd.posted = true
                    if (!(PhShell.flags as FeatureFlags).enableFabricRendererExclusively()) {
                        val choreographer = w35.f
                            ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
                        val callback = pd.dispatcher as com.facebook.react.uimanager.events.a
                        choreographer.b(CallbackType.TIMERS_EVENTS, callback.j)
                    }
                }
            }
            22 -> {
                val pd = target as ReactFrameHolder
                if (!pd.posted) {
                    pd.posted = true
                    val choreographer = w35.f
                        ?: throw IllegalStateException("ReactChoreographer needs to be initialized.")
                    val callback = pd.dispatcher as com.facebook.react.uimanager.events.b
                    choreographer.b(CallbackType.TIMERS_EVENTS, callback.e)
                }
            }
            23 -> {
                val pd = target as FabricHolder
                // After j, the surface ids in the h list are reported to the binding only when b
                // returns a binding and c is false. The list is emptied on both paths, so no id
                // stays queued for a later run.
                FabricUIManager.j(pd.uiManager as FabricUIManager)
                val manager = pd.uiManager as FabricUIManager
                val binding = FabricUIManager.b(manager)

                if (binding != null && !FabricUIManager.c(manager)) {
                    for (surfaceId in FabricUIManager.h(manager) as List<Int>) {
                        binding.reportMount(surfaceId)
                    }
                    FabricUIManager.h(manager).clear()
                } else {
                    FabricUIManager.h(manager).clear()
                }
            }
            24 -> {
                val animator = target as FadeAnimator
                val anim = animator.valueAnimator
                val phase = animator.animationState
                // State 1 cancels the animator first, state 2 goes on directly, and any other
                // state leaves run() through the non-local return of the inline apply. After that
                // the state becomes 3 and the value animates from its current value, for example
                // 0.8, down to 0 over 500 ms.
                anim.apply {
                    when (phase) {
                        1 -> cancel()
                        2 -> {}
                        else -> return
                    }
                    // Animates from the current value back to zero.
                    animator.animationState = 3
                    setFloatValues(animatedValue as Float, 0f)
                    duration = 500L
                    start()
                }
            }
            25 -> {
                val pd = target as FingerprintFragment
                val ctx = pd.context
                // Without a context the string resource cannot be read, so the reset is skipped
                // with only a warning.
                if (ctx == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    pd.viewModel.setDialogState(1)
                    pd.viewModel.setHelpMessage(ctx.getString(R.string.fingerprint_dialog_touch_sensor))
                }
            }
            26 -> {
                val pd = target as androidx.fragment.app.h
                if (!pd.b.isEmpty()) {
                    pd.e()
                }
            }
            27 -> {
                val pd = target as androidx.fragment.app.x
                pd.A(true)
            }
            28 -> {
                val pd = target as ScannerSettings
                // Kind 28 cancels the ScannerSettings target, passing true to cancel.
                pd.cancel(true)
            }
            else -> {
                val pd = target as EventLoop
                val state = pd.started as AtomicBoolean
                val l_taskQueue = pd.taskQueue as LinkedBlockingQueue<Runnable>
                // The loop exits only through the idle check at the end. A returned normal task
                // always loops again; the idle check is reached only after the quiet task, an
                // interrupted wait or a null task.
                while (true) {
                    val pending = pd.scheduledTaskQueue
                    val scheduledTask = if (pending != null) pending.peek() as ScheduledTask? else null
                    var task: Runnable?
                    if (scheduledTask != null) {
                        val currentTime = TaskExecutor.nanoTime()
                        val deadline = scheduledTask.deadlineNanos
                        // A deadline of 0 means due now. Otherwise the wait is the time left,
                        // clamped at 0: a deadline 5,000 ns ahead waits 5,000 ns, and a past
                        // deadline gives 0, so no wait happens.
                        val delayNanos = if (deadline == 0L) 0L else Math.max(0L, deadline - currentTime)
                        var interrupted = false
                        task = null
                        // The wait for a normal task lasts at most until the earliest scheduled
                        // task is due. If it is interrupted, task stays null and control goes
                        // straight to the idle check.
                        if (delayNanos > 0L) {
                            try {
                                task = l_taskQueue.poll(delayNanos, TimeUnit.NANOSECONDS)
                            } catch (ex: InterruptedException) {
                                interrupted = true
                            }
                        }
                        if (!interrupted) {
                            if (task == null) {
                                // Take started scheduled tasks.
                                val freshTime = TaskExecutor.nanoTime()
                                // Every scheduled task due by freshTime is moved into the task
                                // queue before one task is polled. If nothing is due yet, the loop
                                // starts over and waits again.
                                var iterTask = pd.pollScheduledTask(freshTime)
                                while (iterTask != null) {
                                    l_taskQueue.add(iterTask)
                                    iterTask = pd.pollScheduledTask(freshTime)
                                }
                                task = l_taskQueue.poll()
                            }
                            if (task == null) {
                                continue
                            }
                        }
                    } else {
                        // Without scheduled tasks, take() blocks until a task arrives. An
                        // interruption yields null, which leads to the idle check.
                        task = try {
                            l_taskQueue.take()
                        } catch (ex: InterruptedException) {
                            null
                        }
                    }

                    if (task != null) {
                        try {
                            // A throwing task is logged as a warning and does not end the loop.
                            task.run()
                        } catch (t: Throwable) {
                            EventLoop.logger.warn("Unexpected exception from the global event executor: ", t)
                        }

                        if (task !== pd.quietTask) {
                            continue
                        }
                    }
                    val scheduledTaskQueue = pd.scheduledTaskQueue
                    // The loop counts as idle when the task queue is empty and the scheduled queue
                    // is absent or holds exactly one entry.
                    if (l_taskQueue.isEmpty() && (scheduledTaskQueue == null || scheduledTaskQueue.count == 1)) {
                        // Must be done before we check the queue one last time.
                        state.compareAndSet(true, false)

                        // Clearing started first closes a race with a task added at the same
                        // moment. If the queue is still empty, or another thread has already set
                        // started back to true, this run returns. Otherwise it wins started back
                        // and keeps looping.
                        if (l_taskQueue.isEmpty() || !state.compareAndSet(false, true)) {
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * DispatchRunnable3 kind 17, PresenterHolder types 0 and 1 (the recording-limit dialogs): app
     * code nothing builds (no PresenterHolder of type 0 or 1 is made; DialogPresenter,
     * GiphyBindingHolder, AlertDialogBuilder and DialogParams are absent). The call-timeout types
     * are in unnamed/app/DispatchRunnable3.kt.
     */
    private fun recordingLimitTimeout(pd: PresenterHolder) {
                // Both types stop the recording with false and pass the returned value, with the
                // holder, to DialogClickHandler2: type 2 for type 0 and type 3 for type 1. Cancel
                // gets DialogClickHandler kind 7 or 10.
                when (pd.type) {
                    0 -> {
                        val recorder = pd.owner as DialogPresenter
                        val path = recorder.stopRecording(false)
                        val activity = recorder.context
                        val builder = AlertDialogBuilder(activity)
                        builder.setTitle(R.string.general_prompt)
                        val message = activity.getString(R.string.chat_playvoice_send_for_at_max_hint)
                        (builder.params as DialogParams).message = message
                        builder.setPositiveButton(R.string.chat_playvoice_send_for_at_max, DialogClickHandler2(2, pd, path))
                        builder.setNegativeButton(R.string.general_cancel, DialogClickHandler(pd, 7))
                        builder.show()
                    }
                    1 -> {
                        val pd2 = pd.owner as GiphyBindingHolder
                        val pd3 = pd2.stopRecording(false)
                        val pd4 = pd2.activity as Activity
                        val builder = AlertDialogBuilder(pd4)
                        builder.setTitle(R.string.general_prompt)
                        val message = pd4.getString(R.string.main_more_profile_pvoice_upload_timesolong_hint)
                        (builder.params as DialogParams).message = message
                        // Type 1 passes its positive label as a resolved string rather than a
                        // resource id.
                        builder.setPositiveButtonText(pd4.getString(R.string.main_more_profile_pvoice_upload_timesolong_send), DialogClickHandler2(3, pd, pd3))
                        builder.setNegativeButton(R.string.general_cancel, DialogClickHandler(pd, 10))
                        builder.show()
                    }
                }
    }
}
