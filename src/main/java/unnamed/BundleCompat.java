/*
 * Static pass-throughs that read typed values from a Bundle by key, each handing the expected
 * class to the matching class-checked Bundle getter. No extra checks are added, so a missing key
 * or a type mismatch yields whatever that Bundle method returns.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BundleCompat {
    public static <T> T getParcelableCompat(Bundle bundle, String key, Class<T> clazz) {
        return bundle.getParcelable(key, clazz);
    }

    public static <T> T[] getParcelableArrayCompat(Bundle bundle, String key,
                                                   Class<T> clazz){
        return bundle.getParcelableArray(key, clazz);
    }

    /**
     * The element class may be any subtype of T, so a list read with a narrower class comes back
     * typed as ArrayList<T>.
     */
    public static <T> ArrayList<T> getParcelableArrayListCompat(Bundle bundle, String key,
                                                                Class<? extends T> clazz){
        return bundle.getParcelableArrayList(key, clazz);
    }

    public static <T extends Serializable> T getSerializableCompat(Bundle bundle, String key,
                                                                   Class<T> clazz) {
        return bundle.getSerializable(key, clazz);
    }

    public static <T> SparseArray<T> getSparseParcelableArrayCompat(Bundle bundle, String key,
                                                                    Class<? extends T> clazz) {
        return bundle.getSparseParcelableArray(key, clazz);
    }
}
