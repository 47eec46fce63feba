/*
 * Iterates by index over an AnimatorSet2's keys (type 0) or values (type 1), or over an
 * IndexedSet's elements (type 2), and supports removal through the source. size is copied at
 * construction and lowered by remove, so changes made to the source by other means aren't seen.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MultiSourceIterator implements Iterator {
  public int sourceType;
  public int cursor;
  public boolean canRemove;
  public int size;
  public Object source;

  public MultiSourceIterator(AnimatorSet2 set, int type) {
    this(set.size);
    this.sourceType = type;
    switch (type) {
      case 1:
        this.source = set;
        return;
      default:
        this.source = set;
        return;
    }
  }

  public MultiSourceIterator(IndexedSet set) {
    this(set.size);
    this.sourceType = 2;
    this.source = set;
  }

  public MultiSourceIterator(int size) {
    this.size = size;
  }

  @Override
  public final boolean hasNext() {
    return this.cursor < this.size;
  }

  @Override
  public final Object next() {
    Object result;
    if (!this.hasNext()) throw new NoSuchElementException();
    int index = this.cursor;
    switch (this.sourceType) {
      case 0:
        result = ((AnimatorSet2) this.source).keyAt(index);
        break;
      case 1:
        result = ((AnimatorSet2) this.source).valueAt(index);
        break;
      default:
        result = ((IndexedSet) this.source).elements[index];
    }
    this.cursor++;
    // Allows exactly one remove after each next.
    this.canRemove = true;
    return result;
  }

  @Override
  public final void remove() {
    if (!this.canRemove) throw new IllegalStateException();
    // Steps the cursor back so that the element shifting into the freed slot comes next. For
    // example, with size 3, one next leaves cursor at 1, and remove then makes cursor 0 and size
    // 2.
    int index = this.cursor - 1;
    this.cursor = index;
    switch (this.sourceType) {
      case 0:
        ((AnimatorSet2) this.source).removeAt(index);
        break;
      case 1:
        ((AnimatorSet2) this.source).removeAt(index);
        break;
      default:
        ((IndexedSet) this.source).removeAt(index);
    }
    this.size--;
    this.canRemove = false;
  }
}
