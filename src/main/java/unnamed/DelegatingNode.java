/*
 * A cached value holder whose parent is the delegate passed at construction, not anything kept by
 * the superclass.
 */
package unnamed;

public final class DelegatingNode extends CachedValueHolder
{
  public final CachedValueHolder delegate;

  public DelegatingNode(final Object id, int index, final CachedValueHolder delegate) {
    super(id, index);
    this.delegate = delegate;
  }

  @Override
  public final ValueHolder getParent() {
    return this.delegate;
  }
}
