/*
 * Completion callback: when the future finishes, it drops its key from both the pending and
 * completed collections of the registry, then closes the resolver. Both removals happen while
 * holding the lock on pending, and the close happens after that lock is released.
 */
package unnamed;

public final class ConnectionCloseListener implements CompletionListener {
    public final PendingRegistry registry;
    public final ThreadCheck key;
    public final InetSocketAddressResolver resource;

    public ConnectionCloseListener(RegistryOwner registryOwner, ThreadCheck threadCheck, InetSocketAddressResolver inetSocketAddressResolver) {
        this.registry = registryOwner;
        this.key = threadCheck;
        this.resource = inetSocketAddressResolver;
    }

    @Override // unnamed.CompletionListener
    public final void operationComplete(NettyFuture nettyFuture) {
        PendingRegistry pendingRegistry = this.registry;
        synchronized (pendingRegistry.pending) {
            pendingRegistry.pending.remove(this.key);
            pendingRegistry.completed.remove(this.key);
        }
        this.resource.close();
    }
}
