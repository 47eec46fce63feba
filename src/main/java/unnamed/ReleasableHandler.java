/*
 * release does no work itself: it passes the owner's handler and a TaskRunnableLibraryKinds of
 * kind 2, wrapping this object, to ArrayUtils.post.
 */
package unnamed;

public final class ReleasableHandler implements Releasable {
    public boolean released;
    public final ListenerNotifier callback;
    public final ReleaseOwner owner;
    public PendingTask pending;

    public ReleasableHandler(ReleaseOwner owner, ListenerNotifier callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void release() {
        ArrayUtils.post(owner.handler, new TaskRunnableLibraryKinds(this, 2));
    }
}
