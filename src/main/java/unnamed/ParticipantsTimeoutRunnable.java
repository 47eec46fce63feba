package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Answers a participants query with an empty list when the conference did not answer in time.
 */
public final class ParticipantsTimeoutRunnable implements Runnable {
    public final AtomicBoolean done;
    public final MethodChannel.Result result;
    public final int kind;

    public ParticipantsTimeoutRunnable(AtomicBoolean done, MethodChannel.Result result, int kind) {
        this.done = done;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done.compareAndSet(false, true)) {
            result.success(new ArrayList<>());
        }
    }
}
