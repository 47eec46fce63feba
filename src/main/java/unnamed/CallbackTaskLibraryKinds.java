// Copy of library internals (CameraX capture pipeline, Firebase datatransport, media3 session, the audioplayers Flutter plugin, androidx.fragment transitions, WebRTC EglRenderer and unidentified chain/cache helpers) split out of CallbackTask; left out of the build: no app path constructs these kinds and their classes are not served under these names.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import com.alibaba.fastjson.JSON;
import com.selsatec.chat.MyApplication;
import com.selsatec.chat.logic.chat_root.AbstractChattingActivity;
import com.selsatec.chat.logic.chat_root.targetchoose.TargetEntity;
import com.selsatec.chat.logic.main.AddFriendFlutterActivity;
import com.selsatec.chat.logic.main.ChatSearchFlutterActivity;
import com.selsatec.chat.logic.main.ContactsFlutterActivity;
import com.selsatec.chat.logic.main.CreateGroupFlutterActivity;
import com.selsatec.chat.logic.search.AbstractSearchActivity;
import com.selsatec.chat.logic.search.model.MsgSummaryContentDTO;
import com.selsatec.chat.network.http.HttpApi;
import com.selvanor.chat.http.logic.dto.GroupEntity;
import com.selvanor.chat.http.logic.dto.GroupMemberEntity;
import com.selvanor.chat.http.logic.dto.UserEntity;
import com.selvanor.framework.dto.DataFromServer;
import com.google.gson.Gson;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;
import org.webrtc.EglRenderer;

/**
 * A Runnable that carries a case number and three untyped arguments. run() casts the arguments
 * back by case and performs one action, so each constructor must store its arguments in the slots
 * and order the matching case reads them; a case number with no branch falls to the default
 * branch.
 */
public final class CallbackTaskLibraryKinds implements Runnable {
    /**
     * Selects the branch in run(). Cases 0 to 28 have their own branches, and any other value goes
     * to the default EglRenderer branch.
     */
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * General constructor: the caller picks caseIndex. Only cases 11 and 12 read a ChainLink from
     * firstArg, and they take the payload from secondArg and the subscriber or adapter from
     * thirdArg.
     */
    public CallbackTaskLibraryKinds(ChainLink chain, EventKeys keys, Payload payload, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = chain;
        this.secondArg = payload;
        this.thirdArg = extra;
    }

    /**
     * Always builds case 21, which looks up the backend named by the transport context, encodes
     * the payload and stores it through the scheduler's channel.
     */
    public CallbackTaskLibraryKinds(EventScheduler scheduler, TransportContext transportContext, EncodingCallback callback, EventPayload payload) {
        this.caseIndex = 21;
        this.firstArg = scheduler;
        this.secondArg = transportContext;
        this.thirdArg = payload;
    }

    /**
     * Always builds case 25, which runs the capture type through the dispatcher's pipeline and
     * reports the outcome to the completer.
     */
    public CallbackTaskLibraryKinds(CaptureDispatcher dispatcher, CaptureTypes type, androidx.concurrent.futures.b completer) {
        this.caseIndex = 25;
        Map tagDescriptor = Collections.EMPTY_MAP;
        this.firstArg = dispatcher;
        this.secondArg = type;
        this.thirdArg = completer;
    }

    /**
     * Always builds case 27, the same pipeline-and-completer step as case 25 but run on a
     * CaptureQueue.
     */
    public CallbackTaskLibraryKinds(CaptureQueue queue, CaptureTypes type, androidx.concurrent.futures.b completer) {
        this.caseIndex = 27;
        Map tagDescriptor = Collections.EMPTY_MAP;
        this.firstArg = queue;
        this.secondArg = type;
        this.thirdArg = completer;
    }

