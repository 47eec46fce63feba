/*
 * Immutable wrapper around an int mode; equality and hashing use only the value, and toString
 * delegates to describe.
 */
package unnamed;

public final class MirrorMode {
    public final int value;

    public MirrorMode(int value) {
        this.value = value;
    }

    /**
     * Static so the same text can be built from a bare int without an instance, joining the
     * prefix, the number and a closing parenthesis.
     */
    public static String describe(int i) {
        return LogUtils.concat("MirrorMode(value=", i, ')');
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return (obj instanceof MirrorMode) && this.value == ((MirrorMode) obj).value;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return describe(this.value);
    }
}
