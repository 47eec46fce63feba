/*
 * Rejection handler that only logs under the CameraExecutor tag, so a rejected task is neither run
 * nor rethrown.
 */
package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class CameraExecutorRejectionHandler implements RejectedExecutionHandler {
    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
        CameraLogger.log("CameraExecutor", "A rejected execution occurred in CameraExecutor!");
    }
}
