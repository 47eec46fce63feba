/*
 * Runnable whose mode picks one step on a SessionListLogger: mode 0 re-arms a delayed flush, mode
 * 1 cancels the retry, flushes, then queues OuterRunnable(sessionList, 1) on the session list's
 * executor, and any other mode only flushes.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledRetryTask implements Runnable {
    public final int mode;
    public final SessionListLogger owner;

    public ScheduledRetryTask(SessionListLogger owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                SessionListLogger logger = this.owner;
                logger.cancelRetry();
                // Cancels a pending retryFuture with cancel(false), letting a flush already
                // running finish, so the earlier delayed task does not fire alongside the new one.
                ScheduledFuture existingRetry = (ScheduledFuture) logger.retryFuture;
                if (existingRetry != null && !existingRetry.isCancelled()) {
                    ((ScheduledFuture) logger.retryFuture).cancel(false);
                }
                // Schedules a mode 2 task 10000 ms out, i.e. a flush ten seconds after the latest
                // mode 0 run, and keeps its future so the next run can cancel it.
                logger.retryFuture = ((ScheduledExecutorService) logger.scheduler).schedule(new ScheduledRetryTask(logger, 2), 10000L, TimeUnit.MILLISECONDS);
                break;
            case 1:
                this.owner.cancelRetry();
                this.owner.flush();
                SessionList sessionList = (SessionList) this.owner.sessionList;
                ((ScheduledExecutorService) sessionList.executor).execute(new OuterRunnable(sessionList, 1));
                break;
            default:
                SessionListLogger logger2 = this.owner;
                logger2.flush();
                break;
        }
    }
}
