/*
 * Background tasks go to a fixed-size pool with an unbounded queue. Main-thread tasks go to a
 * Handler on the main looper, and dispatch and postToMain both post there.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks off the main thread on a shared pool (post), or on the main thread (dispatch,
 * postToMain).
 */
public final class AppExecutors {
    public static int poolSize = 5;
    /**
     * Static fields start in declaration order, so poolSize is already 5 when this runs. Changing
     * poolSize later does not touch this executor.
     */
    public static ThreadPoolExecutor executor = createExecutor();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ThreadPoolExecutor createExecutor() {
        // Core size equals max size and the queue has no bound. Extra tasks wait in line rather
        // than adding threads, and the rejection policy runs only when the pool has been shut
        // down.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadDumpRejectionPolicy());
        // Lets even core threads exit after 60 s of idleness, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        return pool;
    }

    public static void post(Runnable task) {
        executor.execute(task);
    }

    public static void dispatch(Runnable task) {
        mainHandler.post(task);
    }

    public static void postToMain(Runnable task) {
        mainHandler.post(task);
    }
}
