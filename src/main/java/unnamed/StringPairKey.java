/*
 * A two-string key built on StringPair. equals requires the exact class and null-safe equality of
 * both strings. hashCode is the same for every instance, which still gives equal keys equal
 * hashes, so hashed collections rely on equals to separate keys. getDebugName and toString both
 * print through ObjectPrinter.DEFAULT, differing only in the flag passed.
 */
package unnamed;

public final class StringPairKey extends StringPair {
    public StringPairKey(String str, String str2) {
        super(str, str2);
    }

    public final String getDebugName() {
        return ObjectPrinter.DEFAULT.print(this, true);
    }

    @Override
    public final boolean equals(Object obj) {
        String str3;
        String str4;
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so a StringPair or any subclass never equals a StringPairKey.
        if (!obj.getClass().equals(StringPairKey.class)) {
            return false;
        }
        StringPairKey other = (StringPairKey) obj;
        String str5 = this.first;
        String str6 = other.first;
        // Each string matches when both are null or when equals holds, so null and "" differ.
        if ((str5 == str6 || (str5 != null && str5.equals(str6))) && ((str3 = this.second) == (str4 = other.second) || (str3 != null && str3.equals(str4)))) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Depends only on the class, not on first or second.
        return StringPairKey.class.toString().hashCode();
    }

    @Override
    public final String toString() {
        return ObjectPrinter.DEFAULT.print(this, false);
    }
}
