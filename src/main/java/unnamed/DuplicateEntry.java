/*
 * Carries a key seen twice along with both of its values, and builds the IllegalArgumentException
 * that reports them.
 */
package unnamed;

public final class DuplicateEntry {
    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateEntry(Object key,Object firstValue, Object secondValue){
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    public final IllegalArgumentException duplicateKeyError() {
        Object k = key;
        // String.valueOf turns a null key or value into "null" rather than throwing, and the key
        // is converted once for each of the two pairings.
        String string = String.valueOf(k);
        Object v = firstValue;
        String string2 = String.valueOf(v);
        Object k2 = key;
        String string3 = String.valueOf(k2);
        Object v2 = secondValue;
        String string4 = String.valueOf(v2);
        String concat = DebugLogger.r("Multiple entries with same key: ",string,"=",string2," and ");
        String message = LogUtils.n(concat,string3,"=",string4);
        return new IllegalArgumentException(message);
    }
}
