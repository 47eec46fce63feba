/*
 * Holds one untyped list that the methods read as different element types: ProviderEntry for
 * getProvider, SODetail for the totals and Observer for notifyObservers, so the list must hold
 * what its callers expect. The int constructor makes an empty list for any argument; the
 * no-argument one leaves items null, so every method throws until items is set.
 */
package unnamed;

import com.selvanor.mall.shop.dto.SODetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;

public final class ObserverRegistry {
    public ArrayList items;

    public ObserverRegistry(int i) {
        switch (i) {
            case 1:
                items = new ArrayList();
                return;
            default:
                items = new ArrayList();
                return;
        }
    }

    public ObserverRegistry() {
    }

    /**
     * Returns the provider of the first entry whose type is the requested class or a supertype of
     * it, so list order decides between overlapping entries; null when none match.
     */
    public synchronized Provider2 getProvider(Class type) {
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ProviderEntry providerEntry = (ProviderEntry) items.get(i);
            if (providerEntry.type.isAssignableFrom(type)) {
                return providerEntry.provider;
            }
        }
        return null;
    }

    /**
     * An empty list gives 0.0; each amount string goes through StringUtils2.parseDouble before
     * being added.
     */
    public double totalAmount() {
        Iterator it = items.iterator();
        double d = 0.0d;
        while (it.hasNext()) {
            d += StringUtils2.parseDouble(((SODetail) it.next()).getPurchase_amount());
        }
        return d;
    }

    public int totalQuantity() {
        Iterator it = items.iterator();
        int i = 0;
        while (it.hasNext()) {
            i += StringUtils2.toInt(((SODetail) it.next()).getPurchase_quantity());
        }
        return i;
    }

    /**
     * Null entries are skipped; each observer's update receives a null Observable and the value.
     */
    public void notifyObservers(Object value) {
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Observer observer = (Observer) it.next();
            if (observer != null) {
                observer.update(null, value);
            }
        }
    }
}