    @Override
    public final void run() {
        Object first = this.firstArg;
        Object second = this.secondArg;
        Object third = this.thirdArg;
        Object parentNode = null;
        switch (this.caseIndex) {
            // The error takes priority: when th is non-null only onError is called and the result
            // list is ignored, so the listener hears exactly one outcome.
            case 0:
                Throwable th = (Throwable) first;
                ChainListener chainListener5 = (ChainListener) second;
                List result = (List) third;
                if (th != null) {
                    chainListener5.listener.onError(th);
                    return;
                } else {
                    chainListener5.listener.onSuccess(result);
                    return;
                }

            // A ticket is taken from the player's error dispatcher before dispatching, and that
            // same ticket is handed to the ListenerRunnable. This lets the dispatch under event
            // code 1009 and the listener call refer to one event.
            case 6:
                ClientSession2 session = (ClientSession2) first;
                final androidx.media3.common.b mediaInfoList = (androidx.media3.common.b) second;
                final MediaCallback2 mediaCallback = (MediaCallback2) third;
                final int CATEGORY_UNKNOWN3 = ArrayUtils.DEFAULT_INDEX;
                ErrorDispatcher forwardingComponent = session.player.services.errorDispatcher;
                final EventTicket eventTicket = forwardingComponent.createTicket();
                forwardingComponent.dispatch(eventTicket, 1009, new ListenerRunnable(eventTicket, mediaInfoList, mediaCallback, 1));
                return;

            // Tears down one audio player. The sink gets endOfStream before the field is cleared
            // so Flutter listeners see the stream close. The stream handler is then detached and
            // the id is removed from the plugin's player map, so the id no longer resolves.
            case 7:
                xyz.lanreria.audioplayers.player.a player = (xyz.lanreria.audioplayers.player.a) first;
                AudioPlugin plugin_ = (AudioPlugin) second;
                String playerId2 = (String) third;
                player.e();
                EventHandler playerEvents = player.b_3;
                EventChannel.EventSink playerSink = playerEvents.eventSink;
                if (playerSink != null) {
                    playerSink.endOfStream();
                    playerEvents.eventSink = null;
                }
                playerEvents.eventChannel.setStreamHandler(null);
                plugin_.players.remove(playerId2);
                return;

            // Sends an error with the summary and placeholder to the global event sink when both
            // exist. If globalEvents was never set, throwUninitializedProperty is called, and the
            // throw null after it runs only if that call returns.
            case 8:
                AudioPlugin audioPlugin = (AudioPlugin) first;
                String messageSummary = (String) second;
                String placeholderText = (String) third;
                EventHandler eventHandler = audioPlugin.globalEvents;
                if (eventHandler != null) {
                    EventChannel.EventSink eventSink = eventHandler.eventSink;
                    if (eventSink != null) {
                        eventSink.error(messageSummary, placeholderText, null);
                    }
                    return;
                }
                MaterialUtils.throwUninitializedProperty("globalEvents");
                throw null;

            // Whether or not write succeeds, the value is put into the staging record and then
            // closed. On failure this happens in the finally block before the throwable is
            // rethrown. On success it happens once after the try.
            case 9:
                CacheWriter cacheWriter = (CacheWriter) first;
                UriFilter comparator = (UriFilter) second;
                CacheValue resultBox = (CacheValue) third;
                StagingCache cacheRecord = cacheWriter.stagingArea;
                MaterialUtils.checkNotNullParameter(comparator, "$key");
                try {
                    cacheWriter.write(comparator, resultBox);
                } catch (Throwable th2) {
                    try {
                        throw th2;
                    } finally {
                        MaterialUtils.checkNotNull(resultBox);
                        cacheRecord.put(comparator, resultBox);
                        resultBox.close();
                    }
                }
                MaterialUtils.checkNotNull(resultBox);
                cacheRecord.put(comparator, resultBox);
                resultBox.close();
                return;

            // Subscribes the subscriber under the key EventKeys derives from the payload; case 12
            // does the same with a feature-group adapter.
            case 11:
                ChainLink chain3 = (ChainLink) first;
                Payload payload4 = (Payload) second;
                ChainSubscriber subscriber = (ChainSubscriber) third;
                chain3.subscribe(EventKeys.keyOf(payload4), subscriber);
                return;

            case 12:
                ChainLink chain2 = (ChainLink) first;
                Payload payload3 = (Payload) second;
                FeatureGroupAdapter adapter2 = (FeatureGroupAdapter) third;
                chain2.subscribeAdapter(EventKeys.keyOf(payload3), adapter2);
                return;

            // Picks the first entry whose title equals title3 through objectsEqual, so a null
            // title matches a null title. No match, or a delegate without a value holder, ends
            // quietly. An IllegalArgumentException thrown anywhere in the search or observe step
            // is swallowed.
            case 13:
                Iterable entries3 = (ArrayList) first;
                ValueObserver valueObserver = (ValueObserver) second;
                String title3 = (String) third;

                try {
                    for (Object obj : entries3) {
                        if (MaterialUtils.objectsEqual(((ViewDelegate) obj).getTitle(), title3)) {
                            parentNode = obj;
                            break;
                        }
                    }
                    BaseDelegate delegate = (ViewDelegate) parentNode;
                    if (delegate != null) {
                        ValueHolder valueHolder = delegate.getValueHolder();
                        if (valueHolder != null) {
                            valueHolder.observe(valueObserver);
                            return;
                        }
                    }
                    return;
                } catch (IllegalArgumentException unused) {
                    return;
                }

            // An unregistered backend name only logs a warning and drops the event. A registered
            // one has the payload encoded and stored wrapped in a SurfaceHolderRelease of case 1.
            // Any Exception from lookup, encoding or storing is logged instead of propagated.
            case 21:
                EventScheduler scheduler = (EventScheduler) first;
                TransportContext context_ = (TransportContext) second;
                String backendName = context_.backendName;
                EventPayload payload2 = (EventPayload) third;
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backendOpt = scheduler.backends.findBackend(backendName);
                    if (backendOpt == null) {
                        String notRegistered = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(notRegistered);
                        new IllegalArgumentException(notRegistered);
                        return;
                    }
                    EventPayload encoded = ((EncodingBackend) backendOpt).encode(payload2);
                    ((LocalEventStore) scheduler.channel).store(new SurfaceHolderRelease(scheduler, 1, context_, encoded));
                    return;
                } catch (Exception e) {
                    logger.warning("Error scheduling event " + e.getMessage());
                    return;
                }

            // Ends the container's transition for the child view first, so the view can be
            // detached before the owner is passed on.
            case 22:
                ViewGroup container = (ViewGroup) first;
                View childView = (View) second;
                androidx.fragment.app.c owner = (androidx.fragment.app.c) third;
                MaterialUtils.checkNotNullParameter(container, "$container");
                MaterialUtils.checkNotNullParameter(owner, "this$0");
                container.endViewTransition(childView);
                owner.c.a.c(owner);
                return;

            // For a pop the outgoing fragment's enter-transition callback is read, otherwise the
            // incoming fragment's. Both fragments are null-checked first, whichever one is used.
            case 23:
                androidx.fragment.app.e0 inOp = (androidx.fragment.app.e0) first;
                androidx.fragment.app.e0 outOp = (androidx.fragment.app.e0) second;
                androidx.fragment.app.g transitionInfo = (androidx.fragment.app.g) third;

                androidx.fragment.app.n inFragment = inOp.c;
                androidx.fragment.app.n outFragment = outOp.c;
                boolean isPop = transitionInfo.o;
                TransitionImpl transitionImpl = ViewVisibilityUtils.EMPTY_HELPER;
                MaterialUtils.checkNotNullParameter(inFragment, "inFragment");
                MaterialUtils.checkNotNullParameter(outFragment, "outFragment");
                if (isPop) {
                    outFragment.getEnterTransitionCallback();
                    return;
                } else {
                    inFragment.getEnterTransitionCallback();
                    return;
                }

            // Exactly one of the two runnables runs, chosen by the dispatcher's ready flag at the
            // moment run() executes; case 28 does the same with a CaptureQueue.
            case 24:
                CaptureDispatcher captureDispatcher = (CaptureDispatcher) first;
                Runnable runnable = (Runnable) second;
                Runnable runnable2 = (Runnable) third;
                if (captureDispatcher.ready) {
                    runnable.run();
                    return;
                } else {
                    runnable2.run();
                    return;
                }

            // On success the completer gets a(null), and a RuntimeException from the pipeline goes
            // to completer.c. Errors and checked throwables are not caught here.
            case 25:
                CaptureDispatcher dispatcher = (CaptureDispatcher) first;
                CaptureTypes typeLegacy3 = (CaptureTypes) second;
                Map tagDescriptor2 = Collections.EMPTY_MAP;
                androidx.concurrent.futures.b completer = (androidx.concurrent.futures.b) third;
                try {
                    dispatcher.pipeline.process(typeLegacy3);
                    completer.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer.c(e);
                    return;
                }

            case 27:
                CaptureQueue queue = (CaptureQueue) first;
                CaptureTypes type = (CaptureTypes) second;
                Map tagDescriptor = Collections.EMPTY_MAP;
                androidx.concurrent.futures.b completer2 = (androidx.concurrent.futures.b) third;
                try {
                    queue.pipeline.process(type);
                    completer2.a(null);
                    return;
                } catch (RuntimeException e) {
                    completer2.c(e);
                    return;
                }

            case 28:
                CaptureQueue queue2 = (CaptureQueue) first;
                Runnable runnable3 = (Runnable) second;
                Runnable runnable4 = (Runnable) third;
                if (queue2.ready) {
                    runnable3.run();
                    return;
                } else {
                    runnable4.run();
                    return;
                }

            // Reached by any caseIndex without a branch, including every number the general
            // constructor is given outside the listed cases. Arguments of other types fail the
            // casts with ClassCastException.
            default:
                EglRenderer eglRenderer2 = (EglRenderer) first;
                CountDownLatch countDownLatch = (CountDownLatch) second;
                EglRenderer.FrameListener listener2 = (EglRenderer.FrameListener) third;
                EglRenderer.e(eglRenderer2, countDownLatch, listener2);
                return;
            // Placed after default, but Java matches cases by value, so case 26 is still reached.
            // It reports the exception to the upload listener with the notifier's id and callback.
            case 26:
                ListenerNotifier entity = (ListenerNotifier) first;
                UploadListener listener_ = (UploadListener) second;
                Exception error = (Exception) third;
                listener_.onError(entity.id, entity.callback, error);
                return;
        }
    }
}
