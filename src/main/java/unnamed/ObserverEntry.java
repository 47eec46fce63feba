/*
 * Immutable pair of an ArrayListObservable update-type observer and the payload object that goes
 * with it.
 */
package unnamed;

import com.selsatec.android.ArrayListObservable;

public final class ObserverEntry {
    public final ArrayListObservable.UpdateTypeToObserver observer;
    public final Object payload;

    public ObserverEntry(ArrayListObservable.UpdateTypeToObserver updateType, Object payload) {
        this.observer = updateType;
        this.payload = payload;
    }
}
