/*
 * Removes its key from TaskCache.pendingTasks when a task finishes, whether it delivered a result
 * or an error.
 */
package unnamed;

public final class RemoveCallback implements ResultListener {
    public final int kind;
    public final String key;

    public RemoveCallback(String str, int i) {
        this.kind = i;
        this.key = str;
    }

    @Override
    public final void onResult(Object obj) {
        // Kind 0 treats the value as a TaskResult and any other kind as a Throwable; both paths
        // remove the same key.
        switch (this.kind) {
            case 0:
                TaskResult result = (TaskResult) obj;
                TaskCache.pendingTasks.remove(this.key);
                return;
            default:
                String str = this.key;
                Throwable error = (Throwable) obj;
                TaskCache.pendingTasks.remove(str);
                return;
        }
    }
}
