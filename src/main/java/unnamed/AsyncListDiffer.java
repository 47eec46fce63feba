/*
 * Keeps the current list and a read-only view of it, and reports changes to listUpdateCallback
 * when a new list is submitted. Trivial transitions (same list, clearing, first fill) are applied
 * at once on the caller's thread. Any other change is handed to DiffRunnable on the configured
 * background executor, together with a generation number taken from maxScheduledGeneration.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public final class AsyncListDiffer {
    public static final HandlerExecutor MAIN_THREAD_EXECUTOR = new HandlerExecutor(0);
    public List list;
    public int maxScheduledGeneration;
    public final CopyOnWriteArrayList listeners;
    public List readOnlyList;
    public final HeadersBuilder listUpdateCallback;
    public final AppEnvironment config;
    public final HandlerExecutor mainThreadExecutor;

    public AsyncListDiffer(HeadersBuilder headersBuilder, AppEnvironment appEnvironment) {
        this.listeners = new CopyOnWriteArrayList();
        this.readOnlyList = Collections.EMPTY_LIST;
        this.listUpdateCallback = headersBuilder;
        this.config = appEnvironment;
        // Every instance shares the one static main-thread executor rather than creating its own.
        HandlerExecutor handlerExecutor = MAIN_THREAD_EXECUTOR;
        this.mainThreadExecutor = handlerExecutor;
    }

    /**
     * Walks the registered listeners, then runs the optional completion task, so a null runnable
     * is simply skipped.
     */
    public final void runAfterListeners(Runnable runnable) {
        for (ListListener listener : (CopyOnWriteArrayList<ListListener>) this.listeners) {
            com.giphy.sdk.ui.universallist.d listenerCallback = listener.callback;
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void submitList(ArrayList arrayList, GridUpdateTask gridUpdateTask) {
        // The counter is bumped on every call, including the early returns below, so the value
        // handed to the background task identifies this particular submission.
        int generation = ++this.maxScheduledGeneration;
        List previousList = this.list;
        // This is a reference comparison, and it also catches two nulls in a row. In that case
        // nothing changes and only the completion task runs.
        if (arrayList == previousList) {
            if (gridUpdateTask != null) {
                gridUpdateTask.run();
            }
            return;
        }
        // previousList cannot be null here because the branch above caught that case. Clearing
        // therefore reports every old position as removed, e.g. 12 items gives onRemoved(0, 12).
        if (arrayList == null) {
            int size = previousList.size();
            this.list = null;
            this.readOnlyList = Collections.EMPTY_LIST;
            this.listUpdateCallback.onRemoved(0, size);
            runAfterListeners(gridUpdateTask);
            return;
        }
        // On the first fill there is nothing to diff, so the whole new list is reported as one
        // insertion starting at 0.
        if (previousList == null) {
            this.list = arrayList;
            this.readOnlyList = Collections.unmodifiableList(arrayList);
            this.listUpdateCallback.onInserted(0, arrayList.size());
            runAfterListeners(gridUpdateTask);
            return;
        }
        ((Executor) this.config.backgroundExecutor).execute(new DiffRunnable(this, previousList, arrayList, generation, gridUpdateTask));
    }
}
