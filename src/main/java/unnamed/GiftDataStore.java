package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Gifts by ident (dataMap) and in the order they were first put (dataList).
 */
public class GiftDataStore {
    public final HashMap dataMap = new HashMap();
    /** the keys (gift idents), in the same order as dataList; emptied with dataList */
    public final ArrayList giftIds = new ArrayList();
    public final ArrayList dataList = new ArrayList() {
        @Override
        public void clear() {
            super.clear();
            giftIds.clear();
        }
    };

    /**
     * Stores value under key; a key already present keeps its place in dataList with the new
     * value.
     */
    public void put(Object key, Object value) {
        Object old = dataMap.put(key, value);
        int index = old == null ? -1 : dataList.indexOf(old);
        if (index >= 0) {
            dataList.set(index, value);
        } else {
            dataList.add(value);
            giftIds.add(key);
        }
    }

    public Object get(Object key) {
        return dataMap.get(key);
    }

    /** = get: the gift stored under giftIdent, or null */
    public Object getGift(Object giftIdent) {
        return get(giftIdent);
    }
}
