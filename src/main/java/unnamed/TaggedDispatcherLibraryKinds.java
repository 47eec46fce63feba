// Copies of library internals (members and kinds that no app path reaches) split out of TaggedDispatcher; its app
// part is unnamed/app/TaggedDispatcher.java. Left out of the build: they need their libraries' internals (see the README).
package unnamed;

import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.widget.Toast;

import com.selsatec.chat.logic.main.SessionEndedFlutterActivity;
import com.selsatec.chat.logic.meeting.MeetingDetailActivity;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.ZoomSuggestionOptions;
import com.leon.lfilepickerlibrary.ui.LFilePickerActivity;

import dev.steenbakker.mobile_scanner.MobileScanner;
import dev.steenbakker.mobile_scanner.MobileScannerHandler;

import io.flutter.embedding.engine.systemchannels.KeyEventChannel;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

import life.dp.app.R;

/**
 * Single callback object whose behaviour is selected by {@code tag} and which acts on {@code target}.
 */
public final class TaggedDispatcherLibraryKinds implements BasicMessageChannel.Reply, ResultTransform, ResultSupplier,
        MethodChannel.MethodCallHandler, SearchBarListener, ValueConsumer, ImageCallback, ScanResultListener,
        OnCompleteListener, FailureListener, NativeLoadRecovery, ZoomSuggestionOptions.ZoomCallback,
        ScreenFlashListener, ItemPresenterFactory, FilterFactory, FormatMatcher, RefreshListener,
        TouchExplorationListener, OnCloseCallback, InsetsListener2, PermissionResultListener, CompleterAttacher {

    /**
     * tag picks the behaviour in the methods that switch on it (attachCompleter, accept,
     * onSuccess), and every method casts target to the type its behaviour needs, so a tag and
     * target that do not match fail with ClassCastException at the first call rather than here.
     */
    public final int tag;
    public final Object target;

    /**
     * Stores both values unchecked; a null target shows up only when a method dereferences it.
     */
    public TaggedDispatcherLibraryKinds(Object target, int tag) {
        this.tag = tag;
        this.target = target;
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.b completer) {
        // Tag 28 hands the completer to a SettableCompletion; every other tag treats target as a
        // SurfaceOutputCloser and keeps the completer as its closeCompleter. Either way the
        // returned string is only a label, built from the completion's hash code in the first
        // case.
        switch (tag) {
            case 28: {
                SettableCompletion completion = (SettableCompletion) target;
                completion.completer = completer;
                return "SettableFuture hashCode: " + completion.hashCode();
            }
            default: {
                SurfaceOutputCloser closer = (SurfaceOutputCloser) target;
                closer.closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            }
        }

    }
    @Override
    public void onSearchBarSelected(SearchBarState searchBarState) {
        // The view is looked up by viewTarget's id in the selected state and reset only when it
        // implements ResettableView; a null state, a missing view or any other view type leaves
        // everything as it was.
        ViewTarget viewTarget = (NativeViewOptimizer) target;
        if (searchBarState != null) {
            View view = searchBarState.findView(viewTarget.viewId);
            if (view instanceof ResettableView) {
                ResettableView resettableView = (ResettableView) view;
                resettableView.reset();
            }
        }
    }

    @Override
    public void accept(Object value) {
        switch (tag) {
            case 26: {
                // Every entry is wrapped in a TimedBatch and kept in the queue's batches, even
                // when it is not emitted now.
                TimedQueue queue = (TimedQueue) target;
                TimedEntry entry = (TimedEntry) value;
                TimedBatch batch = new TimedBatch(entry.timeUs, ContactCallbackFactory.create(entry.items, entry.durationUs));
                queue.batches.add(batch);
                long startTimeUs = queue.startTimeUs;
                // -9223372036854775807L marks an unset start time
                if (startTimeUs == -9223372036854775807L || entry.timeUs >= startTimeUs) {
                    // With a start time of 1000, an entry at 900 is stored but not emitted, while
                    // entries at 1000 or later are emitted at once.
                    queue.emit(batch);
                }
                break;
            }
            default: {
                // Any other tag forwards the value unchanged; it must be a TimedEntry or the cast
                // fails.
                TimedEntryListener listener = (TimedEntryListener) target;
                listener.onEntry((TimedEntry) value);
            }
        }

    }

    @Override
    public ScannerSettings apply(Object value) {
        // Delegates to target's function; a result that is not ScannerSettings throws
        // ClassCastException.
        return (ScannerSettings) ((DispatchFunction2)target).invoke(value);
    }

    @Override
    public FilterOutput createFilter(FilterRequest filterRequest) {
        // Pure delegation: each call builds a new output through the wrapped factory, with nothing
        // cached here.
        FilterFactory factory = (FilterFactory) target;
        FilterOutput output = factory.createFilter(filterRequest);
        return output;
    }

    @Override
    public void onScanResult(ScanResult scanResult) {
        MobileScanner.c((MobileScanner) target, scanResult);
    }

    @Override
    public DrmSessionManagerBase create(FilterRequest filterRequest) {
        // The request is ignored and the same target object is returned on every call.
        return (DrmSessionManagerBase) target;
    }

    public void onFilePicked(int index) {
        LFilePickerActivity activity = (LFilePickerActivity) target;
        // selectedList is the activity's own list, so each add and remove below changes the
        // activity's selection directly.
        ArrayList selectedList = activity.p;
        if (activity.q.isMutilyMode()) {
            // In multi mode a directory is not selected: its absolute path goes to activity.l,
            // then activity.p() runs and the method stops.
            if (((File) activity.o.get(index)).isDirectory()) {
                activity.l(((File) activity.o.get(index)).getAbsolutePath());
                activity.p();
                return;
            }
            // A file's absolute path toggles, so tapping the same file twice leaves it unselected.
            if (selectedList.contains(((File) activity.o.get(index)).getAbsolutePath())) {
                selectedList.remove(((File) activity.o.get(index)).getAbsolutePath());
            } else {
                selectedList.add(((File) activity.o.get(index)).getAbsolutePath());
            }

            activity.p();
            // A getMaxNum of 0 or less sets no limit. Over the limit the toast is the only effect:
            // with a maximum of 3, a fourth path stays in selectedList and the warning shows.
            if (activity.q.getMaxNum() > 0 && selectedList.size() > activity.q.getMaxNum()) {
                Toast toast = Toast.makeText(activity, R.string.lfilepickerlibrary_OutSize, Toast.LENGTH_SHORT);
                toast.show();
            }

        } else {
            // In single mode a directory goes to activity.l and returns without calling
            // activity.p().
            if (((File) activity.o.get(index)).isDirectory()) {
                activity.l(((File) activity.o.get(index)).getAbsolutePath());
                return;
            }

            // Only choose mode accepts a file, adding its path and calling activity.m(); otherwise
            // the tip toast shows and nothing is added.
            if (activity.q.isChooseMode()) {
                selectedList.add(((File) activity.o.get(index)).getAbsolutePath());
                activity.m();
                return;
            }

            Toast toast = Toast.makeText(activity, R.string.lfilepickerlibrary_ChooseTip, Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void applyScreenFlash() {
        ScreenFlashHolder holder = (ScreenFlashHolder) target;
        // Runs under the holder's lock; a missing pending listener is only logged, and complete()
        // still runs.
        synchronized (holder.lock) {
            if (holder.pendingListener == null) {
                CameraLogger.log("ScreenFlashWrapper", "apply: pendingListener is null!");
            }

            holder.complete();
        }
    }

    @Override
    public int matchCallId(Object callIdObj) {
        androidx.media3.common.b format = (androidx.media3.common.b) target;
        CodecEntry callId = (CodecEntry) callIdObj;
        // Returns 1 only when the entry's MIME type equals the format's own type or
        // CodecMimeResolver's alternative for it, and supportsFormat(format, false) then agrees;
        // every other case gives 0.
        if (!callId.mimeType.equals(format.m) && !callId.mimeType.equals(CodecMimeResolver.alternativeMimeType(format))) {
            return 0;
        } else {
            return callId.supportsFormat(format, false) ? 1 : 0;
        }
    }

    @Override
    public void onSessionUpdate(ImageReaderProxy imageReaderProxy) {
        ModuleHandle handle = (ModuleHandle) target;
        // Only the counter increment holds the lock; process runs after it is released.
        synchronized (handle.lock) {
            handle.pendingCount = handle.pendingCount + 1;
        }

        handle.process(imageReaderProxy);
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat, InitialPadding initialPadding) {
        SearchView searchView = (SearchView) target;
        View content = searchView.g;
        boolean isRtl = Subscriber.isLayoutRtl(content);
        int leftPadding;
        // Start and end swap sides under right-to-left layout. With start 16, end 8 and insets of
        // 24 left, 0 right, RTL gives left padding 8 + 24 = 32 and right 16.
        if (isRtl) {
            leftPadding = initialPadding.end;
        } else {
            leftPadding = initialPadding.start;
        }

        int rightPadding;
        if (isRtl) {
            rightPadding = initialPadding.start;
        } else {
            rightPadding = initialPadding.end;
        }

        // Top and bottom keep their initial padding, and the insets are returned unconsumed for
        // any later listener.
        content.setPadding(leftPadding + windowInsetsCompat.getLeft(), initialPadding.top, rightPadding + windowInsetsCompat.getRight(), initialPadding.bottom);
        return windowInsetsCompat;
    }

    @Override
    public boolean onClose() {
        SearchCloseHandler handler = (SearchCloseHandler) target;
        SearchCloseHandler.handleClose(handler);
        // The close is handled by the handler, and false is returned afterwards.
        return false;
    }

    @Override
    public void onComplete(Task task) {
        MobileScanner.l((BarcodeScanner) target, task);
    }

    @Override
    public void onFailure(Exception exception) {
        MobileScanner.p((Function1) target, exception);
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        int currentTag = tag;
        Object owner = this.target;
        switch (currentTag) {
        }

    }

    @Override
    public boolean onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        // pending is read before the loop; it is the same list passed on at the end.
        WebPermissionHelper helper = (WebPermissionHelper) target;
        ArrayList pending = helper.pendingPermissions;
        helper.requesting = false;
        boolean mediaHandled = false;

        // strings and ints are parallel arrays, and a result of 0 (PERMISSION_GRANTED) means
        // granted.
        for (int index = 0; index < strings.length; index++) {
            String permission = strings[index];
            boolean granted;
            if (ints[index] == 0) {
                granted = true;
            } else {
                granted = false;
            }

            if (permission.equals("android.permission.ACCESS_FINE_LOCATION")) {
                GeolocationPermissions.Callback callback = helper.geolocationCallback;
                if (callback != null) {
                    String origin = helper.geolocationOrigin;
                    // The geolocation callback is answered at most once: both it and its origin
                    // are cleared right after, so a later location result finds nothing to answer.
                    if (origin != null) {
                        if (granted) {
                            callback.invoke(origin, true, false);
                        } else {
                            callback.invoke(origin, false, false);
                        }

                        helper.geolocationCallback = null;
                        helper.geolocationOrigin = null;
                    }
                }
            }

            if (permission.equals("android.permission.RECORD_AUDIO")) {
                if (granted) {
                    ArrayList resources = helper.grantedResources;
                    if (resources != null) {
                        resources.add("android.webkit.resource.AUDIO_CAPTURE");
                    }
                }

                // Denied or granted, each media result marks mediaHandled; only a grant adds its
                // webkit resource name.
                mediaHandled = true;
            }

            if (permission.equals("android.permission.CAMERA")) {
                if (granted) {
                    ArrayList resources = helper.grantedResources;
                    if (resources != null) {
                        resources.add("android.webkit.resource.VIDEO_CAPTURE");
                    }
                }

                mediaHandled = true;
            }

            if (permission.equals("android.webkit.resource.PROTECTED_MEDIA_ID")) {
                if (granted) {
                    ArrayList resources = helper.grantedResources;
                    if (resources != null) {
                        resources.add("android.webkit.resource.PROTECTED_MEDIA_ID");
                    }
                }

                mediaHandled = true;
            }
        }

        if (mediaHandled) {
            PermissionRequest request = helper.permissionRequest;
            if (request != null) {
                ArrayList resources = helper.grantedResources;
                if (resources != null) {
                    // All collected names are granted in one call, which can be an empty array
                    // when every media permission was denied; clearing the request and its list
                    // afterwards keeps it from being granted twice.
                    request.grant((String[]) resources.toArray(new String[0]));
                    helper.permissionRequest = null;
                    helper.grantedResources = null;
                }
            }
        }

        // More pending permissions start another request and return false; only an empty pending
        // list returns true.
        if (!pending.isEmpty()) {
            helper.requestPermissions(pending);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Tag 11 casts target to ScanResultCallback, any other tag to CameraResultCallback; either
        // way the value passes through unchanged.
        switch (tag) {
            case 11: {
                MobileScanner.d((ScanResultCallback) target, o);
                break;
            }
            default: {
                MobileScanner.o((CameraResultCallback) target, o);
            }
        }

    }

    @Override
    public void onTouchExplorationStateChanged(boolean z) {
        SearchBar searchBar = (SearchBar) target;
        int unused = SearchBar.q1;
        searchBar.setFocusableInTouchMode(z);
    }

    @Override
    public void reply(Object reply) {
        KeyEventChannel.a((KeyEventChannel.EventResponseHandler) target, reply);
    }

    @Override
    public boolean setZoom(float scale) {
        // The handler's own answer is returned unchanged as the result of the zoom.
        return MobileScannerHandler.f((MobileScannerHandler) target, scale);
    }

    @Override
    public Object applyVoid(Object value) {
        // Delegates to target's function; any non-null result that is not a Void makes the cast
        // throw.
        return (Void) ((DispatchFunction)target).invoke(value);
    }
}
