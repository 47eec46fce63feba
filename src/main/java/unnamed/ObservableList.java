/*
 * List wrapper that keeps its items in an ArrayList. For add, set and remove calls made with
 * changeable true, it sends the observers in an ObserverRegistry an ObserverEntry carrying the
 * update type and the affected object. Null observers are refused with a warning rather than
 * stored.
 */
package unnamed;

import android.util.Log;

import com.selsatec.android.ArrayListObservable;

import java.util.ArrayList;
import java.util.Observer;

public final class ObservableList {

    public final ArrayList items = new ArrayList();

    public final ObserverRegistry observers = new ObserverRegistry(0);


    public final void addObserver(Observer o) {
        if (o != null) {
            observers.items.add(o);
            return;
        }
        Log.w("he4", "无效的参数，o=null！");
    }

    public final void insert(Object o, boolean changeable, int index) {
        // index must lie between 0 and size inclusive; an out-of-range index throws here and,
        // unlike in removeAt, is not caught.
        items.add(index, o);

        if (changeable)
            notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.add, o));
    }


    /**
     * Replaces the item at index (0 to size - 1, as for ArrayList.set) and returns the one it
     * replaced. Observers are told only when changeable is true.
     */
    public final Object set(Object o, boolean changeable, int index) {
        Object old = items.set(index, o);

        if (changeable)
            notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.set, o));
        return old;
    }

    public final void notifyChange(ObserverEntry o) {
        observers.notifyObservers(o);
    }

    public final Object removeAt(int i, boolean changeable) {
        // A negative index is rejected before the list is touched. An index at or past size throws
        // inside the try, is logged and also yields null, for example removeAt(5) on a three-item
        // list.
        if (i < 0)
        {
            MiscUtils2.logWarning(i, "无效的index=", "qp");
            return null;
        }
        try {
            Object o = items.remove(i);
            if (changeable) {
                notifyChange(new ObserverEntry(ArrayListObservable.UpdateTypeToObserver.remove, o));
            }
            return o;
        } catch (Exception e) {
            Log.w("qp", e);
            return null;
        }
    }


    public final void removeObserver(Observer o) {
        if (o != null) {
            observers.items.remove(o);
            return;
        }
        Log.w("he4", "无效的参数，o=null！");
    }
}
