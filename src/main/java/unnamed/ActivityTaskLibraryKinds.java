// Copy of Google datatransport (TransportRuntime uploader) and react-native-webrtc (WebRTCModule) internals split out of ActivityTask (its kind 7 and default branch); left out of the build: both are reached only through renamed siblings (SessionListLogger, EventDao, Counters ...) and the R8-renamed WebRTCModule.p.
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.ReadableArray;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.oney.WebRTCModule.WebRTCModule;

import java.util.Objects;

public final class ActivityTaskLibraryKinds implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final Object extra;
    public final int index;

    /**
     * Argument order differs from field order: kind comes last, and index sits between payload and
     * extra, so callers must match this order rather than the field list.
     */
    public ActivityTaskLibraryKinds(Object target, Object payload, int index, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Kind 7 is one upload attempt for transportContext; index carries its retry count,
            // and extra is a Runnable that must run however the attempt ends.
            case 7: {
                SessionListLogger logger = (SessionListLogger) target;
                TransportContext transportContext = (TransportContext) payload;
                Runnable releaseSemaphore = (Runnable) extra;
                int retryCount = index;
                ChannelHolder mClient = (ChannelHolder) logger.guard;
                try {
                    CallbackHolder callbacks = (CallbackHolder) logger.callbacks;
                    // A null callbacks holder throws here before any guarded work, and the finally
                    // block still runs the release step.
                    Objects.requireNonNull(callbacks);
                    ButtonClick clearable = new ButtonClick(callbacks, 3);
                    ((EventDao) mClient).runGuarded(clearable);
                    Context context = (Context) logger.context;
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                    // With no active network, or one not connected, no upload is tried;
                    // UnregisterRunnable runs under the guard with the same retry count instead.
                    if (networkInfo == null || !networkInfo.isConnected()) {
                        UnregisterRunnable unregisterRunnable = new UnregisterRunnable(retryCount, logger, transportContext);
                        ((EventDao) mClient).runGuarded(unregisterRunnable);
                    } else {
                        logger.upload(transportContext, retryCount);
                    }
                } catch (SynchronizationException e) {
                    // A SynchronizationException from the guarded work reschedules the context one
                    // retry later, e.g. count 2 becomes 3; other exceptions propagate after the
                    // finally block.
                    Counters stateStore = (Counters) logger.counters;
                    stateStore.schedule(transportContext, retryCount + 1, false);
                } finally {
                    // Runs on the success, no-network and reschedule paths alike, so the caller's
                    // release step is never skipped.
                    releaseSemaphore.run();
                }
                break;
            }
            // Every kind other than 7 forwards index as a callback id, extra as its type string
            // and payload as the argument array to WebRTCModule.p, with the module first.
            default: {
                WebRTCModule module = (WebRTCModule) target;
                int callbackId = index;
                String callbackType = (String) extra;
                ReadableArray args = (ReadableArray) payload;
                WebRTCModule.p(module, callbackId, callbackType, args);
                break;
            }
        }
    }
}
