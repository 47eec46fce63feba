// Copy of library internals (Guava futures callback, netty, Fresco, Media3/VAP animation, recyclerview, androidx concurrent/biometric/media, kotlinx coroutines, Glide, React Native, Google Sign-In/API client, PayPal) split out of DispatchRunnable8; left out of the build: no app path reaches these kinds and their library siblings are absent. Kinds 9/10 (update-download toasts, DownloadProgress absent) are app code nothing starts. The app part (kind 14, CropImage's save) is unnamed/app/DispatchRunnable8.java.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.media.MediaBrowserServiceCompat;

import com.selsatec.android.widget.WidgetUtils$ToastType;
import com.selsatec.android.widget.cropimage.CropImage;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.fabric.events.EventEmitterWrapper;
import com.google.android.gms.common.ConnectionResult;
import com.reactnativegooglesignin.RNGoogleSigninModule;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.DispatchException;

/**
 * Runnable that performs one of several small deferred actions, selected by {@link #kind}.
 */
public final class DispatchRunnable8LibraryKinds implements Runnable {
    /**
     * Payload the chosen kind works on, such as a future, list, event or task; not final because
     * kind 20 replaces it with each next queued task.
     */
    public Object value;
    /**
     * Receiver or callback the payload is handed to; fixed at construction.
     */
    public final Object target;
    /**
     * Selects the branch in run() and toString(); a kind with no case of its own in run() falls
     * into the default branch.
     */
    public final int kind;

    /**
     * Stores code as the kind, arg2 as the value and arg3 as the target.
     */
    public DispatchRunnable8LibraryKinds(int code, Object arg2, Object arg3) {
        this.kind = code;
        this.value = arg2;
        this.target = arg3;
    }

    /**
     * Same fields as the other constructor with the roles swapped: arg2 becomes the target and
     * arg3 the value; the boolean is never read and only gives this overload a different
     * signature.
     */
    public DispatchRunnable8LibraryKinds(Object arg2, int code, Object arg3, boolean notUsed) {
        this.kind = code;
        this.target = arg2;
        this.value = arg3;
    }

