/*
 * Completes a Task2: setResult and setException pass straight to the task's internal setters,
 * while trySetException completes it only if it is not yet done. The second constructor also
 * registers a CallbackDispatcher on the environment's registry to run on TaskExecutors.MAIN.
 */
package unnamed;

public final class TaskCompletionHelper {
    public final Task2 taskSource;

    public TaskCompletionHelper() {
        this.taskSource = new Task2();
    }

    public TaskCompletionHelper(TaskEnvironment taskEnv) {
        this();
        ImeControllerBase listener = new ImeControllerBase(this);
        taskEnv.getClass();
        CallbackDispatcher callback = new CallbackDispatcher(listener, 16);
        ListenerRegistry registry = taskEnv.registry;
        registry.register(TaskExecutors.MAIN, callback);
    }

    public final void setException(Exception ex) {
        this.taskSource.setExceptionInternal(ex);
    }

    public final void setResult(Object obj) {
        this.taskSource.setResultInternal(obj);
    }

    public final boolean trySetException(Exception ex) {
        Task2 task2 = this.taskSource;
        task2.getClass();
        Preconditions2.requireNonNull(ex, "Exception must not be null");
        // The check and the set happen under the task's lock, so only one of several racing
        // callers sees completed false and returns true; listeners are notified after the lock is
        // released.
        synchronized (task2.lock) {
            if (task2.completed) {
                return false;
            }
            task2.completed = true;
            task2.exception = ex;
        }
        task2.dispatcher.notifyCompleted(task2);
        return true;
    }
}
