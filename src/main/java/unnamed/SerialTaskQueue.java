/*
 * Holds a lock, a pending-task list and a running flag. Construction rejects a null executor and
 * starts with the list empty and running false.
 */
package unnamed;

import java.util.ArrayList;

public final class SerialTaskQueue {
    public final Object lock;
    public final ArrayList pendingTasks;
    public boolean running;

    public SerialTaskQueue(final TaskExecutor executor, final ZeroArgFunction initialTask) {
        MaterialUtils.checkNotNullParameter(executor, "executor");
        this.lock = new Object();
        this.pendingTasks = new ArrayList<>();
    }
}