    /**
     * Only kind 0 has its own text: the simple name of DispatchRunnable8 joined by a comma to the
     * callback's string; every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 0:
                return DispatchRunnable8.class.getSimpleName() + "," + ((ResultCallback) this.target);
            default:
                return super.toString();
        }
    }

    /**
     * Runs the single action chosen by kind on whatever thread executes it; each case casts value
     * and target to the types that kind was built with, so a mismatched pair throws
     * ClassCastException.
     */
    @Override
    public final void run() {
        // i holds the config parse result code and str its message; both are used only by kind 7.
        int i;
        String str;
        switch (this.kind) {
            case 0:
                // Kind 0 hands the future's value to onSuccess, which is reached only when
                // awaitDone returns normally; failures go to onFailure instead.
                ResultCallback resultCallback = (ResultCallback) this.target;
                Object result;
                try {
                    result = FutureValues.awaitDone((Future) this.value);
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped so the callback sees the task's own
                    // failure; only when no cause is attached is the wrapper itself reported.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        resultCallback.onFailure(e);
                        return;
                    }
                    resultCallback.onFailure(cause);
                    return;
                } catch (Error e2) {
                    // Errors and runtime exceptions raised while reading the future are reported
                    // to the callback rather than rethrown from run.
                    resultCallback.onFailure(e2);
                    return;
                } catch (RuntimeException e3) {
                    resultCallback.onFailure(e3);
                    return;
                }
                resultCallback.onSuccess(result);
                return;
            case 1:
                ((io.netty.channel.d) this.target).f((ChannelOpPromise) this.value);
                return;
            case 2:
                ((ChannelHelper) this.value).completePromise((ChannelOpPromise) this.target);
                return;
            case 3:
                ((ChannelHelper) this.value).handleMessage(this.target);
                return;
            case 4:
                ((DataSourceObserver) this.value).onUpdate((com.facebook.datasource.a) this.target);
                return;
            case 5:
                ((ValueHolder) this.value).value = this.target;
                return;
            case 6:
                // Kind 6 calls the stop method found by reflection on the value object with the
                // token from target; the variant that also takes a reason string is used when it
                // was found, otherwise the one without it.
                Object token = this.target;
                Object obj = this.value;
                try {
                    Method method = ActivityRecreationHelper.performStopActivityWithReason;
                    if (method != null) {
                        method.invoke(obj, token, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        ActivityRecreationHelper.performStopActivity.invoke(obj, token, Boolean.FALSE);
                    }
                    break;
                } catch (RuntimeException e4) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; other runtime exceptions, subclasses included, are dropped without
                    // logging, while checked failures such as InvocationTargetException are logged
                    // by the next catch.
                    if (e4.getClass() == RuntimeException.class && e4.getMessage() != null && e4.getMessage().startsWith("Unable to stop")) {
                        throw e4;
                    }
                } catch (Throwable th2) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", th2);
                    break;
                }
                break;
            case 7:
                // Kind 7 parses the animation config for the file container with the player's
                // video mode and frame rate, then either reports failure or starts playback.
                AnimPlayerCore animPlayer = (AnimPlayerCore) this.value;
                ConferenceRoom conferenceRoom = animPlayer.configManager;
                FileContainer fileContainer = (FileContainer) this.target;
                int i2 = animPlayer.videoMode;
                int i3 = animPlayer.frameRate;
                conferenceRoom.getClass();
                MaterialUtils.checkArgumentNotNull(fileContainer, "fileContainer");
                try {
                    // elapsedRealtime gives a monotonic clock, so the logged cost is a duration in
                    // milliseconds unaffected by wall-clock changes.
                    long startTime = SystemClock.elapsedRealtime();
                    boolean parsed = conferenceRoom.namedParticipant(fileContainer, i2, i3);
                    MaterialUtils.checkArgumentNotNull("parseConfig cost=" + (SystemClock.elapsedRealtime() - startTime) + "ms enableVersion1=false result=" + parsed, "msg");
                    // Result code: 0 when parsing succeeded and the config is null or not the
                    // default one; 10005 when parsing returned false, threw, or produced a default
                    // config. Plugins get onConfigCreate only on the success path with a non-null
                    // config.
                    if (parsed) {
                        AnimConfig animConfig = (AnimConfig) conferenceRoom.config;
                        if (animConfig == null || !animConfig.isDefaultConfig) {
                            if (animConfig != null) {
                                PluginManager pluginManager = ((AnimPlayerCore) conferenceRoom.player).pluginManager;
                                pluginManager.getClass();
                                for (AnimPlugin plugin : (List<AnimPlugin>) pluginManager.plugins) {
                                    plugin.onConfigCreate(animConfig);
                                }
                            }
                            i = 0;
                        } else {
                            i = 10005;
                        }
                    } else {
                        i = 10005;
                    }
                } catch (Throwable th3) {
                    MaterialUtils.checkArgumentNotNull("parseConfig error " + th3, "msg");
                    i = 10005;
                }
                // On failure the player stops running and the listener, if set, first gets c with
                // the code and its message plus a trailing space, then a(); since i here is only 0
                // or 10005, the message is "0x5 parse config fail ".
                if (i != 0) {
                    animPlayer.startRunning = false;
                    com.tencent.qgame.animplayer.b listener = animPlayer.animListener;
                    if (listener != null) {
                        switch (i) {
                            case 10001:
                                str = "0x1 MediaExtractor exception";
                                break;
                            case 10002:
                                str = "0x2 MediaCodec exception";
                                break;
                            case 10003:
                                str = "0x3 thread create fail";
                                break;
                            case 10004:
                                str = "0x4 render create fail";
                                break;
                            case 10005:
                                str = "0x5 parse config fail";
                                break;
                            case 10006:
                                str = "0x6 vapx fail";
                                break;
                            default:
                                str = "unknown";
                                break;
                        }
                        listener.c(i, str.concat(" "));
                    }
                    com.tencent.qgame.animplayer.b listener2 = animPlayer.animListener;
                    if (listener2 != null) {
                        listener2.a();
                    }
                } else {
                    // On success a null config ends the task with no callback; a non-default
                    // config starts playback only when a config-ready listener exists and its f
                    // returns true, while a default one starts at once.
                    MaterialUtils.checkArgumentNotNull("parse " + ((AnimConfig) conferenceRoom.config), "msg");
                    AnimConfig animConfig2 = (AnimConfig) conferenceRoom.config;
                    if (animConfig2 != null) {
                        if (!animConfig2.isDefaultConfig) {
                            com.tencent.qgame.animplayer.a configListener = animPlayer.configReadyListener;
                            if (configListener == null || !configListener.f(animConfig2)) {
                                return;
                            }
                        }
                        AnimPlayerCore.startPlay(animPlayer, fileContainer);
                        return;
                    }
                }
                break;
            case 8:
                // Kind 8 applies a finished list diff only when its generation is still the latest
                // one scheduled, so a slower, older diff cannot overwrite a newer list.
                DiffTask diffTask = (DiffTask) this.target;
                ListDiffer listDiffer = (ListDiffer) diffTask.differ;
                if (listDiffer.maxScheduledGeneration == diffTask.generation) {
                    List list2 = diffTask.newList;
                    DiffOutcome diffOutcome = (DiffOutcome) this.value;
                    Runnable runnable = (Runnable) diffTask.commitCallback;
                    // The new list and its read-only view are installed before any update is
                    // dispatched, so observers reacting to the callbacks already read the new
                    // contents.
                    listDiffer.list = list2;
                    listDiffer.readOnlyList = Collections.unmodifiableList(list2);
                    HeadersBuilder headersBuilder = listDiffer.listUpdateCallback;
                    int[] iArr = diffOutcome.oldStatuses;
                    ArrayList arrayList = diffOutcome.diagonals;
                    int i4 = diffOutcome.oldSize;
                    ItemDiffCallback itemDiffCallback = diffOutcome.itemCallback;
                    // Updates go through a batching wrapper so adjacent operations of one kind can
                    // be merged before reaching the list callback; dispatchLastEvent at the end
                    // flushes the last pending one.
                    BatchingUpdateCallback batchingCallback = new BatchingUpdateCallback(headersBuilder);
                    ArrayDeque arrayDeque = new ArrayDeque();
                    // i5 walks the old list and size the new list, both from the end; i4 tracks
                    // the list's current size as updates are applied, dropping on each removal and
                    // growing on each insertion.
                    int i5 = i4;
                    int size = diffOutcome.newSize;
                    // Diagonals (runs of matched items) are visited from last to first, and the
                    // gaps after each one are handled before the run itself; working from the end
                    // keeps the positions of items not yet visited unchanged.
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        DiagonalRun diagonal = (DiagonalRun) arrayList.get(size2);
                        int i6 = diagonal.startOld + diagonal.length;
                        int i7 = diagonal.startNew + diagonal.length;
                        while (true) {
                            if (i5 <= i6) {
                                break;
                            } else {
                                i5--;
                                int i8 = iArr[i5];
                                // A status with bit 4 or 8 set marks an item paired with one in
                                // the other list, whose index is status >> 4; status 53, for
                                // example, gives partner 3 and, as 53 & 4 is nonzero, a content
                                // change too. Other statuses here are plain removals.
                                if ((i8 & 12) != 0) {
                                    int i9 = i8 >> 4;
                                    // If the partner was already seen the move is dispatched now;
                                    // otherwise a postponed entry records this item with its
                                    // distance from the end of the list.
                                    PostponedMove postponed = DiffOutcome.pollPostponedUpdate(arrayDeque, i9, false);
                                    if (postponed != null) {
                                        // Positions are kept as distance from the end because
                                        // later updates, lying earlier in the list, do not shift
                                        // it: with i4 = 5 an item at 3 is stored as 5 - 3 - 1 = 1,
                                        // and after one insertion i4 = 6 maps it back to 6 - 1 - 1
                                        // = 4.
                                        int i10 = (i4 - postponed.currentPosition) - 1;
                                        batchingCallback.onMoved(i5, i10);
                                        if ((i8 & 4) != 0) {
                                            itemDiffCallback.getChangePayload(i5, i9);
                                            batchingCallback.onChanged(i10, 1);
                                        }
                                    } else {
                                        arrayDeque.add(new PostponedMove(i5, i4 - i5 - 1, true));
                                    }
                                } else {
                                    batchingCallback.onRemoved(i5, 1);
                                    i4--;
                                }
                            }
                        }
                        // Then the new-list items after the diagonal: unpaired ones are inserted
                        // at i5, paired ones either complete a postponed move to i5 or are
                        // postponed themselves with distance i4 - i5.
                        while (size > i7) {
                            size--;
                            int i12 = diffOutcome.newStatuses[size];
                            if ((i12 & 12) != 0) {
                                int i13 = i12 >> 4;
                                PostponedMove postponed2 = DiffOutcome.pollPostponedUpdate(arrayDeque, i13, true);
                                if (postponed2 == null) {
                                    arrayDeque.add(new PostponedMove(size, i4 - i5, false));
                                } else {
                                    batchingCallback.onMoved((i4 - postponed2.currentPosition) - 1, i5);
                                    if ((i12 & 4) != 0) {
                                        itemDiffCallback.getChangePayload(i13, size);
                                        batchingCallback.onChanged(i5, 1);
                                    }
                                }
                            } else {
                                batchingCallback.onInserted(i5, 1);
                                i4++;
                            }
                        }
                        int i14 = diagonal.startOld;
                        int i15 = diagonal.startNew;
                        // Within a diagonal items match one to one; only those whose low four
                        // status bits equal 2 are reported as changed, in place.
                        for (int i16 = 0; i16 < diagonal.length; i16++) {
                            if ((diffOutcome.oldStatuses[i14] & 15) == 2) {
                                itemDiffCallback.getChangePayload(i14, i15);
                                batchingCallback.onChanged(i14, 1);
                            }
                            i14++;
                            i15++;
                        }
                        // The cursors move to the start of this diagonal, so the gaps of the next,
                        // earlier diagonal end here.
                        i5 = diagonal.startOld;
                        size = diagonal.startNew;
                    }
                    batchingCallback.dispatchLastEvent();
                    // The commit callback is handed on only after every update has been
                    // dispatched.
                    listDiffer.onListCommitted(runnable);
                }
                return;
            case 9:
                // Kinds 9 and 10 show an error toast on the download owner's activity, with the
                // exception message appended to a fixed prefix.
                ImageUtils.showToast((Activity) ((DownloadProgress) this.target).owner, "新版下载时遇到错误，" + ((MalformedURLException) this.value).getMessage(), 0, WidgetUtils$ToastType.ERROR);
                return;
            case 10:
                ImageUtils.showToast((Activity) ((DownloadProgress) this.target).owner, "is.close()遇到错误，" + ((Exception) this.value).getMessage(), 0, WidgetUtils$ToastType.ERROR);
                return;
            case 11:
                BiometricModel biometricModel = ((BiometricScreen) this.target).viewModel;
                // The result holder is created on first use, so the first authentication result
                // never meets a null holder.
                if (biometricModel.authenticationResult == null) {
                    biometricModel.authenticationResult = new ResultLiveValue();
                }
                biometricModel.authenticationResult.updateValue((ClientSession) this.value);
                return;
            case 12:
                // Kind 12 forwards the input future's outcome to the completer: a value through a,
                // a cancellation by cancelling this future without interrupting, a failure's cause
                // through c; with no completer the value or cause is dropped.
                ChainedFuture chainedFuture = (ChainedFuture) this.target;
                try {
                    try {
                        Object doneValue = FutureValues.awaitListenable((ListenableTask) this.value);
                        androidx.concurrent.futures.b completer = chainedFuture.completer;
                        if (completer != null) {
                            completer.a(doneValue);
                            break;
                        }
                    } catch (CancellationException unused) {
                        chainedFuture.cancel(false);
                        break;
                    } catch (ExecutionException e5) {
                        Throwable cause2 = e5.getCause();
                        androidx.concurrent.futures.b completer2 = chainedFuture.completer;
                        if (completer2 != null) {
                            completer2.c(cause2);
                            break;
                        }
                    }
                } finally {
                    // The input future is cleared on every path, including when an uncaught
                    // exception leaves the try, so it is no longer referenced once handled.
                    chainedFuture.inputFuture = null;
                }
                break;
            case 13:
                OptionalProvider optionalProvider = (OptionalProvider) this.value;
                ValueProvider valueProvider = (ValueProvider) this.target;
                // Kind 13 installs the value provider once: a second call finds a delegate other
                // than the null supplier and throws.
                if (optionalProvider.delegate != EmptySetSupplier.NULL_SUPPLIER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler pendingHandler;
                // Handler and delegate are swapped under the provider's lock, so another thread
                // synchronizing on it never sees one changed without the other.
                synchronized (optionalProvider) {
                    pendingHandler = optionalProvider.handler;
                    optionalProvider.handler = null;
                    optionalProvider.delegate = valueProvider;
                }
                // getClass on the taken handler throws NullPointerException when no handler was
                // pending.
                pendingHandler.getClass();
                return;
            case 15:
                ((PipelineHolder) this.target).register((ChannelHelper) this.value, true);
                return;
            case 16:
                ((PipelineHolder) this.target).deliver((PipelineEvent) this.value);
                return;
            case 17:
                // Kind 17 starts the change animations for one batch of change records, then
                // empties the batch and removes it from the animator's pending list.
                ListItemAnimator listItemAnimator = (ListItemAnimator) this.target;
                ArrayList list3 = (ArrayList) this.value;
                for (ChangeRecord changeRecord : (ArrayList<ChangeRecord>) list3) {
                    ArrayList arrayList2 = listItemAnimator.changeAnimations;
                    long j = listItemAnimator.changeDuration;
                    androidx.recyclerview.widget.r oldHolder = changeRecord.oldHolder;
                    View view = oldHolder == null ? null : oldHolder.itemView;
                    androidx.recyclerview.widget.r newHolder = changeRecord.newHolder;
                    View view2 = newHolder != null ? newHolder.itemView : null;
                    if (view != null) {
                        // The old view slides by the distance between its end and start positions
                        // while fading out; with fromX 10 and toX 40 it moves 30 pixels right.
                        ViewPropertyAnimator viewPropertyAnimatorDuration = view.animate().setDuration(j);
                        // Each holder is added to changeAnimations before its animation starts, so
                        // it is tracked as running while it plays.
                        arrayList2.add(changeRecord.oldHolder);
                        viewPropertyAnimatorDuration.translationX(changeRecord.toX - changeRecord.fromX);
                        viewPropertyAnimatorDuration.translationY(changeRecord.toY - changeRecord.fromY);
                        viewPropertyAnimatorDuration.alpha(0.0f).setListener(new ChangeAnimationListener(listItemAnimator, changeRecord, viewPropertyAnimatorDuration, view, 0)).start();
                    }
                    if (view2 != null) {
                        // The new view animates from any offset back to its laid-out position at
                        // full opacity; the last listener argument, 0 for old and 1 for new, tells
                        // the listener which holder finished.
                        ViewPropertyAnimator viewPropertyAnimatorDuration2 = view2.animate();
                        arrayList2.add(changeRecord.newHolder);
                        viewPropertyAnimatorDuration2.translationX(0.0f).translationY(0.0f).setDuration(j).alpha(1.0f).setListener(new ChangeAnimationListener(listItemAnimator, changeRecord, viewPropertyAnimatorDuration2, view2, 1)).start();
                    }
                }
                list3.clear();
                listItemAnimator.changesList.remove(list3);
                return;
            case 18:
                CompletedFuture completedFuture = (CompletedFuture) this.value;
                io.netty.util.concurrent.a.y(completedFuture, (CompletionListener) this.target);
                return;
            case 19:
                // Kind 19 runs the wrapped task; when network operations are forbidden, the
                // StrictMode policy set on the running thread kills the process on any network
                // access.
                ExecutorTask executorTask = (ExecutorTask) this.target;
                if (executorTask.preventNetworkOperations) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    ((Runnable) this.value).run();
                    return;
                } catch (Throwable th5) {
                    // A throwing task is swallowed: it is logged only when the GlideExecutor tag
                    // allows ERROR level (6), and run returns normally.
                    executorTask.throwableStrategy.getClass();
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th5);
                    }
                    return;
                }
            case 20:
                // Runs queued tasks; after 16 in a row, yields back to the dispatcher if it needs dispatching.
                int i17 = 0;
                try {
                    while (true) {
                        try {
                            ((Runnable) this.value).run();
                        } catch (Throwable th6) {
                            // A failing task is handed to the coroutine exception handler with an
                            // empty context and the loop goes on with the next task.
                            CoroutineExceptionUtils.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th6);
                        }
                        TaskLimitedDispatcher limitedDispatcher = (TaskLimitedDispatcher) this.target;
                        Runnable nextTask = limitedDispatcher.takeNextTask();
                        if (nextTask == null) {
                            return;
                        }
                        this.value = nextTask;
                        // i17 counts finished tasks, so the first check comes after 16 tasks; when
                        // no dispatch is needed the loop continues and, as i17 keeps growing, the
                        // check repeats after every further task.
                        if (++i17 < 16) {
                            continue;
                        }
                        BaseDispatcher baseDispatcher = limitedDispatcher.dispatcher;
                        boolean dispatchNeeded;
                        try {
                            dispatchNeeded = baseDispatcher.isDispatchNeeded(limitedDispatcher);
                        } catch (Throwable th8) {
                            // A failure in isDispatchNeeded is wrapped with both dispatchers and
                            // rethrown unchecked, leaving through the outer catch.
                            throw sneakyThrow(new DispatchException(th8, baseDispatcher, limitedDispatcher));
                        }
                        if (dispatchNeeded) {
                            // This same runnable, now holding the next task in value, is
                            // re-dispatched so other work on the dispatcher can run first.
                            DispatchUtils.safeDispatch(limitedDispatcher.dispatcher, limitedDispatcher, this);
                            return;
                        }
                    }
                } catch (Throwable th7) {
                    // Any throwable leaving the loop releases this worker's slot by decrementing
                    // the running-worker count under the dispatcher lock before being rethrown.
                    TaskLimitedDispatcher limitedDispatcher2 = (TaskLimitedDispatcher) this.target;
                    synchronized (limitedDispatcher2.lock) {
                        TaskLimitedDispatcher.runningWorkersUpdater.decrementAndGet(limitedDispatcher2);
                    }
                    throw th7;
                }
            case 21:
                // Kind 21 drops the service's record for the callbacks' binder; when one existed,
                // its death recipient is unlinked with flags 0 so it no longer fires.
                IBinder binderA = ((ServiceHolder) this.value).callbacks.getBinder();
                BinderHolder binderHolder = (BinderHolder) ((MediaBrowserServiceCompat) ((MultiDispatcher) this.target).target).e.remove(binderA);
                if (binderHolder != null) {
                    binderA.unlinkToDeath(binderHolder, 0);
                    return;
                }
                return;
            case 22:
                ((CompletionListener3) this.target).onResult((OperationResult) this.value);
                return;
            case 23:
                // Kind 23 launches the sign-in intent from the given activity; its result comes
                // back with request code 9001.
                Intent intent2 = RNGoogleSigninModule.a((RNGoogleSigninModule) this.target).d();
                Activity activity2 = (Activity) this.value;
                activity2.startActivityForResult(intent2, 9001);
                return;
            case 24:
                ((ContinuationHandle) this.target).resumeUndispatchedOn((MainHandlerContext) this.value);
                return;
            case 25:
                // Kind 25 sends the event at once when an emitter is attached: unique events
                // through d with name and params, others through b with the category as well.
                PendingEvent pendingEvent = (PendingEvent) this.target;
                EventEmitterHolder emitterHolder = (EventEmitterHolder) this.value;
                EventEmitterWrapper eventEmitterWrapper = emitterHolder.emitter;
                if (eventEmitterWrapper != null) {
                    WritableMap writableMap = pendingEvent.params;
                    String eventName = pendingEvent.eventName;
                    boolean z = pendingEvent.unique;
                    if (z) {
                        eventEmitterWrapper.d(eventName, writableMap);
                    } else {
                        eventEmitterWrapper.b(pendingEvent.category, eventName, writableMap);
                    }
                } else {
                    // Without an emitter the event is queued, in arrival order, in a list created
                    // on first need for later delivery.
                    if (emitterHolder.pendingEvents == null) {
                        emitterHolder.pendingEvents = new LinkedList();
                    }
                    emitterHolder.pendingEvents.add(pendingEvent);
                }
                return;
            case 26:
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.value;
                CompletableTask completableTask = (CompletableTask) callbackDispatcher.task;
                try {
                    // The callable's result completes the task; if the task is already complete,
                    // the IllegalStateException thrown here is caught by the Exception handler
                    // below and passed to setError.
                    if (!completableTask.trySetResult(((Callable) this.target).call())) {
                        throw new IllegalStateException("Cannot set the result of a completed task.");
                    }
                    return;
                } catch (CancellationException unused4) {
                    // A cancellation cancels the task instead; if it is already complete, this
                    // IllegalStateException is not caught and leaves run.
                    if (!completableTask.trySetCanceled()) {
                        throw new IllegalStateException("Cannot cancel a completed task.");
                    }
                    return;
                } catch (Exception e7) {
                    // Any other exception from the callable goes to setError; an Error is not
                    // caught.
                    callbackDispatcher.setError(e7);
                    return;
                }
            case 27:
                ThrottledConsumer throttledConsumer = (ThrottledConsumer) this.target;
                Pair pair = (Pair) this.value;
                // Kind 27 marks the throttling step finished for the request, then passes the
                // request to the next producer with a fresh consumer around the original result
                // collector.
                ThrottleProducer throttleProducer = throttledConsumer.producer;
                ResultCollector resultCollector = (ResultCollector) pair.first;
                Request request = (Request) pair.second;
                ((RequestConfig) request).producerListener.onProducerFinished(request, "ThrottlingProducer", null);
                throttleProducer.nextProducer.produceResults(new ThrottledConsumer(throttleProducer, resultCollector), request);
                return;
            case 28:
                EntrySource entrySource = (EntrySource) this.target;
                KeyedEntry keyedEntry = (KeyedEntry) this.value;
                EntryConsumer entryConsumer = entrySource.consumer;
                ((PayPalServiceListener) entryConsumer.listener).onChanged();
                int key = keyedEntry.key;
                ((SparseArray) entryConsumer.entries).put(key, keyedEntry);
                ((SparseBooleanArray) entryConsumer.present).put(key, true);
                return;
            default:
                // Any kind without a case of its own ends here and treats value as a connection
                // result for a service binding.
                ConnectionResult connectionResult = (ConnectionResult) this.value;
                ServiceBindingTask bindingTask = (ServiceBindingTask) this.target;
                ApiClient apiClient = (ApiClient) bindingTask.client;
                ClientConnection clientConnection = (ClientConnection) ((ApiManager) bindingTask.manager).clients.get((ApiKey) bindingTask.apiKey);
                if (clientConnection != null) {
                    // A failed result goes straight to the client connection; with no connection
                    // registered for the key nothing happens at all.
                    if (!connectionResult.f()) {
                        clientConnection.onConnectionFailed(connectionResult, null);
                        return;
                    }
                    // Bound is set before the sign-in check, so the test of it just below passes;
                    // a client needing sign-in then also needs an account accessor, and without
                    // one no remote service is requested.
                    bindingTask.serviceBrokerBound = true;
                    if (apiClient.requiresSignIn()) {
                        if (bindingTask.serviceBrokerBound) {
                            AccountAccessor accountAccessor = (AccountAccessor) bindingTask.accountAccessor;
                            if (accountAccessor != null) {
                                apiClient.getRemoteService(accountAccessor, (Set) bindingTask.scopes);
                            }
                        }
                        return;
                    }
                    try {
                        // Clients not needing sign-in are served at once with no account and their
                        // own scopes; a SecurityException disconnects the client and reports a
                        // failed ConnectionResult with code 10.
                        apiClient.getRemoteService(null, apiClient.getServiceScopes());
                        return;
                    } catch (SecurityException e8) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e8);
                        apiClient.disconnect("Failed to get service from broker.");
                        clientConnection.onConnectionFailed(new ConnectionResult(10, null, null), null);
                        return;
                    }
                }
                return;
        }
    }

    // Throws a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged and unwrapped; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }
}
