/*
 * Packs many unrelated one-argument callbacks into a single Function1. caseIndex, fixed at
 * construction, picks the branch of invoke. receiver is the object that branch works on, and the
 * invoke argument supplies the per-call value. Most branches return UnitValue.INSTANCE; the others
 * return a Boolean, a Float, a String, the receiver or a value produced from it. Any caseIndex
 * without its own case falls to the default branch.
 */
package unnamed;

import android.hardware.camera2.CaptureResult;

import com.brentvatne.react.VideoManagerModule;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

public final class DispatchFunction2 implements Function1 {
    /**
     * Selects the invoke branch; values 0 to 20 have their own cases.
     */
    public final int caseIndex;
    public final Object receiver;

    public DispatchFunction2(Object obj, int caseIndex) {
        this.caseIndex = caseIndex;
        this.receiver = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // An element that is the receiver itself is shown as a fixed placeholder instead
                // of its String.valueOf form.
                if (obj == ((SelfReferenceCollection) this.receiver)) {
                    return "(this Collection)";
                }
                return String.valueOf(obj);
            case 1:
                DbProvider dbProvider = (DbProvider) this.receiver;
                // True only when the entry's provider equals the receiver.
                return Boolean.valueOf(MaterialUtils.objectsEqual(((DbEntry) obj).provider, dbProvider));
            case 2:
                androidx.concurrent.futures.b completer = (androidx.concurrent.futures.b) this.receiver;
                Throwable throwable = (Throwable) obj;
                // A null throwable leads to a(null), a CancellationException to b(), and any other
                // throwable is passed to c. The cancellation test comes first because a
                // CancellationException would otherwise be routed to c.
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        completer.b();
                        return UnitValue.INSTANCE;
                    }
                    completer.c(throwable);
                    return UnitValue.INSTANCE;
                }
                completer.a(null);
                return UnitValue.INSTANCE;
            case 3:
                Void ignored = (Void) obj;
                // The argument is ignored; the result is the receiver's m field.
                return ((androidx.camera.core.b) this.receiver).m;
            case 4:
                ((kotlinx.coroutines.sync.a) this.receiver).e(null);
                return UnitValue.INSTANCE;
            case 5:
                ((androidx.camera.camera2.pipe.core.b) this.receiver).e.addLast(obj);
                return UnitValue.INSTANCE;
            case 6:
                UnitValue unitValue = UnitValue.INSTANCE;
                ((ResumableContinuation) this.receiver).L(unitValue);
                return unitValue;
            case 7:
                UnitValue resumeValue = UnitValue.INSTANCE;
                ((ChannelHolder) this.receiver).continuation.L(resumeValue);
                return resumeValue;
            case 8:
                androidx.camera.camera2.pipe.compat.a activeCamera = (androidx.camera.camera2.pipe.compat.a) obj;
                // A null camera fails here before anything is posted to the receiver's event
                // queue.
                MaterialUtils.checkNotNullParameter(activeCamera, "activeCamera");
                ((androidx.camera.camera2.pipe.compat.o) this.receiver).e.events.post(new CameraActiveListener(activeCamera));
                return UnitValue.INSTANCE;
            case 9:
                ((FlowChannelHolder) this.receiver).pending.addLast(obj);
                return UnitValue.INSTANCE;
            case 10:
                FrameMetadata frameMetadata = (FrameMetadata) obj;
                MaterialUtils.checkNotNullParameter(frameMetadata, "frameMetadata");
                Iterator entries = ((Map) this.receiver).entrySet().iterator();
                // true only if every key's value is among its allowed values
                boolean allMatch;
                while (true) {
                    if (entries.hasNext()) {
                        Map.Entry entry = (Map.Entry) entries.next();
                        // The loop stops at the first key whose frame metadata value fails the
                        // CollectionUtils.containsAll check against that key's list. An empty
                        // receiver map never reaches the check and yields true.
                        if (!CollectionUtils.containsAll(frameMetadata.get((CaptureResult.Key) entry.getKey()), (List) entry.getValue())) {
                            allMatch = false;
                            break;
                        }
                    } else {
                        allMatch = true;
                        break;
                    }
                }
                return Boolean.valueOf(allMatch);
            case 11:
                return Float.valueOf(((ScreenHost) this.receiver).o().getHeight());
            case 12:
                EventRegistry.dispatch((EventRegistry) this.receiver, (EventArgs) obj);
                return UnitValue.INSTANCE;
            case 13:
                // The argument only has to be non-null; the result is whatever the receiver
                // returns when called with no arguments.
                MaterialUtils.checkNotNullParameter(obj, "it");
                return ((ZeroArgFunction) this.receiver).invoke();
            case 14:
                ((TorchStateHolder) this.receiver).pendingRequest = null;
                return UnitValue.INSTANCE;
            case 15:
                MaterialUtils.checkNotNullParameter((GraphConfig) obj, "<unused var>");
                // The config is only null-checked; the same receiver is returned for every config.
                return (CloseableResource) this.receiver;
            case 16:
                GraphConfig graphConfig = (GraphConfig) obj;
                MaterialUtils.checkNotNullParameter(graphConfig, "config");
                GraphState graphState = ((CameraGraphHolder) this.receiver).endpoint;
                // Holding the lock makes the closed check and the resource creation one step, so
                // no resource is created for a state that another thread has closed.
                synchronized (graphState.lock) {
                    if (graphState.closed) {
                        throw new IllegalStateException("Check failed.");
                    }
                    Priority2 priority2 = NamedValue.EMPTY;
                    priority2.getClass();
                    // The suffix is the next value of an atomic counter in the shared
                    // NamedValue.EMPTY instance, updated through idUpdater, so each call gets a
                    // distinct name even across threads.
                    String graphName = "CameraGraph-" + Priority2.idUpdater.incrementAndGet(priority2);
                    Object resource = graphState.createResource(graphConfig, new NamedValue(graphName));
                    return resource;
                }
            case 17:
                UnitValue completedValue = UnitValue.INSTANCE;
                Iterator releasableIterator = ((List) this.receiver).iterator();
                // Releases the receiver's elements in list order; an exception from one release
                // stops the rest.
                while (releasableIterator.hasNext()) {
                    ((Releasable) releasableIterator.next()).release();
                }
                return completedValue;
            case 18:
                Iterable iterable = (ArrayList) this.receiver;
                WritableMap writableMap = (WritableMap) obj;
                MaterialUtils.checkNotNullParameter(writableMap, "$this$dispatch");
                WritableArray createArray = Arguments.createArray();
                int index = 0;
                // Each MetadataEntry becomes a map with identifier and value keys, pushed in list
                // order. Entries (a,x),(b,y) give [{identifier:a,value:x},{identifier:b,value:y}].
                // The index counter serves only to detect more than Integer.MAX_VALUE elements.
                for (Object element : iterable) {
                    int nextIndex = index + 1;
                    if (index >= 0) {
                        MetadataEntry metadataEntry = (MetadataEntry) element;
                        WritableMap createMap = Arguments.createMap();
                        createMap.putString("identifier", metadataEntry.identifier);
                        createMap.putString("value", metadataEntry.value);
                        createArray.pushMap(createMap);
                        index = nextIndex;
                    } else {
                        ListHelper.throwIndexOverflow();
                        throw null;
                    }
                }
                writableMap.putArray("metadata", createArray);
                return UnitValue.INSTANCE;
            case 19:
                WritableMap trackMap = (WritableMap) obj;
                MaterialUtils.checkNotNullParameter(trackMap, "$this$dispatch");
                // Stores the receiver string unchanged under subtitleTracks.
                trackMap.putString("subtitleTracks", (String) this.receiver);
                return UnitValue.INSTANCE;
            case 20:
                // Delegates to VideoManagerModule.g with the receiver promise and the call
                // argument.
                return VideoManagerModule.g((Promise) this.receiver, (RealTimeCall) obj);
            default:
                // Reached for caseIndex 21 and for any other value not listed above.
                return VideoManagerModule.a((Boolean) this.receiver, (RealTimeCall) obj);
        }
    }

    /**
     * Always selects case 4; the owner argument is not stored.
     */
    public DispatchFunction2(kotlinx.coroutines.sync.a mutex, SyncLockOwner owner) {
        this.caseIndex = 4;
        this.receiver = mutex;
    }
}
