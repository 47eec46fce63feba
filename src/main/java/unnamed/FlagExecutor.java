/*
 * Executor whose behavior is fixed at construction: mode 0 silently drops every submitted task,
 * and any other mode runs the task synchronously on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class FlagExecutor implements Executor {
    public final int mode;


    public FlagExecutor(int mode) {
        this.mode = mode;
    }
    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0: {
                this.discard(runnable);
                break;
            }
            default: {
                runnable.run();
            }
        }
    }

    //discard
    private final void discard(Runnable runnable) {
    }

}
