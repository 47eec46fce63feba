/*
 * Iterates six kinds of source, chosen by kind. Kind 0 is a ReadOnlyList and kind 1 an array; kind
 * 2 is an iterator that first skips a count of items. Kind 3 is a List of NativeModule, wrapped
 * one by one in ModuleHolder, and kind 4 is the children of a ViewGroup. Any other kind reads a
 * WritableMapBuffer and yields MapBufferEntry objects. The index field holds the cursor position,
 * or for kind 2 the number of items still to skip; remove works only for kind 4.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.ModuleHolder;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.common.mapbuffer.WritableMapBuffer;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

@SuppressWarnings({"unchecked"})
public class MultiSourceIterator2 implements Iterator, MappedMarker {
    public final int kind;
    public final Object source;
    public int index;

    public MultiSourceIterator2(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                if (hasNext()) {
                    ReadOnlyList list = (ReadOnlyList) this.source;
                    int position = this.index;
                    this.index = position + 1;
                    return list.get(position);
                }
                throw new NoSuchElementException();
            case 1:
                try {
                    Object[] objArr = (Object[]) this.source;
                    int position = this.index;
                    this.index = position + 1;
                    return objArr[position];
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Kind 1 lets the array bounds check end iteration and undoes the increment,
                    // so index stays at the length. For a two-element array, a third next moves
                    // index to 3, catches the exception and restores 2.
                    this.index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2:
                Iterator it = (Iterator) this.source;
                // Skipping happens lazily on the first next or hasNext call. With count 3 over a,
                // b, c, d, that call drops a, b and c, and next returns d. If the source has fewer
                // items than count, nothing is left and it.next() throws.
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.next();
            case 3:
                // No hasNext check here: past the end, List.get throws, and each call builds a new
                // ModuleHolder.
                Object obj = new ModuleHolder((NativeModule) ((List) this.source).get(this.index++));
                return obj;
            case 4:
                final View childAt = ((ViewGroup) this.source).getChildAt(this.index++);
                if (childAt != null) {
                    return childAt;
                }
                // getChildAt gives null past the last child, which is reported as
                // IndexOutOfBoundsException rather than NoSuchElementException.
                throw new IndexOutOfBoundsException();
            default:
                MapBufferEntry entry = new MapBufferEntry((WritableMapBuffer) this.source, this.index++);
                return entry;
        }
    }

    @Override // java.util.Iterator
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((ReadOnlyList) this.source).size();
            case 1:
                return this.index < ((Object[]) this.source).length;
            case 2:
                Iterator it = (Iterator) this.source;
                while (this.index > 0 && it.hasNext()) {
                    it.next();
                    this.index--;
                }
                return it.hasNext();
            case 3:
                return this.index < ((List) this.source).size();
            case 4:
                return this.index < ((ViewGroup) this.source).getChildCount();
            default:
                return this.index < ((WritableMapBuffer) this.source).a.size();
        }
    }

    @Override // java.util.Iterator
    public void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            // Removes the child last returned and steps index back, so the following next returns
            // the child that shifted into that slot.
            case 4:
                ((ViewGroup) this.source).removeViewAt(--this.index);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public MultiSourceIterator2(Object[] objArr) {
        this.kind = 1;
        MaterialUtils.checkNotNullParameter(objArr, "array");
        this.source = objArr;
    }

    public MultiSourceIterator2(LimitedSequence limitedSequence) {
        this.kind = 2;
        this.source = limitedSequence.source.iterator();
        this.index = limitedSequence.count;
    }
}
