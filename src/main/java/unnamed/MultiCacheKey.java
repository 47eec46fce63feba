/*
 * A UriFilter built from a list of filters. It accepts a URI when any member accepts it and takes
 * its name from the first member. Equality and hashing go through the list itself, so two keys
 * holding the same filters in a different order are not equal.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class MultiCacheKey implements UriFilter {
    public final ArrayList keys;

    public MultiCacheKey(ArrayList arrayList) {
        this.keys = arrayList;
    }

    @Override // unnamed.UriFilter
    public final String getName() {
        ArrayList arrayList = this.keys;
        // With an empty list this throws IndexOutOfBoundsException, while accepts simply returns
        // false.
        return ((UriFilter) arrayList.get(0)).getName();
    }

    @Override // unnamed.UriFilter
    public final boolean accepts(Uri uri) {
        int i = 0;
        while (true) {
            ArrayList arrayList = this.keys;
            if (i >= arrayList.size()) {
                return false;
            }
            if (((UriFilter) arrayList.get(i)).accepts(uri)) {
                return true;
            }
            i++;
        }
    }

    @Override // unnamed.UriFilter
    public final boolean isEnabled() {
        return false;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MultiCacheKey)) {
            return false;
        }
        MultiCacheKey multiCacheKey = (MultiCacheKey) obj;
        return this.keys.equals(multiCacheKey.keys);
    }

    public final int hashCode() {
        return this.keys.hashCode();
    }

    public final String toString() {
        return "MultiCacheKey:" + this.keys.toString();
    }
}
