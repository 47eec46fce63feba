/*
 * Holds a kind code and two untyped slots; kind 16 pairs an atomic counter with an observer
 * registry so that setting the count also notifies observers.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class ValueHolder2 {
    public final int kind;
    public Object primary;
    public Object secondary;

    public ValueHolder2(int i) {
        this.kind = i;
        // Only kind 16 fills the slots; any other kind leaves both null.
        switch (i) {
            case 16:
                this.primary = new AtomicInteger(0);
                this.secondary = new ObserverRegistry(0);
                return;
            default:
                this.primary = null;
                this.secondary = null;
                return;
        }
    }

    /**
     * Works only for kind 16; other kinds throw a NullPointerException here because the slots are
     * null.
     */
    public void setCount(int i) {
        ((AtomicInteger) this.primary).set(i);
        ((ObserverRegistry) this.secondary).notifyObservers(i);
    }
}
