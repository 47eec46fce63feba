/*
 * Iterates the wrapped list in both directions by index, reading elements through its size and
 * get. The cursor sits between elements: next returns the element at the cursor and advances,
 * while previous steps back and returns the element it lands on.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_common.zzp;

import java.util.NoSuchElementException;

public final class ListItr extends ReadOnlyListIterator {
    public final zzp list;
    public int cursor;
    /**
     * Captured at construction, so hasNext does not see later changes to the list's size.
     */
    public final int size;

    public ListItr(zzp list, int index) {
        super();
        int listSize = list.size();
        // The index may equal the size, which places the cursor after the last element; with size
        // 3 and index 3, hasNext is false and previous returns element 2.
        if (index >= 0 && index <= listSize) {
            this.size = listSize;
            this.cursor = index;
            this.list = list;
            return;
        }
        throw new IndexOutOfBoundsException(IndexMessages.positionIndexError(index, listSize, "index"));
    }

    public final Object getItem(int i) {
        return this.list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final boolean hasPrevious() {
        return this.cursor > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            int i = this.cursor;
            this.cursor = i + 1;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int nextIndex() {
        return this.cursor;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            int i = this.cursor - 1;
            this.cursor = i;
            return getItem(i);
        }
        throw new NoSuchElementException();
    }

    @Override
    public final int previousIndex() {
        // Returns -1 when the cursor is at the start.
        return this.cursor - 1;
    }
}
