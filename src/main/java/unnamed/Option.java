/*
 * A named option whose identity is its key alone. equals and hashCode compare only the key, so two
 * Options with the same key but different values count as one in sets and maps.
 */
package unnamed;

import android.text.TextUtils;

public final class Option {
    public final String key;
    public final Object value;
    public final KeyUpdater updateHandler;
    public volatile byte[] keyBytes;
    public static final KeyUpdaterImpl DEFAULT_VALIDATOR = new KeyUpdaterImpl(21);

    /**
     * Note the argument order: value comes first, then key. The default updater is attached.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_VALIDATOR);
    }

    public Option(String key, Object value, KeyUpdater updateHandler) {
        // A null or empty key is rejected, because equality and hashing both depend on it.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.updateHandler = updateHandler;
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Option) {
            Option other = (Option) o;
            return this.key.equals(other.key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }


    @Override
    public final String toString() {
        return MiscUtils2.appendAndToString(new StringBuilder("Option{key='"), key, "'}");
    }
}
