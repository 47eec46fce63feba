/*
 * Cancellation callback that disposes the resource handle held by each task in its array when
 * cancellation is reported.
 */
package unnamed;

public final class DisposeHandlersOnCancel implements CancellationCallback {
    public final DisposableTask[] handlers;

    public DisposeHandlersOnCancel(DisposableTask[] handlerList) {
        this.handlers = handlerList;
    }

    public final void disposeAll() {
        for (DisposableTask entry : this.handlers) {
            ResourceHandle handle = entry.handle;
            if (handle != null) {
                handle.dispose();
            } else {
                // An unset handle aborts through the helper; handles earlier in the array are
                // already disposed and later ones are not. The throw null only runs if the helper
                // returns.
                MaterialUtils.throwUninitializedProperty("handle");
                throw null;
            }
        }
    }

    @Override
    public final void onCancel(Throwable th) {
        disposeAll();
    }

    @Override
    public final String toString() {
        return "DisposeHandlersOnCancel[" + this.handlers + "]";
    }
}
