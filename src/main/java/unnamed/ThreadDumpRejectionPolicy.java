/*
 * Rejection handler that does not throw. It logs the rejected task and a stack dump of every live
 * thread, then replaces the shared AppExecutors.executor with a newly created one.
 */
package unnamed;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadDumpRejectionPolicy extends ThreadPoolExecutor.AbortPolicy {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        int poolSize = AppExecutors.poolSize;
        Log.d("no3", "rejectedExecution:" + runnable);
        StringBuilder sb = new StringBuilder();
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        for (Thread thread : allStackTraces.keySet()) {
            sb.append("Thread ");
            sb.append(thread.getName());
            sb.append("\n");
            StackTraceElement[] elements = allStackTraces.get(thread);
            for (int i = 0; i < elements.length; i++) {
                sb.append("\tat ");
                sb.append(elements[i]);
                sb.append("\n");
            }
        }
        Log.e("no3", sb.toString());
        // Acts on AppExecutors.executor rather than on the executor argument. The old executor is
        // shut down only if it is still running, and the rejected runnable is not resubmitted.
        if (!AppExecutors.executor.isShutdown()) {
            AppExecutors.executor.shutdown();
            AppExecutors.executor = null;
        }
        AppExecutors.executor = AppExecutors.createExecutor();
    }
}
