package unnamed;

public final class CharKey extends CharKeyBase {
    public static final int ZERO;
    static { ZERO = 0; new CharKey(); }
    @Override
    public boolean equals(Object obj) {
        return  obj instanceof CharKey && (CharRangeUtil.compare(1, this.value) > 0
                && CharRangeUtil.compare(1, ((CharKey) obj).value) > 0
                || this.value == ((CharKey) obj).value);
    }
    @Override
    public int hashCode() {
        return   CharRangeUtil.compare(1, this.value) > 0
                ? -1 : 0x1F + this.value;
    }
    @Override
    public String toString() {
        return "\u0001.." + this.value;
    }
}
