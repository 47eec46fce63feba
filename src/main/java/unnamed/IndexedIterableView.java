/*
 * Feeds elements by index to the IndexedIterator base from one of two sources. One is a holder's
 * iterables, starting at 0; the other is an immutable list, starting at the given position and
 * bounded by the list's size.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

public final class IndexedIterableView extends IndexedIterator {
  // 0: iterators over the holder's iterables; otherwise elements of the list.
  public final int mode;
  public final Iterable source;

  public IndexedIterableView(IterableHolder iterableHolder, int size) {
    super(size, 0);
    this.mode = 0;
    this.source = iterableHolder;
  }

  public IndexedIterableView(int position, ImmutableList list) {
    super(list.size(), position);
    this.mode = 1;
    this.source = list;
  }

  @Override
  public final Object elementAt(int i) {
    switch (mode) {
      case 0:
        // Each call makes a fresh iterator over the i-th iterable.
        return ((Iterable[]) ((IterableHolder) source).iterables)[i].iterator();
      default:
        return ((ImmutableList) source).get(i);
    }
  }
}
