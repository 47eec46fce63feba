/*
 * Binds Android Cursor rows to list views. dataValid and the cursor field gate every read.
 * changeCursor is the one place that swaps the cursor: it moves the ChangeObserver and
 * CursorDataSetObserver to the new cursor, finds its _id column and notifies observers. Subclasses
 * supply newView, bindView and convertToString, and getView and getDropDownView move the cursor to
 * the requested row before bindView reads it.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

public abstract class CursorAdapter extends BaseAdapter implements Filterable {
    public boolean autoRequery;
    public ChangeObserver changeObserver;
    /**
     * Set true by changeCursor for a non-null cursor and false for null; while it is false, reads
     * return 0, null or no view.
     */
    public boolean dataValid;
    public Cursor cursor;
    public CursorFilter filter;
    /**
     * Index of the _id column read by getItemId, or -1 after a null cursor.
     */
    public int rowIdColumn;
    public CursorDataSetObserver dataSetObserver;

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public int getCount() {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override // android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        if (this.dataValid) {
            this.cursor.moveToPosition(i);
            if (view == null) {
                // Drop-down views are inflated from LayoutCursorAdapter's inflater and
                // dropDownLayoutId, so when no view is recycled any other subclass fails here with
                // a ClassCastException.
                LayoutCursorAdapter layoutAdapter = (LayoutCursorAdapter) this;
                view = layoutAdapter.inflater.inflate(layoutAdapter.dropDownLayoutId, viewGroup, false);
            }
            bindView(view, this.cursor);
            return view;
        }
        return null;
    }

    @Override // android.widget.Filterable
    public Filter getFilter() {
        if (this.filter == null) {
            // Created once on first request and reused afterwards; the filter keeps a back
            // reference to this adapter.
            CursorFilter cursorFilter = new CursorFilter();
            cursorFilter.adapter = this;
            this.filter = cursorFilter;
        }
        return this.filter;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public Object getItem(int i) {
        Cursor cursor;
        if (!this.dataValid || (cursor = this.cursor) == null) {
            return null;
        }
        // Returns the shared cursor moved to row i, not a copy, so the caller must read it before
        // anything changes its position.
        cursor.moveToPosition(i);
        return this.cursor;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public long getItemId(int i) {
        Cursor cursor;
        // No valid cursor, or a row that cannot be reached, yields id 0.
        if (this.dataValid && (cursor = this.cursor) != null && cursor.moveToPosition(i)) {
            return this.cursor.getLong(this.rowIdColumn);
        }
        return 0L;
    }

    @Override // android.widget.BaseAdapter, android.widget.ListAdapter
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Unlike getCount and getItem, an invalid adapter or an unreachable row throws here
        // instead of returning an empty result.
        if (!this.dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        } else if (this.cursor.moveToPosition(i)) {
            if (view == null) {
                view = newView(viewGroup);
            }
            bindView(view, this.cursor);
            return view;
        } else {
            throw new IllegalStateException(MiscUtils2.concatStringInt(i, "couldn't move cursor to position "));
        }
    }

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    public abstract View newView(ViewGroup viewGroup);

    // Swaps in the new cursor and closes the previous one unless it is the same cursor.
    public void changeCursor(Cursor newCursor) {
        Cursor oldCursor = this.cursor;
        if (newCursor == oldCursor) {
            // Passing the current cursor again changes nothing, and clearing oldCursor keeps it
            // from being closed below.
            oldCursor = null;
        } else {
            if (oldCursor != null) {
                ChangeObserver observer = this.changeObserver;
                if (observer != null) {
                    oldCursor.unregisterContentObserver(observer);
                }
                CursorDataSetObserver setObserver = this.dataSetObserver;
                if (setObserver != null) {
                    oldCursor.unregisterDataSetObserver(setObserver);
                }
            }
            this.cursor = newCursor;
            if (newCursor != null) {
                ChangeObserver observer = this.changeObserver;
                if (observer != null) {
                    newCursor.registerContentObserver(observer);
                }
                CursorDataSetObserver setObserver = this.dataSetObserver;
                if (setObserver != null) {
                    newCursor.registerDataSetObserver(setObserver);
                }
                // The new cursor must have an _id column. Otherwise getColumnIndexOrThrow throws
                // after the cursor field and observers have already been switched.
                this.rowIdColumn = newCursor.getColumnIndexOrThrow("_id");
                this.dataValid = true;
                notifyDataSetChanged();
            } else {
                this.rowIdColumn = -1;
                this.dataValid = false;
                notifyDataSetInvalidated();
            }
        }
        if (oldCursor != null) {
            oldCursor.close();
        }
    }
}
