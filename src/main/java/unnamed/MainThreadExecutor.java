/*
 * Executes runnables by posting them to a Handler. The no-argument constructor binds it to the
 * main looper, so tasks run there in posting order.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final int kind;
    public final Handler handler;

    public MainThreadExecutor(Handler handler, int i) {
        this.kind = i;
        this.handler = handler;
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                this.handler.post(runnable);
                return;
            // Only kind 1 passes the runnable to MaterialUtils.checkNotNullParameter under the
            // name command before posting it.
            case 1:
                MaterialUtils.checkNotNullParameter(runnable, "command");
                this.handler.post(runnable);
                return;
            default:
                this.handler.post(runnable);
                return;
        }
    }

    public MainThreadExecutor() {
        this.kind = 0;
        this.handler = new Handler(Looper.getMainLooper());
    }
}
