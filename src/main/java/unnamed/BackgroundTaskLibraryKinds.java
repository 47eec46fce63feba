// Copy of library internals (Media3 audio track release, Sentry view hierarchy) split out of BackgroundTask; left out of the build: no app path builds these kinds and their classes are absent or obfuscated.
package unnamed;

import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import io.sentry.ILogger;
import io.sentry.android.core.ViewHierarchyEventProcessor;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

/**
 * Runs one of two deferred jobs chosen by taskType. Type 0 releases an AudioTrack and its shared
 * resources, and any other value passes all five arguments to ViewHierarchyEventProcessor.a. Each
 * argument is cast to the type its case expects.
 */
public final class BackgroundTaskLibraryKinds implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;

    /**
     * taskType is passed last, after the five arguments.
     */
    public BackgroundTaskLibraryKinds(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    @Override
    public final void run() {
        switch(taskType) {
            case 0: {
                AudioTrack audioTrack = (AudioTrack) firstArg;
                RecyclableHolder holder = (RecyclableHolder) secondArg;
                Handler handler = (Handler) thirdArg;
                TaskCallback callback = (TaskCallback) fourthArg;
                ShareRunningInfo runningInfo = (ShareRunningInfo) fifthArg;
                try {
                    // The track is flushed before it is released.
                    audioTrack.flush();
                    audioTrack.release();
                }
                finally {
                    // The callback is posted only when a holder exists and the handler's looper
                    // thread is still alive. Otherwise nothing is posted.
                    if(holder != null && handler.getLooper().getThread().isAlive()) {
                        handler.post(new UiTaskRunnable(6, holder, callback));
                    }
                    runningInfo.release();
                    synchronized(TrackPool.lock) {
                        // The count drops under TrackPool.lock. When it reaches zero (for example,
                        // from 1), the shared executor is shut down and set to null, so a later
                        // user starts with no executor.
                        if(--TrackPool.activeCount == 0) {
                            TrackPool.executor.shutdown();
                            TrackPool.executor = null;
                        }
                    }
                }
                return;
            }
            default: {
                ViewHierarchyEventProcessor.a(((AtomicReference)firstArg), ((View)secondArg), ((List)thirdArg), ((CountDownLatch)fourthArg), ((ILogger)fifthArg));
                return;
            }
        }
    }
}
