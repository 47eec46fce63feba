/*
 * Executor that runs each task by posting it to a Handler, with mode choosing how strictly execute
 * reacts. The int-only constructor always uses a Handler on the main looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor {
  public final Handler handler;
  public final int mode;

  public HandlerExecutor(Handler handler, int i) {
    this.mode = i;

    switch(this.mode) {
      case 3:
        MaterialUtils.checkNotNullParameter(handler, "handler");
        this.handler = handler;
        return;
      default:
        this.handler = handler;
        return;
    }
  }

  @Override
  public final void execute(Runnable runnable) {
    switch(this.mode) {
      // Modes 0 and 1 ignore the result of post, so a task posted to a quitting looper is dropped
      // without notice.
      case 0:
        this.handler.post(runnable);
        return;
      case 1:
        this.handler.post(runnable);
        return;
      case 2:
        Objects.requireNonNull(runnable);
        Handler handler = this.handler;
        // Handler.post returns false when its looper is quitting, and that case is reported as a
        // RejectedExecutionException naming the handler.
        if (!handler.post(runnable)) {
          throw new RejectedExecutionException(handler + " is shutting down");
        } else {
          return;
        }
      // Any mode other than 0, 1 or 2, including 3, lands here.
      default:
        MaterialUtils.checkNotNullParameter(runnable, "command");
        handler = this.handler;
        if (!handler.post(runnable)) {
          throw new RejectedExecutionException(handler + " is shutting down");
        } else {
          return;
        }
    }
  }

  public HandlerExecutor(int mode) {
    this.mode = mode;

    switch(this.mode) {
      case 1:
        this.handler = new Handler(Looper.getMainLooper());
        break;
      default:
        this.handler = new Handler(Looper.getMainLooper());
    }
  }
}
