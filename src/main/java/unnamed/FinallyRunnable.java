/*
 * Wraps a runnable so that ConfigHolder2.afterRun() is called after each run, whether the wrapped
 * task returns normally or throws.
 */
package unnamed;

public final class FinallyRunnable implements Runnable {
    public final Runnable delegate;

    public FinallyRunnable(Runnable runnable) {
        // Rejects null here rather than failing later inside run.
        ArgChecks.checkNotNull(runnable, "runnable");
        this.delegate = (Runnable) runnable;
    }

    @Override
    public void run() {
        try {
            this.delegate.run();
        } finally {
            ConfigHolder2.afterRun();
        }
    }
}
