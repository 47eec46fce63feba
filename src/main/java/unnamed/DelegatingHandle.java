/*
 * Handle that forwards lease, options and info to a wrapped delegate while owning its own buffer.
 * release() releases that buffer, not the delegate. The override info starts null until a subclass
 * or caller sets it.
 */
package unnamed;

public abstract class DelegatingHandle implements ReleasableHandle {
    public final DelegateHandle delegate;
    public final ByteBuf releasable;
    public Info overrideValue;

    public DelegatingHandle(ByteBuf releasable, DelegateHandle delegate) {
        this.delegate = delegate;
        this.releasable = releasable;
        this.overrideValue = null;
    }

    @Override
    public final Lease getLease() {
        return this.delegate.getLease();
    }

    @Override
    public final Options getOptions() {
        return this.delegate.getOptions();
    }

    @Override
    public final void setLease(Lease lease) {
        this.delegate.setLease(lease);
    }

    @Override
    public final Info getInfo() {
        return this.delegate.getInfo();
    }

    @Override
    public final Info getOverrideInfo() {
        Info info = this.overrideValue;
        // An unset override falls back to Constants.EMPTY, so this method never returns null.
        return info == null ? Constants.EMPTY : info;
    }

    @Override
    public final ByteBuf getReleasable() {
        return this.releasable;
    }

    @Override
    public final boolean release() {
        return this.releasable.release();
    }
}
