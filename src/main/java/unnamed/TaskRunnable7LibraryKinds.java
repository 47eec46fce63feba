// Copy of library internals (CameraX, Fresco, React Native, Lottie, Material/AppCompat, netty, Google Sign-In, Install Referrer, OkHttp task queue) split out of TaskRunnable7; left out of the build: no app path reaches these kinds and their library siblings are absent. Kinds 18 (mute countdown, ForbidTimer absent) and 24 (red-packet poll; RedPacketPaymentActivity polls through MultiTaskRunnable 24) are app code nothing starts. The app part is unnamed/app/TaskRunnable7.java.
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.media.MediaCodec;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.selsatec.chat.logic.chat_friend.vv.RainbowAvVoiceCallActivity;
import com.selsatec.chat.logic.chat_friend.vv.livekit.LiveKitCallActivity;
import com.selsatec.chat.logic.redpacket.RedPacketPaymentActivity;
import com.facebook.react.bridge.Callback;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.reactnativegooglesignin.RNGoogleSigninModule;
import com.vc.sdk.AccountManager;
import com.vc.sdk.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

/**
 * Runnable that performs one of several small tasks, chosen by {@code taskId}.
 */
public final class TaskRunnable7LibraryKinds implements Runnable {

    /**
     * Selects the branch of run() to execute; values with no case of their own (3, 8, 22 and any
     * other) fall to the default branch, which treats target as a Toolbar.
     */
    public final int taskId;
    /**
     * Each branch casts this to the type it needs, so a target that doesn't match its kind throws
     * ClassCastException when run.
     */
    public final Object target;

