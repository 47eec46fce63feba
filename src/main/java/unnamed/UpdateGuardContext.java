/*
 * Context element that links each DataStore update scope to its enclosing one, so a nested
 * updateData on the same DataStore instance is caught by walking the parent chain. Every instance
 * reports DataStoreKey.KEY as its key, and get, plus and minusKey delegate to ContextElements.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class UpdateGuardContext implements ContextElement {
    public final UpdateGuardContext parent;
    public final androidx.datastore.core.f dataStore;

    public UpdateGuardContext(UpdateGuardContext update, androidx.datastore.core.f store) {
        this.parent = update;
        this.dataStore = store;
    }

    /**
     * Compares by reference at this level, then recurses through parent; in a chain C → B → A,
     * checking A's store throws at the third step, while an unrelated store reaches the null
     * parent and returns.
     */
    public final void checkNotNested(androidx.datastore.core.f store) {
        if (this.dataStore == store) {
            throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
        }
        UpdateGuardContext ctx = this.parent;
        if (ctx != null) {
            ctx.checkNotNested(store);
        }
    }

    @Override
    public final Object fold(Object acc, Function2 op) {
        return op.invoke(acc, this);
    }

    @Override
    public final ContextElement get(ContextKey k) {
        return ContextElements.get(this, k);
    }

    @Override
    public final ExecutionContext plus(ExecutionContext ctx) {
        return ContextElements.plus(ctx, this);
    }

    @Override
    public final ExecutionContext minusKey(ContextKey k) {
        return ContextElements.minusKey(this, k);
    }

    @Override
    public final ContextKey getKey() {
        return DataStoreKey.KEY;
    }
}