    public TaskRunnable7LibraryKinds(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Takes the job's pending frame and status under the job's lock and clears pendingFrame and
     * scheduled, so a new frame can be scheduled while this one is processed outside the lock. A
     * valid frame goes to FrameJob.process and is closed afterwards; if processing throws,
     * closeSafely releases it and the error is rethrown. The finally block always clears running
     * and, when shouldReschedule says so, queues kind 17, which is this method again, on the
     * background executor.
     */
    private void runCompletion2() {
        FrameReference frame;
        int status;
        synchronized ((FrameJob) target) {
            FrameJob job = (FrameJob) target;
            frame = job.pendingFrame;
            status = job.pendingStatus;
            job.pendingFrame = null;
            job.scheduled = false;
        }
        try {
            // A frame that fails isValid skips processing, but the finally block still runs.
            if (FrameReference.isValid(frame)) {
                try {
                    FrameJob.process((FrameJob) target, frame, status);
                } catch (Throwable t) {
                    FrameReference.closeSafely(frame);
                    throw t;
                }
                frame.close();
            }
        } finally {
            FrameJob job = (FrameJob) target;
            boolean reschedule;
            // Clearing running and reading shouldReschedule happen under one lock, so no other
            // locked update to the job can fall between them.
            synchronized (job) {
                job.running = false;
                reschedule = job.shouldReschedule();
            }
            if (reschedule) {
                ((Executor) job.executors.background).execute(new TaskRunnable7LibraryKinds(job, 17));
            }
        }
    }

    /**
     * Produces a sign-in task for the React Native module from one of three sources: a saved
     * result that still fits the requested options, an immediate result with Status code 4 when
     * the client's mode is 3, or a SilentSignInCall dispatched on the API client. The pending
     * result is bridged through StatusListener into a CompletionSource. A task already done goes
     * to RNGoogleSigninModule.d at once; otherwise SignInCompleteListener is attached with this
     * runnable.
     */
    private void silentSignIn2() {
        SignInClientHolder client = RNGoogleSigninModule.a((RNGoogleSigninModule) target);
        SignInApiClient apiClient = client.apiClient;
        Context context = client.context;
        GoogleSignInOptions options = (GoogleSignInOptions) client.options;
        boolean silentOnly = client.getSignInMode() == 3;
        SignInLogger logger = SilentSignInHelper.logger;
        logger.debug("silentSignIn()");
        logger.debug("getEligibleSavedSignInResult()");
        ArgChecks.notNull(options);
        Binarizer storage = Binarizer.getInstance(context);
        GoogleSignInOptions savedOptions;
        synchronized (storage) {
            savedOptions = (GoogleSignInOptions) storage.scheduledRunnable;
        }
        AccountResult savedResult;
        if (savedOptions != null) {
            Account savedAccount = savedOptions.c;
            Account requestedAccount = options.c;
            // The saved options fit only when all of these hold: the accounts are equal or both
            // null, options.e is false, options.d is false or both sides have d set with equal g,
            // and every entry of the requested b appears in the saved b. The b entries are
            // compared as sets, so duplicates and order don't matter.
            if ((savedAccount == null ? requestedAccount == null : savedAccount.equals(requestedAccount)) && !options.e
                    && ((!options.d || savedOptions.d && Equality.areEqual(options.g, savedOptions.g))
                    && new HashSet<>(new ArrayList(savedOptions.b)).containsAll(new HashSet<>(new ArrayList(options.b))))) {
                Binarizer accountStorage = Binarizer.getInstance(context);
                GoogleSignInAccount account;
                synchronized (accountStorage) {
                    account = (GoogleSignInAccount) accountStorage.signedInAccount;
                }
                // The saved account is only reused while it is valid for at least five more minutes.
                if (account != null && System.currentTimeMillis() / 1000L < account.h + -300L) {
                    savedResult = new AccountResult(account, Status.e);
                } else {
                    savedResult = null;
                }
            } else {
                savedResult = null;
            }
        } else {
            savedResult = null;
        }
        PendingResultWrapper pending;
        if (savedResult != null) {
            logger.debug("Eligible saved sign in result found");
            BasePendingResult result = new ImmediatePendingResult(apiClient, 1);
            result.g(savedResult);
            pending = new PendingResultWrapper(result);
        } else if (silentOnly) {
            AccountResult noResult = new AccountResult(null, new Status(4, null, null, null));
            BasePendingResult result = new ImmediatePendingResult(apiClient, 1);
            result.g(noResult);
            pending = new PendingResultWrapper(result);
        } else {
            logger.debug("trySilentSignIn()");
            SilentSignInCall call = new SilentSignInCall(apiClient, context, options);
            // The call is queued on the client's dispatcher, and the wrapper below observes that
            // same call object.
            apiClient.dispatcher.execute(0, call);
            pending = new PendingResultWrapper(call);
        }
        ResultConverter converter = SignInClientHolder.resultConverter;
        CompletionSource completion = new CompletionSource();
        StatusListener listener = new StatusListener(pending, completion, converter);
        pending.pendingResult.c(listener);
        TaskImpl task = completion.task;
        // When the task is already complete the module gets it directly; otherwise delivery waits
        // for SignInCompleteListener.
        if (task.isDone()) {
            RNGoogleSigninModule.d((RNGoogleSigninModule) target, task);
            return;
        }
        task.addListener(new SignInCompleteListener(this));
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0:
                Binarizer binarizer = (Binarizer)target;
                // getAndSet(null) clears the pending slot atomically, so when two runs race only
                // the one that saw a value removes the callback from the handler. An already empty
                // slot means there is nothing to remove.
                if(((ScheduledRunnable)binarizer.scheduledRunnable).scheduled.getAndSet(null) != null) {
                    ((Handler)binarizer.handler).removeCallbacks(((ScheduledRunnable)binarizer.scheduledRunnable));
                    break;
                } else {
                    break;
                }
            case 1:
                MediaCodec mediaCodec = ((RecorderHolder)target).encoder.codec;
                // Nothing is signalled when no codec has been created; MediaCodec accepts this
                // call only for an encoder that takes its input from a Surface.
                if (mediaCodec != null) {
                    mediaCodec.signalEndOfInputStream();
                }
                break;
            case 2:
                // Any Exception from stop is swallowed; Errors still propagate.
                try {
                    ((Recorder)target).stop();
                    return;
                }
                catch (Exception unused) {
                    return;
                }
            case 4:
                com.facebook.imagepipeline.producers.c producerConsumerWrapper = (com.facebook.imagepipeline.producers.c) target;
                producerConsumerWrapper.a.execute(producerConsumerWrapper.c);
                break;
            case 5:
                ((Callback)target).invoke(true);
                break;
            case 6:
                ResultHolder resultHolder = (ResultHolder)target;
                // Once both references are dropped, the callback and result can be collected, and
                // any later reader of this holder sees null for both.
                resultHolder.callback = null;
                resultHolder.result = null;
                break;
            case 7:
                Object result;
                // The value is taken and replaced by NOT_SET under the lock, then dispatched after
                // the lock is released, so dispatch code never runs while holding it.
                synchronized (((ValueHolder)target).lock) {
                    result = ((ValueHolder)target).pendingValue;
                    ((ValueHolder)target).pendingValue = ValueHolder.NOT_SET;
                }
                ((ValueHolder)target).dispatch(result);
                break;
            case 9:
                ((Refreshable)target).refresh();
                break;
            case 10:

                // With no result yet, nothing is delivered. Otherwise a non-null value goes to
                // every success listener, and a null value means the error goes to every failure
                // listener.
                if (((ResultTask)target).result != null) {
                    ValueOrError valueOrError = ((ResultTask)target).result;
                    Object obj = valueOrError.value;
                    if (obj != null) {
                        synchronized ((ResultTask)target) {
                            // Listeners are iterated over a copy, so a listener that adds or
                            // removes listeners during its callback doesn't break the iteration.
                            Iterator it = new ArrayList(((ResultTask)target).successListeners).iterator();
                            while (it.hasNext()) {
                                ((MessageCallback)it.next()).onResult(obj);
                            }
                        }
                    } else {
                        synchronized ((ResultTask)target) {
                            ArrayList arrayList = new ArrayList(((ResultTask)target).failureListeners);
                            // With no failure listener the error is only logged, and only once per
                            // message: the text is kept in the shared loggedMessages set, so later
                            // errors without listeners are not logged again.
                            if (arrayList.isEmpty()) {
                                LottieLog companion = LottieLog.INSTANCE;
                                Throwable th2 = valueOrError.error;
                                companion.getClass();
                                HashSet hashSet = ErrorCache.loggedMessages;
                                if (!hashSet.contains("Lottie encountered an error but no failure listener was added:")) {
                                    Log.w("LOTTIE", "Lottie encountered an error but no failure listener was added:", th2);
                                    hashSet.add("Lottie encountered an error but no failure listener was added:");
                                }
                            } else {
                                Iterator it2 = arrayList.iterator();

                                while (it2.hasNext()) {
                                    ((MessageCallback) it2.next()).onResult(valueOrError.error);
                                }
                            }
                        }
                    }
                }
                break;
            case 11:
                ((Animator2)target).animate();
                break;
            case 12:

                ServiceHolder serviceHolder = (ServiceHolder)target;
                // Removes the client registered under the record's messenger binder; a binder that
                // was never added leaves clients unchanged.
                serviceHolder.service.clients.remove(((ClientRecord)serviceHolder.record).messenger.getBinder());
                break;
            case 13:
                ((ViewGroup)target).setNestedScrollingEnabled(true);
                break;
            case 14:
                ((MotionLayout)target).A1.a();
                break;
            case 15:
                ((io.netty.channel.nio.a)target).O0();
                break;
            case 16:
                ConfigHolder2 configHolder2 = ((NettyHolder)target).cacheLocal;
                configHolder2.getClass();
                ConfigManager configManager = ConfigManager.current();
                // Reads the slot at configHolder2.index from the current ConfigManager; with no
                // current manager or an UNSET slot, the cache is null and nothing further is done.
                Object cache = configManager == null ? null : configManager.valueAt(configHolder2.index);
                if(cache == ConfigManager.UNSET) {
                    cache = null;
                }

                io.netty.buffer.e threadCache = (io.netty.buffer.e)cache;

                if(threadCache != null) {
                    io.netty.buffer.e.g(threadCache.d);
                    io.netty.buffer.e.g(threadCache.f);
                    io.netty.buffer.e.g(threadCache.c);
                    io.netty.buffer.e.g(threadCache.e);
                }
                break;
            case 17:
                runCompletion2();
                break;
            case 18:
                ForbidTimer forbidTimer = (ForbidTimer)target;
                // Counts down once per run: a positive remaining is decremented, logged, reported
                // to the listener as {2, remaining}, and tickTask is reposted 1000 ms later.
                // Example: remaining 3 reports 2, 1 and 0 over three runs; the fourth run finds 0
                // and takes the else branch.
                if(forbidTimer.remaining > 0) {
                    forbidTimer.remaining--;
                    System.out.println("[" + forbidTimer.countdownState.tag + "]\u3010\u7981\u8a00\u81ea\u52a8\u89e3\u7981\u7a0b\u5e8f\u8fd0\u884c\u4e2d\u3011\u5f53\u524d\u89e3\u7981\u5012\u8ba1\u65f6\uff1a" + forbidTimer.remaining);
                    if(forbidTimer.countdownState.listener != null) {
                        forbidTimer.countdownState.listener.update(null, new int[]{2, forbidTimer.remaining});
                    }

                    forbidTimer.postDelayed(forbidTimer.tickTask, 1000L);
                }
                else {
                    System.out.println("[" + forbidTimer.unmuteState.tag + "]\u3010\u7981\u8a00\u81ea\u52a8\u89e3\u7981\u7a0b\u5e8f\u8fd0\u884c\u4e2d\u3011\u5df2\u7ecf\u89e3\u7981\u4e86\uff08\u4ea4\u7ed9\u754c\u9762\u5904\u7406\u4e4b\uff01\uff09....");
                    // muteEndTime and muteSeconds are zeroed and muted is cleared before the
                    // listener hears {1, -1}. No tick is reposted, so the countdown ends here.
                    forbidTimer.unmuteState.muteEndTime = 0;
                    forbidTimer.unmuteState.muteSeconds = 0;
                    forbidTimer.unmuteState.muted = false;
                    System.out.println("[" + forbidTimer.unmuteState.tag + "]\u3010\u7981\u8a00[\u68c0\u67e5]\u7a0b\u5e8f\u8fd0\u884c\u4e2d\u3011\u7981\u8a00\u5df2\u7ecf\u89e3\u9664\u4e86\uff01");
                    if(forbidTimer.unmuteState.listener != null) {
                        forbidTimer.unmuteState.listener.update(null, new int[]{1, -1});
                    }
                }
                break;
            case 19:
                // Named task: only carries its description for toString().
                break;
            case 20:
                silentSignIn2();
                break;
            // This kind only logs; nothing about target changes.
            case 21:
                ((InstallReferrerHandler)target).getClass();
                Log.d("RNInstallReferrerClient", "InstallReferrerService disconnected");
                return;
            case 23:
                ConnectionHolder connectionHolder = (ConnectionHolder)target;
                // The connected check and the connect call run under one lock, so they can't
                // interleave with another locked run on the same holder.
                synchronized (connectionHolder) {
                    if (connectionHolder.connected) {
                        break;
                    } else {
                        connectionHolder.connect();
                    }
                }

                return;
            case 24:
                RedPacketPaymentActivity redPacketPaymentActivity = (RedPacketPaymentActivity)target;
                AtomicBoolean atomicBoolean = redPacketPaymentActivity.polling;
                // While polling is set, each run submits RedPacketPaymentTask kind 0 unless the
                // executor is shut down, counts the attempt, and reposts itself every 2000 ms
                // until pollCount reaches 120 or polling is cleared. Example: the run that raises
                // pollCount to 120 doesn't repost and instead posts DispatchRunnable kind 8 to the
                // UI thread; with the first run at 0 s, that happens at about 238 s. If polling is
                // cleared first, the loop stops without that dispatch.
                if (atomicBoolean.get()) {
                    if (!redPacketPaymentActivity.pollExecutor.isShutdown()) {
                        redPacketPaymentActivity.pollExecutor.execute(new RedPacketPaymentTask(redPacketPaymentActivity, 0));
                    }
                    int attempt = redPacketPaymentActivity.pollCount + 1;
                    redPacketPaymentActivity.pollCount = attempt;
                    if (attempt < 120 && atomicBoolean.get()) {
                        redPacketPaymentActivity.handler.postDelayed(this, 2000L);
                    } else {
                        if (redPacketPaymentActivity.pollCount >= 120) {
                            redPacketPaymentActivity.runOnUiThread(new DispatchRunnable(this, 8));
                            return;
                        }
                        return;
                    }
                }
                return;
            case 25:
                ((EventDispatcher2)target).owner.dispatch(((EventDispatcher2)target));
                break;
            case 26:
                ((EventExecutor)target).thread = Thread.currentThread();
                ((EventExecutor)target).lastExecutionTime = ConfigEvent.nanoTime();
                boolean success = false;
                try {
                    ((EventExecutor)target).runEventLoop();
                    success = true;
                } catch (Throwable th3) {
                    // An exception from the loop is logged rather than rethrown; shutdown still
                    // proceeds, with success left false.
                    EventExecutor.logger.warn("Unexpected exception from an event executor: ", th3);
                } finally {
                    // Raises state to 3 with compare-and-set, retrying on contention. A state
                    // already at 3 or higher is left as it is, so the state never moves backwards.
                    while (true) {
                        int oldState = ((EventExecutor)target).state;
                        if (oldState >= 3 || EventExecutor.STATE_UPDATER.compareAndSet(((EventExecutor)target), oldState, 3)) {
                            break;
                        }
                    }
                    // A loop that returned normally while gracefulShutdownStartTime is still 0
                    // ended without a graceful shutdown having started, and this is reported as an
                    // error.
                    if (success && ((EventExecutor)target).gracefulShutdownStartTime == 0) {
                        if (EventExecutor.logger.isErrorEnabled()) {
                            EventExecutor.logger.error("Buggy " + ThreadCheck.class.getSimpleName() + " implementation; " + EventExecutor.class.getSimpleName() + ".confirmShutdown() must be called before run() implementation terminates.");
                        }
                    }
                    try {
                        // Spins until confirmShutdown returns true. The state is then raised to at
                        // least 4, and confirmShutdown runs once more after that change.
                        while (true) {
                            if (((EventExecutor)target).confirmShutdown()) {
                                break;
                            }
                        }
                        while (true) {
                            int oldState = ((EventExecutor)target).state;
                            if (oldState >= 4 || EventExecutor.STATE_UPDATER.compareAndSet(((EventExecutor)target), oldState, 4)) {
                                break;
                            }
                        }
                        ((EventExecutor)target).confirmShutdown();
                    } finally {
                        try {
                            ((EventExecutor)target).cleanup();
                        } finally {
                            // The nested finally blocks ensure removeAll, state 5, the threadLock
                            // release and the terminationFuture success all happen even if cleanup
                            // throws. State is set to 5 before threadLock is counted down, so a
                            // thread released by threadLock sees state 5.
                            ConfigHolder2.removeAll();
                            EventExecutor.STATE_UPDATER.set(((EventExecutor)target), 5);
                            ((EventExecutor)target).threadLock.countDown();
                            // Tasks still queued at this point are only counted and logged, not
                            // run.
                            int pendingTasks = ((EventExecutor)target).pendingTaskCount();
                            if (pendingTasks > 0 && EventExecutor.logger.isWarnEnabled()) {
                                EventExecutor.logger.warn("An event executor terminated with non-empty task queue (" + pendingTasks + ')');
                            }
                            ((EventExecutor)target).terminationFuture.setSuccess(null);
                        }
                    }
                }
                break;
            case 27:
                ((StaggeredGridLayoutManager)target).z0();
                break;
            case 28:
                TaskQueue taskQueue = (TaskQueue)target;
                // Drains the queue one task at a time: each task is taken under the queue's lock
                // and run outside it, and the loop ends when pollNextExecutableTaskLocked returns
                // null.
                while (true) {
                    QueuedTask poll;
                    synchronized (taskQueue) {
                        poll = taskQueue.pollNextExecutableTaskLocked();
                    }
                    if (poll == null) {
                        break;
                    }
                    TaskKey key = poll.key;
                    NullChecks.checkNotNull(key);
                    TaskQueue taskQueue2 = (TaskQueue)target;
                    // readSize holds the start time in nanoseconds and is set only when FINE
                    // logging is on; the durations below are logged only in that case.
                    long readSize = -1;
                    boolean loggable = TaskQueue.logger.isLoggable(Level.FINE);
                    if (loggable) {
                        readSize = System.nanoTime();
                        TaskTracer.log(poll, key, "starting");
                    }
                    try {
                        TaskQueue.runTask(taskQueue2, poll);
                    } catch (Throwable t) {
                        try {
                            // Keep draining on a fresh worker before propagating the failure.
                            ((ThreadPoolExecutor)taskQueue2.executorHolder.executor).execute(this);
                            throw t;
                        } finally {
                            // Because this sits in finally, the failure and its duration are
                            // logged even though the exception propagates.
                            if (loggable) {
                                TaskTracer.log(poll, key, "failed a run in " + TaskTracer.format(System.nanoTime() - readSize));
                            }
                        }
                    }
                    if (loggable) {
                        TaskTracer.log(poll, key, "finished run in " + TaskTracer.format(System.nanoTime() - readSize));
                    }
                }
                break;
            default:
                ((Toolbar)target).v();

        }
    }

    @Override
    public String toString() {
        // Only kind 19 has its own text, which is target and must then be a String; every other
        // kind uses Object.toString.
        switch (taskId) {
            case 19:
                return (String)target;
        }

        return super.toString();
    }
}
